/*
 * Holds one nearby feed item as a mutable data class, with text fields defaulting to empty
 * strings, nullable lists and dates, and an optional attached FeedEntity.
 */
package app.so.city.models.gson.nearby

import androidx.room.PrimaryKey
import app.so.city.models.gson.homeFeed.FeedEntity

/**
 * Only _id and location lack defaults, so every constructor call must pass both, even though
 * location may be null.
 */
data class NearbyFeedModel(
    @PrimaryKey
    var _id: String,
    var title: String = "",
    var isLiked: Boolean = false,
    var isBookmarked: Boolean = false,
    var description: String = "",
    var imageUrl: String = "",
    var imageSlug: String = "",
    var placeholder: String = "",
    var city: String = "",
    var createdBy: String = "",
    var imagePublicId: String = "",
    var interests: ArrayList<String>? = null,
    var creationDate: Long? = null,
    var publishDate: Long? = null,
    var primaryCity: String = "",
    var videoUrl: String? = null,
    var location: ArrayList<FeedLocation>?,
    var viewTime: Int = 0,
    var aspectRatio: String? = null,
    var feedEntity: FeedEntity? = null
)

/*
 * Holds one related article's text, media and date fields plus per-item like, bookmark and
 * playback state; every property has a default, so an instance can be built with no arguments.
 */
package app.so.city.models.gson.relatedArticles

import app.so.city.models.gson.homeFeed.FeedEntity
import com.google.android.exoplayer2.ExoPlayer

/**
 * Since feedEntity, isPlaying and player are constructor properties, equals, hashCode and copy
 * include them, and copy shares the same player reference.
 */
data class RelatedFeedModel(
    var _id: String = "",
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
    var videoUrl: String = "",
    var viewTime: Int = 0,
    var aspectRatio: String = "",

    var feedEntity: FeedEntity? = null,
    var isPlaying: Boolean = false,
    var player: ExoPlayer? = null
)

/*
 * A mutable post record shaped as a feed item, where every property but _id has a default. It also
 * holds playback state: isPlaying and an ExoPlayer reference. Because player is a constructor
 * property, it takes part in the generated equals, hashCode and copy, so two posts differing only
 * in player are not equal.
 */
package app.so.city.models.gson.yourPosts

import app.so.city.models.gson.homeFeed.FeedEntity
import com.google.android.exoplayer2.ExoPlayer

/**
 * One of the user's own posts, shaped as a feed item.
 */
data class YourPostsFeedObject(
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
    var viewTime: Int = 0,
    var aspectRatio: String? = null,
    var feedEntity: FeedEntity? = null,
    var isPlaying: Boolean = false,
    var player: ExoPlayer? = null
) {
    /**
     * Passes an empty string as _id and leaves every other property at its default.
     */
    constructor() : this("")
}

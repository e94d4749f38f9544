/*
 * Holds one filtered feed post (text, image and video fields, like and bookmark flags, dates and a
 * nested FeedEntity) as a Room-annotated model with _id as primary key, while playback state
 * (isPlaying and the ExoPlayer) is marked @Ignore so Room leaves it out.
 */
package app.so.city.models.gson.filterHomeFeed

import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.so.city.models.gson.homeFeed.FeedEntity
import com.google.android.exoplayer2.ExoPlayer

/**
 * Every parameter has a default, so an instance can be created with no arguments; as a data class,
 * equals, hashCode and copy also cover isPlaying and player.
 */
data class FilterFeedModel(
    @PrimaryKey
    var _id: String = "",
    var title: String = "",
    var isLiked:Boolean = false,
    var isBookmarked:Boolean = false,
    var description: String = "",
    var imageUrl: String = "",
    var imageSlug: String = "",
    var placeholder: String = "",
    var city: String = "",
    var createdBy: String = "",
    var imagePublicId: String = "",
    var interests: ArrayList<String?>? = null,
    var creationDate: Long? = null,
    var publishDate: Long? = null,
    var primaryCity:String = "",
    var videoUrl: String? = null,
    var viewTime: Int= 0,
    var aspectRatio: String? = null,
    var feedEntity: FeedEntity? = null,
    @Ignore
    var isPlaying:Boolean = false,
    @Ignore
    var player: ExoPlayer? = null
)

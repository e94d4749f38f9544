/*
 * Holds one home feed post as a Room table row, including its text, image and video links, dates,
 * and like and bookmark flags; the playback flag and player are kept only in memory.
 */
package app.so.city.models.gson.homeFeed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.android.exoplayer2.ExoPlayer

/**
 * Rows are keyed by _id.
 */
@Entity
data class FeedModel(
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
    var viewTime: Int = 0,
    var aspectRatio: String? = null,
    var feedEntity: FeedEntity? = null,

    ///For video exoplayer
    @Ignore
    var isPlaying: Boolean = false,
    @Ignore
    var player: ExoPlayer? = null
) {
    /**
     * Builds an empty post with a blank _id and default values, giving Room a constructor without
     * the ignored fields.
     */
    constructor() : this("")
}

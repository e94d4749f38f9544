/*
 * Holds only the id of a video, which may be null.
 */
package app.so.city.models.gson

data class VideoViewCount(
    val videoId: String?
)

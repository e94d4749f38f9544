package app.so.city.models.gson

/**
 * How long a video was watched, in milliseconds.
 */
data class VideoViewTime(
    val accessToken: String?,
    val action: String?,
    val uniqueId: String?,
    val timestampMs: Long,
    val status: Int?,
    val postType: String?,
    val duration: Long?
)

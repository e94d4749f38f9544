package app.so.city.models.gson

/**
 * A like, bookmark or share of an article or video: status 1 sets it, 0 clears it; postType is
 * "Articles" or "FeedVideo".
 */
data class UserActionBody(
    val accessToken: String?,
    val action: String?,
    val uniqueId: String?,
    val timestampMs: Long,
    val status: Int?,
    val postType: String?
)

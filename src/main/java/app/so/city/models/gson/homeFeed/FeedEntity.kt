package app.so.city.models.gson.homeFeed

/**
 * What a feed item points at: entityId is the article, video or listing id, entityType "article"
 * or "video", and entityLinkage 0 for a blurb, 1 for a listicle, 2 for a video.
 */
data class FeedEntity(
    val entityId: String?,
    val entityType: String?,
    val entityLinkage: Int?
)

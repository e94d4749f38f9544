/*
 * timeMs is a String, not a Long. city, categories, articleId and accessToken may be null.
 */
package app.so.city.models.gson.relatedArticles

data class RelatedFeedBody(
    val city: String?,
    val limit: Int,
    val timeMs: String,
    val categories: ArrayList<String>?,
    val articleId: String?,
    val accessToken: String?
)

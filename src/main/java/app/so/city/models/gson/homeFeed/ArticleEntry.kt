package app.so.city.models.gson.homeFeed

/**
 * One section of an article's body: a heading, its text and an optional image slug.
 */
data class ArticleEntry(
    val title: String?,
    val description: String?,
    val imageSlug: String?
)

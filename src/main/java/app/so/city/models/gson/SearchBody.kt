package app.so.city.models.gson

/**
 * A search page: skip is the number of results already shown.
 */
data class SearchBody(
    val query: String,
    val skip: Int,
    val accessToken: String?
)

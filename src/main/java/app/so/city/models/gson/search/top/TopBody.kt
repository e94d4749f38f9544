/*
 * Holds a nullable search keyword and a nullable access token.
 */
package app.so.city.models.gson.search.top

data class TopBody(
    val keyword: String?,
    val accessToken: String?
)

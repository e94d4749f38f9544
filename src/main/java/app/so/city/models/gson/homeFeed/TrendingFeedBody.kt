/*
 * Holds a nullable city and access token with a required integer limit.
 */
package app.so.city.models.gson.homeFeed

data class TrendingFeedBody(
    val city: String?,
    val limit: Int,
    val accessToken: String?
)

/*
 * Holds a nullable access token and an integer skip offset.
 */
package app.so.city.models.gson.publisher

data class PublisherBody(
    val accessToken: String?,
    val skip: Int
)

/*
 * Holds an integer skip, a nullable access token and a required publisher name.
 */
package app.so.city.models.gson.followfollowing

data class FollowFollowingBody(
    val skip: Int,
    val accessToken: String?,
    val publisher: String
)

/*
 * Holds an integer skip and a nullable access token, nothing else.
 */
package app.so.city.models.gson.notifications

data class NotificationsBody(
    val skip: Int,
    val accessToken: String?
)

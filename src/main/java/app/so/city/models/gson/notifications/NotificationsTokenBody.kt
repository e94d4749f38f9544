/*
 * Pairs a required platform string with a nullable token string.
 */
package app.so.city.models.gson.notifications

data class NotificationsTokenBody(
    val platform: String,
    val token: String?
)

/*
 * Wraps a required list of NotificationsDataClass entries.
 */
package app.so.city.models.gson.notifications

data class NotificationListObject(
    val data: ArrayList<NotificationsDataClass>
)

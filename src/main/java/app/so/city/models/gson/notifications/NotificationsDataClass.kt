package app.so.city.models.gson.notifications

/**
 * A notification about an article or video (type "ARTICLE" or "VIDEO"); notifyOn is in
 * milliseconds.
 */
data class NotificationsDataClass(
    val _id: String?,
    val type: String?,
    val imageSlug: String?,
    val title: String?,
    val notifyOn: Long?,
    val createdBy: String?,
    val cities: ArrayList<String>?,
    val categories: ArrayList<String>?
)

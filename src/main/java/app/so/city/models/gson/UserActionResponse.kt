package app.so.city.models.gson

/**
 * The backend's answer to an action: whether it was taken.
 */
data class UserActionResponse(
    val success: Boolean?
)

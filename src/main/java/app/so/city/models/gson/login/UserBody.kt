package app.so.city.models.gson.login

/**
 * What a sign-in sends, by position: the login mode, gender, display name, the account id, email,
 * photo and cover photo urls, and true.
 */
data class UserBody(
    val username: String?,
    val _id: String?,
    val id: String?,
    val email: String?,
    val socialMediaType: String?,
    val coverPicture: String?,
    val fromApp: Boolean
)

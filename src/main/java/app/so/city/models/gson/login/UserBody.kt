package app.so.city.models.gson.login

/**
 * What a sign-in sends about the account. LoginRepository.saveUserData passes these by position.
 */
data class UserBody(
    val gender: String?,
    val displayName: String?,
    val id: String?,
    val email: String?,
    val picture: String?,
    val coverPicture: String?,
    val fromApp: Boolean
)

/*
 * A login answer: a success flag, plus LoginData carrying the access token and the UserModel.
 */
package app.so.city.models.gson.login

data class LoginModel(
    val success: Boolean?,
    val data: LoginData
)

data class LoginData(
    val accessToken: String?,
    val user: UserModel
)

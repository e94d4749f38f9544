// Stand-in for Facebook Login's LoginManager, log-out side (the access token is in
// ../AccessToken.kt): logging out drops the current access token, the system property
// so.facebook.token.
package com.facebook.login

class LoginManager private constructor() {
    fun logOut() {
        System.clearProperty("so.facebook.token")
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

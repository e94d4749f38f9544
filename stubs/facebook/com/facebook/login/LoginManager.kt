// Stand-in for Facebook Login, a sign-in service that can't be reached here: the login screen is
// an outside activity that whoever hosts the app answers; when it answers RESULT_OK, the access
// token is the system property so.facebook.token (an error when unset). Logging out drops it.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManager.Callbacks).byRequestCode[REQUEST_CODE] = { resultCode, _ ->
            val token = AccessToken.getCurrentAccessToken()
            when {
                resultCode != Activity.RESULT_OK -> callback.onCancel()
                token == null -> callback.onError(FacebookException("no Facebook account"))
                else -> callback.onSuccess(LoginResult(token))
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        activity.startActivityForResult(
            Intent("com.facebook.LOGIN").setPackage("com.facebook.katana").putExtra("permissions", ArrayList(permissions)),
            REQUEST_CODE
        )
    }

    fun logOut() {
        System.clearProperty("so.facebook.token")
    }

    companion object {
        /** The request code the SDK starts its login screen with. */
        private const val REQUEST_CODE = 64206
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}

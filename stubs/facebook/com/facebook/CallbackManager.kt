// Stand-in for the Facebook SDK's CallbackManager, which can't be had here: it hands an activity
// result on to the callback registered for its request code, as the SDK's does.
package com.facebook

import android.content.Intent

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = Callbacks()
    }

    /** The callbacks by request code. */
    class Callbacks internal constructor() : CallbackManager {
        internal val byRequestCode = HashMap<Int, (Int, Intent?) -> Unit>()

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            val callback = byRequestCode[requestCode] ?: return false
            callback(resultCode, data)
            return true
        }
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

class FacebookException(message: String?) : RuntimeException(message)

// Stand-in for Google Sign-In, a sign-in service that can't be reached here: the device's Google
// account is the one the system properties so.google.id, so.google.email and so.google.name
// describe (none when so.google.id is unset). The sign-in screen is an outside activity that
// whoever hosts the app answers; its result names no account, the properties do. Signing out
// leaves the app with no signed-in account until the sign-in screen answers again.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount(val id: String?, val email: String?, val displayName: String?)

object GoogleSignIn {
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = if (signedOut) null else account()

    /** Whether the app signed out since the sign-in screen last answered. */
    internal var signedOut = false

    private fun account(): GoogleSignInAccount? {
        val id = System.getProperty("so.google.id") ?: return null
        return GoogleSignInAccount(id, System.getProperty("so.google.email"), System.getProperty("so.google.name"))
    }

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient()

    /** The account the sign-in screen answered with: a failed task when it was cancelled or no account is set. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = (if (data == null) null else account())
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        signedOut = false
        return Tasks.forResult(account)
    }
}

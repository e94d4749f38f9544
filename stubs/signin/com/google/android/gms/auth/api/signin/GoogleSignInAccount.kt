// Stand-in for Google Sign-In, a sign-in service that can't be reached here: the signed-in
// account is the one the system properties so.google.id, so.google.email and so.google.name
// describe (none when so.google.id is unset).
package com.google.android.gms.auth.api.signin

import android.content.Context

class GoogleSignInAccount(val id: String?, val email: String?, val displayName: String?)

object GoogleSignIn {
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val id = System.getProperty("so.google.id") ?: return null
        return GoogleSignInAccount(id, System.getProperty("so.google.email"), System.getProperty("so.google.name"))
    }
}

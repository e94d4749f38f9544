// Stand-in for Google Sign-In's client, sign-out side (the sign-in account is in GoogleSignInAccount.kt
// here): signing out forgets the signed-in account, the system property so.google.id, so
// getLastSignedInAccount has none afterwards.
package com.google.android.gms.auth.api.signin

import android.content.Context

class GoogleSignInOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    fun signOut() {
        System.clearProperty("so.google.id")
    }
}

fun GoogleSignIn.getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()

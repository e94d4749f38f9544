// Stand-in for Google Sign-In's client (the signed-in account is in GoogleSignInAccount.kt here):
// its sign-in screen is an outside activity that whoever hosts the app answers; signing out
// takes the account from the app, not from the device, so getLastSignedInAccount has none
// afterwards and the sign-in screen still answers with the device's account.
package com.google.android.gms.auth.api.signin

import android.content.Intent

class GoogleSignInOptions private constructor() {
    class Builder(options: GoogleSignInOptions) {
        fun requestEmail(): Builder = this
        fun build(): GoogleSignInOptions = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    /** The account picker, an activity outside the app. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")

    fun signOut() {
        GoogleSignIn.signedOut = true
    }
}

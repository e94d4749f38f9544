// Stand-in for Facebook Login, a sign-in service that can't be reached here: the current access
// token is the system property so.facebook.token (none when unset).
package com.facebook

class AccessToken(val token: String) {
    companion object {
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = System.getProperty("so.facebook.token")?.let { AccessToken(it) }
    }
}

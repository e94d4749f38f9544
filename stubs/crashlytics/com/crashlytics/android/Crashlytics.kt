// Stand-in for Fabric Crashlytics, which isn't served: keeps the user identifier that crash
// reports would carry.
package com.crashlytics.android

class Crashlytics {
    companion object {
        var userIdentifier: String? = null
            private set

        @JvmStatic
        fun setUserIdentifier(identifier: String?) {
            userIdentifier = identifier
        }
    }
}

// Stand-in for Firebase Remote Config, which can't be had here: no fetch from a server, the
// values are the defaults the app sets from its XML resource, read as the real SDK reads it.
package com.google.firebase.remoteconfig

import android.app.Application
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val values = HashMap<String, String>()

    /** Reads the `<entry><key/><value/></entry>` pairs of an XML resource of the current app. */
    fun setDefaults(resourceId: Int) {
        val parser = currentApplication().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { values[it] = parser.text.trim() }
                }
            }
        }
    }

    /** The value for the key, or "" when there is none, as the SDK answers. */
    fun getString(key: String): String = values[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}

// Stand-in for the Facebook Graph API's "me" request, which can't be reached here: the profile
// comes from the system properties so.facebook.<field> (id, name, email, picture, ...), and the
// answer holds the requested fields that are set. The callback runs on the main thread, as the
// SDK's does.
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class GraphResponse(val jsonObject: JSONObject?)

class GraphRequest private constructor(
    private val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback?,
) {
    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    private var parameters = Bundle()

    fun setParameters(parameters: Bundle) {
        this.parameters = parameters
    }

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post {
            val me = if (accessToken == null) null else JSONObject().apply {
                for (field in (parameters.getString("fields") ?: "id,name").split(",")) {
                    val value = System.getProperty("so.facebook.${field.trim()}") ?: continue
                    // The picture comes as the Graph API nests it: picture.data.url.
                    if (field.trim() == "picture") put("picture", JSONObject().put("data", JSONObject().put("url", value)))
                    else put(field.trim(), value)
                }
            }
            callback?.onCompleted(me, GraphResponse(me))
        }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(accessToken, callback)
    }
}

// Stand-in for Firebase Cloud Messaging's message, which can't be had here: its data fields and
// optional notification part.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}

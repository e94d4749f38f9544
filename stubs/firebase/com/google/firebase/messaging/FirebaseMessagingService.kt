// Stand-in for Firebase Cloud Messaging's service base class, which can't be had here: a plain
// Service whose callbacks the app overrides; whoever delivers a message calls them.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    open fun onNewToken(token: String) {}
}

// Stand-in for Firebase Cloud Messaging's topic API, which can't be had here: subscriptions are
// kept in memory and every request completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    /** The topics this device is subscribed to. */
    val topics = LinkedHashSet<String>()

    fun subscribeToTopic(topic: String?): Task<Void> {
        topic?.let { topics.add(it) }
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String?): Task<Void> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

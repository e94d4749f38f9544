/*
 * Sends a notifications token to the server and fetches the notification list; both post JSON
 * bodies and return Observables that run when subscribed.
 */
package app.so.city.models.network

import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.notifications.NotificationListObject
import app.so.city.models.gson.notifications.NotificationsBody
import app.so.city.models.gson.notifications.NotificationsTokenBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationsInterface {

    @POST("notifications/token")
    fun sendTokenToServer(@Body body: NotificationsTokenBody): Observable<UserActionResponse>

    @POST("notifications")
    fun getNotifications(@Body body: NotificationsBody): Observable<NotificationListObject>
}

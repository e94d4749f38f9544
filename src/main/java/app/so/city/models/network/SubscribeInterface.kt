/*
 * Form-posts an email address to the newsletter endpoint; Retrofit leaves a null email out of the
 * form.
 */
package app.so.city.models.network

import app.so.city.models.gson.UserActionResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscribeInterface {

    @FormUrlEncoded
    @POST("newsletter/subscribe")
    fun subscribe(@Field("email") email: String?): Observable<UserActionResponse>
}

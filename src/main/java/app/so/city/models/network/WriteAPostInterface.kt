/*
 * Posts a user-written post with the access token in the query, and a contact-us message; both
 * answers use WriteAPostResponse.
 */
package app.so.city.models.network

import app.so.city.models.gson.ContactUsEmailBody
import app.so.city.models.gson.WriteAPost.WriteAPostBody
import app.so.city.models.gson.WriteAPost.WriteAPostResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface WriteAPostInterface {

    @POST("posts")
    fun postDetails(@Query("token") token: String?, @Body body: WriteAPostBody): Observable<WriteAPostResponse>

    /**
     * Sent with no token.
     */
    @POST("contact")
    fun postContactUsEmail(@Body body: ContactUsEmailBody): Observable<WriteAPostResponse>
}

package app.so.city.models.network

import app.so.city.models.gson.bookmarks.FetchUser
import app.so.city.models.gson.publisher.FetchPublisher
import app.so.city.models.gson.publisher.PublisherBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PublisherFetchInterface {

    /** The publisher's profile (the user's own, when id is the user's username). */
    @POST("publishers/profile")
    fun getPublisherDetailFromNetwork(
        @Query("id") id: String?, @Body body: PublisherBody
    ): Observable<FetchPublisher>

    /** A page of the publisher's feed. */
    @GET("publishers/feed")
    fun getPublisherDetailFromNetwork(
        @Query("id") id: String?, @Query("city") city: String?,
        @Query("skip") skip: Int, @Query("token") token: String?
    ): Observable<FetchPublisher>

    /** A page of the user's items of the given type ("bookmark"). */
    @GET("users/feed")
    fun getUserDetailFromNetwork(
        @Query("id") id: String?, @Query("city") city: String?, @Query("skip") skip: Int,
        @Query("token") token: String?, @Query("type") type: String
    ): Observable<FetchUser>
}

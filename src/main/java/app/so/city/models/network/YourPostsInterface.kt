/*
 * Fetches a page of the user's own posts by skip offset and access token.
 */
package app.so.city.models.network

import app.so.city.models.gson.yourPosts.YourPostsModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface YourPostsInterface {

    @GET("user/posts")
    fun getYourPosts(@Query("skip") skip: Int, @Query("token") token: String?): Observable<YourPostsModel>
}

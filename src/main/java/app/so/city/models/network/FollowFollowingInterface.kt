/*
 * Two POST endpoints sharing one body type and one list shape: the user's followers and the
 * publishers they follow.
 */
package app.so.city.models.network

import app.so.city.models.gson.followfollowing.FollowFollowingBody
import app.so.city.models.gson.followfollowing.FollowFollowingData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface FollowFollowingInterface {

    @POST("user/followers")
    fun getFollowers(@Body body: FollowFollowingBody): Observable<FollowFollowingData>

    @POST("user/following")
    fun getFollowingPubs(@Body body: FollowFollowingBody): Observable<FollowFollowingData>
}

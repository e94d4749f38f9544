package app.so.city.models.network

import app.so.city.models.gson.nearby.NearbyFeedData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface NearbyFeedInterface {

    /** data: latitude, longitude (optional), token, skip and interest (optional). */
    @POST("feeds/nearby")
    fun getNearbyFeeds(@Body data: HashMap<String, Any>): Observable<NearbyFeedData>
}

package app.so.city.models.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ListingInterface {

    /** The answer is the raw JSON text, read by hand. */
    @GET("listings/details")
    fun getListingDetails(
        @Query("listingId") listingId: String?, @Query("city") city: String,
        @Query("token") token: String?
    ): Call<String>
}

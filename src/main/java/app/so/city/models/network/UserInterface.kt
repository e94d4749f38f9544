/*
 * User endpoints: login with a profile body, saving chosen interests and updating the profile.
 * Interests and profile go as form bodies keyed by the access token.
 */
package app.so.city.models.network

import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.login.LoginModel
import app.so.city.models.gson.login.UserBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface UserInterface {

    /** accessToken is the login mode ("google" or "facebook"). */
    @POST("user/login")
    fun postUserDetails(
        @Query("accessToken") accessToken: String?, @Body body: UserBody
    ): Observable<LoginModel>

    /**
     * Retrofit repeats the interests field once per list entry, so ["a","b"] becomes
     * interests=a&interests=b.
     */
    @FormUrlEncoded
    @POST("user/interests")
    fun saveInterests(
        @Field("token") token: String?, @Field("interests") interests: ArrayList<String>
    ): Observable<UserActionResponse>

    /**
     * displayName and the four link fields are non-null and always sent; a null cover, profile
     * image or description is dropped from the form.
     */
    @FormUrlEncoded
    @POST("user/profile")
    fun updateProfile(
        @Field("token") token: String?, @Field("cloudCover") cloudCover: String?,
        @Field("cloudProfile") cloudProfile: String?, @Field("displayName") displayName: String,
        @Field("description") description: String?, @Field("facebookUrl") facebookUrl: String,
        @Field("instagramUrl") instagramUrl: String, @Field("twitterUrl") twitterUrl: String,
        @Field("blogUrl") blogUrl: String
    ): Observable<UserActionResponse>
}

/*
 * Retrofit endpoints, resolved against the Retrofit base URL, that post the user's actions and
 * fetch feeds. The actions are follow, generic user actions, listing actions, video views, watch
 * time and article read time. The feeds are trending, home, filtered and related, plus article
 * details. Every method returns an RxJava Observable that sends its request when subscribed,
 * except getTrendingFeeds, which returns a Call. Form-encoded methods send their @Field values as
 * a form body. Retrofit drops null @Query and @Field values from the request.
 */
package app.so.city.models.network

import app.so.city.models.gson.RelatedListingBody
import app.so.city.models.gson.UserActionBody
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.VideoViewCount
import app.so.city.models.gson.VideoViewTime
import app.so.city.models.gson.filterHomeFeed.FilterFeedData
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.models.gson.homeFeed.TrendingFeedBody
import app.so.city.models.gson.relatedArticles.RelatedFeedBody
import app.so.city.models.gson.relatedArticles.RelatedFeedData
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Feeds (home, trending, filtered, related, article details) and the user's actions on their items.
 */
interface FeedInterface {

    /**
     * Status is sent as given; FeedRepository.userFollow passes 1 to follow and 0 to unfollow.
     */
    @FormUrlEncoded
    @POST("user/follow")
    fun followUnfollow(
        @Field("publisher") publisher: String?, @Field("username") username: String?,
        @Field("status") status: Int?, @Field("token") token: String?
    ): Observable<UserActionResponse>

    /**
     * FeedRepository builds this body from the token, action, id, the current time in ms, status
     * and post type.
     */
    @POST("user/action")
    fun userAction(@Body body: UserActionBody): Observable<UserActionResponse>

    /**
     * Unlike userAction, the timestamp travels as a String field and is the only non-null
     * parameter; FeedRepository passes System.currentTimeMillis() as text.
     */
    @FormUrlEncoded
    @POST("listings/action")
    fun userListingAction(
        @Field("token") token: String?, @Field("action") action: String?,
        @Field("listingId") listingId: String?, @Field("time") time: String,
        @Field("status") status: Int?
    ): Observable<UserActionResponse>

    /**
     * The body carries only the video id.
     */
    @POST("videos/view-count")
    fun videoViewCount(@Body body: VideoViewCount): Observable<UserActionResponse>

    /**
     * The body adds the watched duration to the same token, action, id, time, status and post type
     * that userAction sends.
     */
    @POST("videos/view-time")
    fun videoViewTime(@Body body: VideoViewTime): Observable<UserActionResponse>

    /**
     * startTime and duration go as form text; their units are whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("articles/read-time")
    fun articleReadTime(
        @Field("token") token: String?, @Field("articleId") articleId: String?,
        @Field("startTime") startTime: String?, @Field("duration") duration: String?
    ): Observable<UserActionResponse>

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call, since it is not an
     * Observable.
     */
    @POST("feeds/trending")
    fun getTrendingFeeds(@Body body: TrendingFeedBody): Call<FeedData>

    /**
     * A page of the city's feed older than publishDate (ms), newest first; with newer true, the
     * items newer than publishDate instead.
     */
    @GET("feeds")
    fun getHomeFeeds(
        @Query("city") city: String?, @Query("publishDate") publishDate: String?,
        @Query("token") token: String?, @Query("newer") newer: Boolean
    ): Observable<FeedData>

    /**
     * Pages by publishDate like getHomeFeeds, narrowed by interest, and takes no newer flag.
     */
    @GET("feeds/filter")
    fun getFilteredFeeds(
        @Query("city") city: String?, @Query("publishDate") publishDate: String?,
        @Query("interest") interest: String?, @Query("token") token: String?
    ): Observable<FilterFeedData>

    @POST("feeds/related")
    fun getRelatedFeed(@Body body: RelatedFeedBody): Observable<RelatedFeedData>

    /**
     * listingId goes in the query string while the rest of the request is a JSON body.
     */
    @POST("listings/related")
    fun getRelatedListing(
        @Query("listingId") listingId: String?, @Body body: RelatedListingBody
    ): Observable<RelatedFeedData>

    /**
     * Retrofit adds one categories parameter per list element; a null list, token, city or origin
     * is left out.
     */
    @GET("videos/related")
    fun getRelatedVideoFeed(
        @Query("videoId") videoId: String?, @Query("token") token: String?,
        @Query("skip") skip: Int, @Query("city") city: String?,
        @Query("categories") categories: ArrayList<String>?, @Query("origin") origin: Boolean?
    ): Observable<RelatedFeedData>

    /**
     * The answer uses the FeedData shape, the same one the home feed returns.
     */
    @GET("articles/details")
    fun getArticleDetails(@Query("id") id: String?, @Query("token") token: String?): Observable<FeedData>
}

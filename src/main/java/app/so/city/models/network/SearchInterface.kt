/*
 * Search endpoints: suggestions for the query text, then top, article, listing and people results.
 * Articles and listings share one SearchBody, which SearchPagingDataSource fills with the query, a
 * skip offset and the access token. People results page with a skip query parameter and reuse the
 * follower list shape.
 */
package app.so.city.models.network

import app.so.city.models.gson.SearchBody
import app.so.city.models.gson.followfollowing.FollowFollowingData
import app.so.city.models.gson.search.article.SearchData
import app.so.city.models.gson.search.listing.SearchListingData
import app.so.city.models.gson.search.suggestions.SearchSuggestions
import app.so.city.models.gson.search.top.TopBody
import app.so.city.models.gson.search.top.TopData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchInterface {

    /**
     * q is non-null, so it is always sent.
     */
    @GET("search/suggestions")
    fun getSearchSuggestions(@Query("q") query: String): Observable<SearchSuggestions>

    @POST("search/top")
    fun getTopSearchResults(@Body body: TopBody): Observable<TopData>

    @POST("search/articles")
    fun getSearchResultArticles(@Body body: SearchBody): Observable<SearchData>

    @POST("search/listings")
    fun getSearchResultListings(@Body body: SearchBody): Observable<SearchListingData>

    /**
     * A null username is left out by Retrofit; skip is an offset count.
     */
    @GET("search/people")
    fun getSearchResultPeople(
        @Query("username") username: String?, @Query("q") query: String, @Query("skip") skip: Int
    ): Observable<FollowFollowingData>
}

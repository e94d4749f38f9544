/*
 * Stores the publishers and articles of a nearby feed response in the local database through the
 * two DAOs, but only when the response reports success.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.nearby.NearbyFeedData

import javax.inject.Named

import retrofit2.Retrofit

class NearbyRepository(
    @Named("CommonAPI")
    val retrofit: Retrofit,
    val articleDetailDao: ArticleDetailDao,
    val publisherDao: PublisherDao,
    val sharedPreferences: SharedPreferences
) {

    fun handleResponse(feedData: NearbyFeedData) {
        // success is force-unwrapped, so a null flag throws a NullPointerException, while a false
        // flag stores nothing; publishers are written before articles.
        if (feedData.success!!) {
            for (i in 0 until feedData.data.publishers.size) {
                publisherDao.insertPublisher(feedData.data.publishers[i])
            }

            for (i in 0 until feedData.data.articles.size) {
                articleDetailDao.insertArticle(feedData.data.articles[i])
            }
        }
    }
}

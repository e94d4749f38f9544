/*
 * Gives the paging library a related-video data source for one video, built from its categories,
 * city and origin flag, and exposes that source's status. The factory keeps one
 * RelatedVideosPagingDataSource and, when create() finds it invalid, builds a replacement and
 * posts it into a LiveData. getStatus() switches its observers to the status of the newest posted
 * source.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.repositories.FeedRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import retrofit2.Retrofit

class RelatedVideosDataSource( var feedRepository: FeedRepository,
                                var retrofit: Retrofit,
                               var sharedPreferences: SharedPreferences,
                               var videoId:String?,
                               var categories: ArrayList<String>?,
                               var city: String?,
                               var compositeDisposable: CompositeDisposable,
                               val origin: Boolean?):
    DataSource.Factory<String, RelatedFeedModel>() {

    /**
     * Created with the factory. create() returns this instance until the paging library invalidates
     * it, then a new one whose offset starts again at 0; getStatus() follows the source the pager
     * holds.
     */
    internal var relatedVideosKeyedDataSource: RelatedVideosPagingDataSource = RelatedVideosPagingDataSource(
        feedRepository,
        retrofit,
        sharedPreferences,
        videoId,
        categories,
        city,
        compositeDisposable,
        origin
    )
    /**
     * Seeded with the first source, so getStatus() has a value to switch on before any
     * invalidation.
     */
    private val source = MutableLiveData(relatedVideosKeyedDataSource)

    override fun create(): DataSource<String, RelatedFeedModel> {
        if (this.relatedVideosKeyedDataSource.isInvalid) {
            // The replacement reuses every constructor value, so a refresh repeats the same query
            // for the same video, categories and city.
            this.relatedVideosKeyedDataSource = RelatedVideosPagingDataSource(feedRepository, retrofit, sharedPreferences, videoId, categories, city, compositeDisposable, origin)
            source.postValue(this.relatedVideosKeyedDataSource)
        }
        return this.relatedVideosKeyedDataSource
    }

    fun getStatus(): LiveData<String>?{
        // Reads status from each source as it is posted. Each call returns a new LiveData tied to
        // source.
        return Transformations.switchMap(source) { it.status }
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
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
     * Created once with the factory. create() returns this same instance every time, and
     * getStatus() reads its status, so observers follow the source the pager holds.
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
    override fun create(): DataSource<String, RelatedFeedModel> {
        return this.relatedVideosKeyedDataSource
    }

    fun getStatus(): LiveData<String>?{
        return this.relatedVideosKeyedDataSource.status
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.repositories.FeedRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class RelatedListingDataSource(
    var feedRepository: FeedRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var listingId: String?,
    var compositeDisposable: CompositeDisposable
) :
    DataSource.Factory<String, RelatedFeedModel>() {

    /**
     * Built once with the factory. create() returns this same instance every time, so getStatus()
     * reports on the source the pager is reading.
     */
    private var relatedListingPagingDataSource: RelatedListingPagingDataSource = RelatedListingPagingDataSource(
        feedRepository,
        retrofit,
        sharedPreferences,
        listingId,
        compositeDisposable
    )
    override fun create(): DataSource<String, RelatedFeedModel> {
        return this.relatedListingPagingDataSource
    }

    fun getStatus(): LiveData<String>?{
        return this.relatedListingPagingDataSource.getStatus()
    }
}

/*
 * Supplies the paging library with a related-listing data source for one listing and exposes the
 * load status of whichever source is current. The factory builds one
 * RelatedListingPagingDataSource up front and publishes it through a LiveData. When the pager
 * calls create() after an invalidation, a replacement is built from the same constructor values
 * and posted, and getStatus() moves its observers to the new source's status stream.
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
     * Built with the factory. create() returns this instance until the paging library invalidates
     * it, then a new one; getStatus() reports on the source the pager is reading.
     */
    private var relatedListingPagingDataSource: RelatedListingPagingDataSource = RelatedListingPagingDataSource(
        feedRepository,
        retrofit,
        sharedPreferences,
        listingId,
        compositeDisposable
    )
    /**
     * Seeded with the first instance, so getStatus() has a status stream to follow before any
     * invalidation happens.
     */
    private val source = MutableLiveData(relatedListingPagingDataSource)

    override fun create(): DataSource<String, RelatedFeedModel> {
        if (this.relatedListingPagingDataSource.isInvalid) {
            this.relatedListingPagingDataSource = RelatedListingPagingDataSource(feedRepository, retrofit, sharedPreferences, listingId, compositeDisposable)
            // postValue hands the value to the main thread later, so status observers may move to
            // the new source only after create() has returned.
            source.postValue(this.relatedListingPagingDataSource)
        }
        return this.relatedListingPagingDataSource
    }

    fun getStatus(): LiveData<String>?{
        // Each call builds a fresh switchMap LiveData that follows the status of whatever source
        // was last posted and stops forwarding the replaced one's.
        return Transformations.switchMap(source) { it.getStatus() }
    }
}

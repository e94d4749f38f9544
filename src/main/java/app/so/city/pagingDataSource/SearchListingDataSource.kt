package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.disposables.CompositeDisposable

import kotlin.Unit

import retrofit2.Retrofit

class SearchListingDataSource(
    var searchFeedRepository: SearchFeedRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var query: String,
    var listingDao: ListingDao,
    var compositeDisposable: CompositeDisposable
) :

    DataSource.Factory<Unit, ListingData>() {

    /**
     * Built with the factory; create() returns this data source until the paging library
     * invalidates it, then a new one, with the same DAO and disposables, whose offset starts at 0.
     */
    private var searchListingKeyedDataSource: SearchListingPagingDataSource = SearchListingPagingDataSource(
        query,
        retrofit,
        sharedPreferences,
        searchFeedRepository, listingDao, compositeDisposable
    )


    private val source = MutableLiveData(searchListingKeyedDataSource)

    override fun create(): DataSource<Unit, ListingData> {
        if (searchListingKeyedDataSource.isInvalid) {
            searchListingKeyedDataSource = SearchListingPagingDataSource(query, retrofit, sharedPreferences, searchFeedRepository, listingDao, compositeDisposable)
            source.postValue(searchListingKeyedDataSource)
        }
        return searchListingKeyedDataSource
    }

    /**
     * Exposes the status of the data source that create() returned last.
     */
    fun getStatus(): LiveData<String>? {

        return Transformations.switchMap(source) { it.status }
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.disposables.CompositeDisposable

import kotlin.Unit

import retrofit2.Retrofit

class SearchListingDataSource(
    searchFeedRepository: SearchFeedRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var mKey: String,
    var listingDao: ListingDao,
    var compositeDisposable: CompositeDisposable
) :

    DataSource.Factory<Unit, ListingData>() {

    /**
     * Built once with the factory, so every create() returns this same data source and shares its
     * DAO and disposables.
     */
    private var searchListingKeyedDataSource: SearchListingPagingDataSource = SearchListingPagingDataSource(
        mKey,
        retrofit,
        sharedPreferences,
        searchFeedRepository, listingDao, compositeDisposable
    )


    override fun create(): DataSource<Unit, ListingData> {
        return searchListingKeyedDataSource
    }

    /**
     * Exposes the status of the single data source returned by create().
     */
    fun getStatus(): LiveData<String>? {

        return searchListingKeyedDataSource.status
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.disposables.CompositeDisposable

import kotlin.Unit

import retrofit2.Retrofit

class SearchFeedDataSource(
    searchFeedRepository: SearchFeedRepository, var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences, var mKey: String, var compositeDisposable: CompositeDisposable
) :

    DataSource.Factory<Unit, SearchFeedModel>() {

    /**
     * Built once with the factory, so every create() returns this same data source.
     */
    private var searchKeyedDataSource: SearchPagingDataSource = SearchPagingDataSource(
        mKey,
        retrofit, sharedPreferences,
        searchFeedRepository, compositeDisposable
    )


    override fun create(): DataSource<Unit, SearchFeedModel> {
        return searchKeyedDataSource
    }

    /**
     * Exposes the status of the single data source returned by create().
     */
    fun getStatus(): LiveData<String>? {

        return searchKeyedDataSource.status
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.disposables.CompositeDisposable

import kotlin.Unit

import retrofit2.Retrofit

class SearchFeedDataSource(
    var searchFeedRepository: SearchFeedRepository, var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences, var query: String, var compositeDisposable: CompositeDisposable
) :

    DataSource.Factory<Unit, SearchFeedModel>() {

    /**
     * Built with the factory; create() returns it until the paging library invalidates it, then a
     * new data source whose offset starts again at 0.
     */
    private var searchKeyedDataSource: SearchPagingDataSource = SearchPagingDataSource(
        query,
        retrofit, sharedPreferences,
        searchFeedRepository, compositeDisposable
    )


    private val source = MutableLiveData(searchKeyedDataSource)

    override fun create(): DataSource<Unit, SearchFeedModel> {
        if (searchKeyedDataSource.isInvalid) {
            searchKeyedDataSource = SearchPagingDataSource(query, retrofit, sharedPreferences, searchFeedRepository, compositeDisposable)
            source.postValue(searchKeyedDataSource)
        }
        return searchKeyedDataSource
    }

    /**
     * Exposes the status of the data source that create() returned last.
     */
    fun getStatus(): LiveData<String>? {

        return Transformations.switchMap(source) { it.status }
    }
}

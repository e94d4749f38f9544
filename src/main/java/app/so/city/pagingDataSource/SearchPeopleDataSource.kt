/*
 * Supplies the paging library with people-search data sources and exposes the status of whichever
 * source is current. The factory holds one SearchPeoplePagingDataSource and mirrors it in a
 * LiveData. create() replaces it only after it has been invalidated and then posts the new
 * instance. getStatus() follows that LiveData, so the status it reports comes from the current
 * instance.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

/**
 * Factory around a SearchPeoplePagingDataSource. create() returns that instance until paging
 * invalidates it, then a new one whose offset starts again at 0.
 */
class SearchPeopleDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var query: String,
    var isFollowingDao: IsFollowingDao,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<Unit, FollowFollowingListObject>() {

    private var searchPagingKeyedDataSource: SearchPeoplePagingDataSource =
        SearchPeoplePagingDataSource(
            query,
            retrofit,
            sharedPreferences,
            isFollowingDao,
            compositeDisposable
        )

    /**
     * Starts with the first instance, so getStatus has a source to follow even before create() is
     * called.
     */
    private val source = MutableLiveData(searchPagingKeyedDataSource)

    override fun create(): DataSource<Unit, FollowFollowingListObject> {
        if (searchPagingKeyedDataSource.isInvalid) {
            searchPagingKeyedDataSource = SearchPeoplePagingDataSource(query, retrofit, sharedPreferences, isFollowingDao, compositeDisposable)
            // postValue is delivered asynchronously, so status observers move to the new instance
            // shortly after create() returns it.
            source.postValue(searchPagingKeyedDataSource)
        }
        return searchPagingKeyedDataSource
    }

    /**
     * The status here belongs to the instance in use.
     */
    fun getStatus(): LiveData<String>? {
        // Each call builds a new switchMap LiveData; when source changes, observers detach from
        // the old instance's status and attach to the new one.
        return Transformations.switchMap(source) { it.status }
    }
}

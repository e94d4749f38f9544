package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.repositories.FeedRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import retrofit2.Retrofit

class HomeFilterDataSource constructor(
    var feedRepository: FeedRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var filter: ArrayList<String>?,
    var city: String?,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<String, FilterFeedModel>() {

    /**
     * Built with the filter and city given to the factory, and create() returns this instance until
     * the paging library invalidates it, then a new one.
     */
    private var homeFilterKeyedDataSource =
        HomeFilterPagingDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            filter,
            city,
            compositeDisposable
        )

    private val source = MutableLiveData(homeFilterKeyedDataSource)

    override fun create(): DataSource<String, FilterFeedModel> {
        if (homeFilterKeyedDataSource.isInvalid) {
            homeFilterKeyedDataSource = HomeFilterPagingDataSource(feedRepository, retrofit, sharedPreferences, filter, city, compositeDisposable)
            source.postValue(homeFilterKeyedDataSource)
        }
        return homeFilterKeyedDataSource
    }

    /**
     * Exposes the status of the instance in use: "initial loading", "after loading", "completed", "error
     * initial" or "error after".
     */
    fun getStatus(): LiveData<String>? {
        return Transformations.switchMap(source) { it.status }
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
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
     * Built once with the filter and city given to the factory, and create() always returns this
     * same instance.
     */
    private val homeFilterKeyedDataSource =
        HomeFilterPagingDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            filter,
            city,
            compositeDisposable
        )

    override fun create(): DataSource<String, FilterFeedModel> {
        return homeFilterKeyedDataSource
    }

    /**
     * Exposes that instance's status: "initial loading", "after loading", "completed", "error
     * initial" or "error after".
     */
    fun getStatus(): LiveData<String>? {
        return homeFilterKeyedDataSource.status
    }
}

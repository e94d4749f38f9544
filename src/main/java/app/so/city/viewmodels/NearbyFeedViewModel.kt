package app.so.city.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.pagingDataSource.NearbyFeedDataSource
import app.so.city.repositories.NearbyRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Builds the paged nearby feed for a location and filter.
 */
class NearbyFeedViewModel @Inject constructor(val nearbyRepository: NearbyRepository, @Named("CommonAPI") val retrofit: Retrofit,
                                              val sharedPreferences: SharedPreferences, val compositeDisposable: CompositeDisposable): ViewModel() {

    var status: LiveData<String>? = null

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * No placeholders. The first load asks for 10 items, and later loads ask for 15.
     */
    private val pagelistConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(10)
        .setPageSize(15)
        .build()

    /**
     * One five-thread pool fetches the pages of every list built here. Dagger hands this same view
     * model to each new screen, also after onCleared, so the pool is never shut down.
     */
    private val fetchExecutor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * Each call creates a fresh data source, fetched on the one pool above. status is re-pointed to
     * the new source, so observers must read it again after each call.
     */
    fun getNearbyFeeds(latitude: String?, longitude: String?, filter: String?): LiveData<PagedList<NearbyFeedModel>>{
        val nearbyDataSource = NearbyFeedDataSource(nearbyRepository, retrofit, sharedPreferences, latitude, longitude, compositeDisposable, filter)
        status = nearbyDataSource.getStatus()

        return LivePagedListBuilder(nearbyDataSource, pagelistConfig)
            .setFetchExecutor(fetchExecutor)
            .build()
    }
}

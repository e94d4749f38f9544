package app.so.city.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.pagingDataSource.NotificationsDataSource
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Builds the paged notifications list.
 */
class NotificationsViewModel @Inject constructor(@Named("CommonAPI") val retrofit: Retrofit, val sharedPreferences: SharedPreferences,
                                                 val compositeDisposable: CompositeDisposable): ViewModel() {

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
     * Each call creates a new data source, fetched on the one pool above. status then points at
     * that source, so it must be re-read after the call.
     */
    fun getPagedNotifications(): LiveData<PagedList<NotificationsDataClass>>{
        val notificationsDataSource = NotificationsDataSource(retrofit, sharedPreferences, compositeDisposable)
        status = notificationsDataSource.getStatus()

        return LivePagedListBuilder(notificationsDataSource, pagelistConfig)
            .setFetchExecutor(fetchExecutor)
            .build()
    }
}

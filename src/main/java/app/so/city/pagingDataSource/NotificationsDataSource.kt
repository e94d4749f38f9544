package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.so.city.models.gson.notifications.NotificationsDataClass
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

/**
 * Factory that always returns the single NotificationsPagingDataSource built in init, so its
 * offset and status survive repeated create() calls.
 */
class NotificationsDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable): DataSource.Factory<Unit, NotificationsDataClass>() {

    private val notificationsKeyedDataSource: NotificationsPagingDataSource

    init {
        this.notificationsKeyedDataSource = NotificationsPagingDataSource(retrofit, sharedPreferences, compositeDisposable)
    }

    override fun create(): DataSource<Unit, NotificationsDataClass> {
        return notificationsKeyedDataSource
    }

    /**
     * Exposes that one source's status strings.
     */
    fun getStatus(): LiveData<String>? {
        return notificationsKeyedDataSource.getStatus()
    }
}

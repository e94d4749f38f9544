package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import app.so.city.models.gson.notifications.NotificationsDataClass
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

/**
 * Factory that returns the NotificationsPagingDataSource built in init until paging invalidates
 * it, then a new one whose offset starts again at 0.
 */
class NotificationsDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable): DataSource.Factory<Unit, NotificationsDataClass>() {

    private var notificationsKeyedDataSource: NotificationsPagingDataSource

    init {
        this.notificationsKeyedDataSource = NotificationsPagingDataSource(retrofit, sharedPreferences, compositeDisposable)
    }

    private val source = MutableLiveData(notificationsKeyedDataSource)

    override fun create(): DataSource<Unit, NotificationsDataClass> {
        if (notificationsKeyedDataSource.isInvalid) {
            notificationsKeyedDataSource = NotificationsPagingDataSource(retrofit, sharedPreferences, compositeDisposable)
            source.postValue(notificationsKeyedDataSource)
        }
        return notificationsKeyedDataSource
    }

    /**
     * Exposes the status strings of the source in use.
     */
    fun getStatus(): LiveData<String>? {
        return Transformations.switchMap(source) { it.getStatus() }
    }
}

/*
 * Fetches notification pages by posting a NotificationsBody of offset and stored token, and
 * reports progress as status strings. loadInitial sends the offset as it is, which is 0 for a new
 * instance. Each loadAfter adds 20 before sending, so the pages ask for 0, 20 and 40. The list in
 * each response goes straight to the paging callback, and no repository sees it. Subscriptions
 * join the shared CompositeDisposable, and loadBefore does nothing, so the list only grows
 * forward.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.so.city.models.gson.notifications.NotificationListObject
import app.so.city.models.gson.notifications.NotificationsBody
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.models.network.NotificationsInterface
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * Pages notifications by the offset, sent inside NotificationsBody with the stored token.
 */
class NotificationsPagingDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable):ItemKeyedDataSource<Unit, NotificationsDataClass>() {

    /**
     * Posted from io threads, hence postValue. The values are "initial loading", "loading",
     * "completed", "error initial" and "error after".
     */
    private val mutableStatus = MutableLiveData<String>()

    fun getStatus(): LiveData<String> {
        return mutableStatus
    }

    override fun loadInitial(params: LoadInitialParams<Unit>, callback: LoadInitialCallback<NotificationsDataClass>) {
        mutableStatus.postValue("initial loading")
        // The token falls back to the literal "default" when none is stored.
        retrofit
            .create(NotificationsInterface::class.java)
            .getNotifications(NotificationsBody(offset, sharedPreferences.getString("UserAccessToken", "default")))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<NotificationListObject> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error initial")
                }

                override fun onComplete() {
                    // Same string as a later page's completion, so observers cannot tell which
                    // load finished.
                    mutableStatus.postValue("completed")
                }

                override fun onNext(t: NotificationListObject) {
                    callback.onResult(t.data)
                }

            })
    }

    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<NotificationsDataClass>) {
        mutableStatus.postValue("loading")
        // Advanced before the request, so the first later page asks for offset 20.
        offset += 20
        retrofit
            .create(NotificationsInterface::class.java)
            .getNotifications(NotificationsBody(offset, sharedPreferences.getString("UserAccessToken", "default")))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<NotificationListObject> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: NotificationListObject) {
                    callback.onResult(t.data)
                }

                override fun onError(e: Throwable) {
                    // Distinct from "error initial", so it identifies a failure on a later page.
                    mutableStatus.postValue("error after")
                }

                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

            })
    }

    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<NotificationsDataClass>) {

    }

    /**
     * Read by both loads. The factory replaces an invalidated instance, which is how the offset
     * returns to 0.
     */
    var offset = 0

    /**
     * Returns Unit, since positions live only in offset.
     */
    override fun getKey(item: NotificationsDataClass) {
    }


}

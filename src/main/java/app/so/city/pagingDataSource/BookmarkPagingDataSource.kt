/*
 * Loads a user's bookmarked feed items for the paging library from a network endpoint, one page at
 * a time. loadInitial requests the current offset, each loadAfter raises offset by 10 and requests
 * again, and loadBefore does nothing, so the list only grows at its end. Every request reads the
 * city and access token from SharedPreferences and registers its subscription in the shared
 * CompositeDisposable. Each response's feed goes to the paging callback, then the whole response
 * goes to PublisherRepository. Progress is reported as status strings, which BookmarkDataSource
 * follows across instances.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.bookmarks.FetchUser
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.models.network.PublisherFetchInterface
import app.so.city.repositories.PublisherRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * Item-keyed with a Unit key, so keys carry nothing. Paging position lives only in offset, so pages
 * must load in order.
 */
class BookmarkPagingDataSource(
    var id: String?,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var publisherRepository: PublisherRepository,
    var compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<Unit, UserBookmarksModel>(){

    /**
     * Written with postValue from the calling thread and from io-thread observers; if two posts
     * land before the main thread runs, observers see only the later one.
     */
    private val _status = MutableLiveData<String>()
    val status : LiveData<String>
        get() = _status

    // offset sent with each request, advanced by 10 per page
    var offset = 0

    /**
     * The key is Unit because the next request depends only on offset.
     */
    override fun getKey(item: UserBookmarksModel) {}

    /**
     * The paging library calls this as the list nears its end; the Unit key in params carries
     * nothing and is ignored.
     */
    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<UserBookmarksModel>) {

        _status.postValue("loading")

        // Raised before the request, so after an initial load at 0 the first call sends 10 and the
        // second sends 20.
        offset += 10

        // Both observeOn and subscribeOn use the io scheduler, so onNext, and with it the paging
        // callback and the repository call, run off the main thread.
        retrofit.create(PublisherFetchInterface::class.java).getUserDetailFromNetwork(
            id,
            sharedPreferences.getString("current_city", "default"),
            offset,
            sharedPreferences.getString("UserAccessToken", "default"),
            "bookmark"
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(object : Observer<FetchUser>{
            override fun onComplete() {
                _status.postValue("completed")
            }

            override fun onSubscribe(d: Disposable) {
                // Holding the subscription here lets whoever owns compositeDisposable cancel a
                // request that is still in flight.
                compositeDisposable.add(d)
            }

            override fun onNext(t: FetchUser) {
                // The feed goes to paging before the repository sees the response.
                callback.onResult(t.data.feed)
                publisherRepository.handleResponseForBookmarks(t)
            }

            override fun onError(e: Throwable) {
                // The paging callback is not called on this path; only the status string changes.
                _status.postValue("error after")
            }

        })

    }
    /**
     * Empty, so nothing is ever prepended.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<UserBookmarksModel>) {}


    /**
     * Runs once per instance; BookmarkDataSource builds a new instance after invalidation, which
     * resets offset to 0.
     */
    override fun loadInitial(params: LoadInitialParams<Unit>, callback: LoadInitialCallback<UserBookmarksModel>) {

        _status.postValue("initial loading")

        // This sends the current offset, which is 0 only while this instance has made no loadAfter
        // call.
        retrofit.create(PublisherFetchInterface::class.java).getUserDetailFromNetwork(
            id,
            sharedPreferences.getString("current_city", "default"),
            offset,
            sharedPreferences.getString("UserAccessToken", "default"),
            "bookmark"
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(object : Observer<FetchUser>{
            override fun onComplete() {
                _status.postValue("completed")
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: FetchUser) {
                callback.onResult(t.data.feed)
                publisherRepository.handleResponseForBookmarks(t)
            }

            override fun onError(e: Throwable) {
                _status.postValue("error initial")
            }

        })

    }
}

package app.so.city.utils

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.network.FeedInterface
import app.so.city.repositories.FeedRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * Fills the stored home feed (FeedDao) from the network when the list runs out: the newest page
 * before pubTime when nothing is stored, the page before the oldest stored item at the end, and
 * the items newer than the newest one at the front (counted for the "new feeds" banner).
 */
class FeedBoundaryCallback(
    val retrofit: Retrofit,
    val sharedPreferences: SharedPreferences,
    val feedRepository: FeedRepository,
    val pubTime: String,
    val compositeDisposable: CompositeDisposable
) : PagedList.BoundaryCallback<FeedModel>() {

    /** "initial loading", "loading", "completed", "no new feeds" or "error". */
    private val state = MutableLiveData<String>()
    private val moreFeedState = MutableLiveData<Int>()

    fun getState(): LiveData<String> = state

    fun getMoreFeedState(): LiveData<Int> = moreFeedState

    override fun onZeroItemsLoaded() {
        state.postValue("initial loading")
        fetch(pubTime, false)
    }

    override fun onItemAtEndLoaded(itemAtEnd: FeedModel) {
        state.postValue("loading")
        fetch(itemAtEnd.publishDate.toString(), false)
    }

    override fun onItemAtFrontLoaded(itemAtFront: FeedModel) {
        fetch(itemAtFront.publishDate.toString(), true)
    }

    private fun fetch(publishDate: String, newer: Boolean) {
        retrofit.create(FeedInterface::class.java)
            .getHomeFeeds(
                sharedPreferences.getString("current_city", "default"), publishDate,
                sharedPreferences.getString("UserAccessToken", "default"), newer
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FeedData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FeedData) {
                    if (t.success != true) {
                        failed(newer)
                        return
                    }
                    feedRepository.handleResponse(t)
                    val count = t.data?.feed?.size ?: 0
                    if (!newer) {
                        state.postValue("completed")
                    } else if (count > 0) {
                        moreFeedState.postValue(count)
                    }
                }

                override fun onError(e: Throwable) {
                    failed(newer)
                }

                override fun onComplete() {
                }
            })
    }

    /** A failed refresh of the front only says so; a failed page is an error. */
    private fun failed(newer: Boolean) {
        state.postValue(if (newer) "no new feeds" else "error")
    }
}

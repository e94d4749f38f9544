/*
 * Pages a city's feed narrowed by the first filter entry, using each item's publishDate as the
 * key. loadInitial sends the current time in milliseconds as the starting key. loadAfter sends the
 * key the paging library gives it, which comes from getKey on the last loaded item. When success
 * is true, the page goes to the callback and then to the repository's handleResponseForFilter. A
 * false success or a stream error posts an error status instead. Subscriptions join the shared
 * CompositeDisposable, and `status` exposes progress text to the factory.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.filterHomeFeed.FilterFeedData
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.models.network.FeedInterface
import app.so.city.repositories.FeedRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Named

import retrofit2.Retrofit

class HomeFilterPagingDataSource constructor(
    var feedRepository: FeedRepository,
    @Named("CommonAPI") val retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var filter: ArrayList<String>?,
    var city: String?,
    var compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<String, FilterFeedModel>() {


    /**
     * Written with postValue, since every update comes from an io thread.
     */
    private val mutableStatus: MutableLiveData<String> = MutableLiveData<String>()

    val status: LiveData<String>
        get() = mutableStatus

    /**
     * For example, if the last loaded item has publishDate 1234, the next loadAfter receives
     * "1234" as params.key.
     */
    override fun getKey(item: FilterFeedModel): String {
        return item.publishDate.toString()
    }

    /**
     * Left empty, so the feed only grows at its end.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<FilterFeedModel>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<String?>,
        callback: LoadCallback<FilterFeedModel>
    ) {
        // Reports "after loading" here, where the following list reports "loading".
        mutableStatus.postValue("after loading")
        // The filter passed in is `filter?.get(0)`, so only its first entry is sent, and a null
        // list sends null.
        retrofit.create(FeedInterface::class.java)
            .getFilteredFeeds(
                city,
                params.key,
                filter?.get(0),
                sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FilterFeedData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(it: FilterFeedData) {
                    // The check `== true` treats a null success the same as false.
                    if (it.success == true) {
                        callback.onResult(it.data.feed)
                        feedRepository.handleResponseForFilter(it)

                    } else {
                        // No page is handed to the callback here, so this load ends with only the
                        // error status.
                        mutableStatus.postValue("error after")
                    }
                }

                override fun onError(e: Throwable) {
                    // A network or parsing failure posts the same status as a false success.
                    mutableStatus.postValue("error after")
                }

                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

            })
    }


    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<FilterFeedModel>
    ) {
        mutableStatus.postValue("initial loading")
        retrofit.create(FeedInterface::class.java)
            .getFilteredFeeds(
                city,
                System.currentTimeMillis().toString(),
                filter?.get(0),
                sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FilterFeedData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(it: FilterFeedData) {
                    // A successful response is handed to the callback first and only then to the
                    // repository.
                    if (it.success == true) {
                        callback.onResult(it.data.feed)
                        feedRepository.handleResponseForFilter(it)
                    } else {
                        // A false success is marked "error initial", which keeps it apart from
                        // failures in later pages.
                        mutableStatus.postValue("error initial")
                    }
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error initial")
                }

                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

            })
    }

}

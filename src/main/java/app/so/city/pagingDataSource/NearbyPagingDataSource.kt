/*
 * Requests nearby feed pages from a Retrofit service with a query map of token, coordinates, skip
 * and optional interest, and reports progress as status strings. Paging calls loadInitial, which
 * asks for skip = offset, then calls loadAfter whenever more items are needed, which adds 20 to
 * offset first. Each response goes to the paging callback and then to the repository's
 * handleResponse. Every subscription is added to the shared CompositeDisposable, so disposing it
 * cancels requests still in flight.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.so.city.models.gson.nearby.NearbyFeedData
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.models.network.NearbyFeedInterface
import app.so.city.repositories.NearbyRepository
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Pages by a numeric skip offset; the Unit keys carry no position.
 */
class NearbyPagingDataSource(var nearbyRepository: NearbyRepository,
                             @Named("CommonAPI") val retrofit: Retrofit,
                             var sharedPreferences: SharedPreferences,
                             var latitude: String?,
                             var longitude: String?,
                             var compositeDisposable: CompositeDisposable,
                             var filter: String?)
    : ItemKeyedDataSource<Unit, NearbyFeedModel>() {

    /**
     * Receives "initial loading", "initial completed", "loading", "completed" or "error". It uses
     * postValue because the observers run on io threads.
     */
    private val mutableStatus = MutableLiveData<String>()

    fun getStatus(): LiveData<String> {
        return mutableStatus
    }

    override fun loadInitial(params: LoadInitialParams<Unit>, callback: LoadInitialCallback<NearbyFeedModel>) {
        mutableStatus.postValue("initial loading")
        // Built afresh for each call, so a request always carries the current field values. Null
        // coordinates are left out of the map.
        val data = HashMap<String, Any>()
        latitude?.let { data.put("latitude", it) }
        // Falls back to the literal "default" when no token is stored.
        val token = sharedPreferences.getString("UserAccessToken", "default")
        data.put("token", token)
        // offset is 0 for a fresh source, so the first request asks for skip 0.
        data.put("skip", offset)
        longitude?.let { data.put("longitude", it) }
        // A blank filter such as "  " sends no interest key, the same as null.
        if (filter != null && !filter!!.isBlank())
            data.put("interest", filter!!)
        // Both scheduler calls name io, so onNext and the paging callback run on an io thread, not
        // the main one.
        retrofit.create(NearbyFeedInterface::class.java)
            .getNearbyFeeds(data)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<NearbyFeedData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: NearbyFeedData) {
                    // Every response is delivered, including one of 0 or 1 items.
                    callback.onResult(t.data.feed)
                    nearbyRepository.handleResponse(t)
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error")
                }

                override fun onComplete() {
                    mutableStatus.postValue("initial completed")
                }

            })
    }

    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<NearbyFeedModel>) {
        mutableStatus.postValue("loading")
        // Raised before the request is built, so the first loadAfter asks for skip 20 and the next
        // for skip 40.
        offset += 20
        val data = HashMap<String, Any>()
        latitude?.let { data.put("latitude", it) }
        val token = sharedPreferences.getString("UserAccessToken", "default")
        data.put("token", token)
        data.put("skip", offset)
        longitude?.let { data.put("longitude", it) }
        if (filter != null && !filter!!.isBlank())
            data.put("interest", filter!!)
        retrofit.create(NearbyFeedInterface::class.java)
            .getNearbyFeeds(data)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<NearbyFeedData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: NearbyFeedData) {
                    // Like the initial load, every page is delivered, including an empty one.
                    callback.onResult(t.data.feed)
                    nearbyRepository.handleResponse(t)
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error")
                }

                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

            })
    }

    /**
     * Left empty: with Unit keys, nothing before the first page is ever loaded.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<NearbyFeedModel>) {

    }

    /**
     * Shared by both loads. Only a new instance, which the factory makes after invalidation,
     * starts again at 0.
     */
    var offset = 0

    override fun getKey(item: NearbyFeedModel) {
    }


}

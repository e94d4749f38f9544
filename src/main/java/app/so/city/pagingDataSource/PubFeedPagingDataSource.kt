/*
 * Loads a publisher's feed page by page for the paging library and reports progress as a string
 * status in LiveData. loadInitial requests the page at the current offset. Each loadAfter first
 * raises the offset by 10 and then requests that page. Both read the city and the access token
 * from SharedPreferences and call the same network method. A successful response goes to the
 * paging callback and then to the repository's handleResponse. Each subscription is added to the
 * CompositeDisposable passed in, so clearing it cancels requests still running.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.so.city.models.gson.publisher.FetchPublisher
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.models.network.PublisherFetchInterface
import app.so.city.repositories.PublisherRepository
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class PubFeedPagingDataSource(
    var id: String?,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var publisherRepository: PublisherRepository,
    var compositeDisposable: CompositeDisposable
) :
    ItemKeyedDataSource<Unit, PublisherFeedModel>() {
    /**
     * Status strings are posted from network callbacks, which is why postValue is used. Observers
     * may see "initial loading", "loading", "completed" or "error initial".
     */
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus
    /**
     * The offset of the last requested page. It starts at 0 on each new instance and grows by 10
     * with every loadAfter, so the third loadAfter asks for offset 30 whatever params holds.
     */
    var offset = 0

    /**
     * Keys are Unit and unused, so paging relies on offset rather than on params.key.
     */
    override fun getKey(item: PublisherFeedModel) {
    }

    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<PublisherFeedModel>) {
        mutableStatus.postValue("loading")
        // The offset is raised before the request is built. The initial load therefore uses 0 and
        // the first loadAfter uses 10.
        offset += 10
        // If a preference is missing, both the city and the token fall back to the string
        // "default".
        retrofit.create(PublisherFetchInterface::class.java)
            .getPublisherDetailFromNetwork(
                id,
                sharedPreferences.getString(
                    "current_city",
                    "default"
                ),
                offset,
                sharedPreferences.getString(
                    "UserAccessToken",
                    "default"
                )
            )
            .observeOn(
                Schedulers.io()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .subscribe(object : Observer<FetchPublisher> {
                override fun onComplete() {

                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error initial")
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering the subscription lets the owner cancel it by clearing the shared
                    // CompositeDisposable.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FetchPublisher) {
                    // An unsuccessful response passes no items to the callback and nothing to the
                    // repository.
                    if (t.success) {
                        // Feed items reach paging before the repository receives the whole
                        // response.
                        callback.onResult(t.data.feed)
                        publisherRepository.handleResponse(t)
                    }
                }

            })
    }

    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<PublisherFeedModel>) {
    }

    /**
     * Params are not read here; the position comes only from offset.
     */
    override fun loadInitial(params: LoadInitialParams<Unit>, callback: LoadInitialCallback<PublisherFeedModel>) {
        mutableStatus.postValue("initial loading")

        // Uses the current offset, which is 0 on a fresh instance.
        retrofit.create(PublisherFetchInterface::class.java)
            .getPublisherDetailFromNetwork(
                id, sharedPreferences.getString(
                    "current_city",
                    "default"
                ), offset, sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(
                Schedulers.io()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .subscribe(object : Observer<FetchPublisher> {
                override fun onComplete() {

                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error initial")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // The same success check applies as in loadAfter: items go to the callback first,
                // then the response goes to the repository.
                override fun onNext(t: FetchPublisher) {
                    if (t.success) {
                        callback.onResult(t.data.feed)
                        publisherRepository.handleResponse(t)
                    }
                }

            })
    }
}

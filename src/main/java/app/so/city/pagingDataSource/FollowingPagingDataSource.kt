/*
 * Pages through the publishers that `publisher` follows, fetching each page through
 * `FollowFollowingInterface` with a request body that carries a numeric offset and the stored
 * access token. loadInitial requests at the current offset, and each loadAfter first moves the
 * offset on by 10 and then requests again. Every page goes to the paging callback. When
 * `publisher` matches the stored username, the response is also handed to the repository's
 * addFollowing. Progress is posted as text on `status`, and each subscription joins the shared
 * CompositeDisposable, so clearing it stops pending loads.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.followfollowing.FollowFollowingBody
import app.so.city.models.gson.followfollowing.FollowFollowingData
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.network.FollowFollowingInterface
import app.so.city.repositories.FollowFollowingRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class FollowingPagingDataSource constructor(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var followFollowingRepository: FollowFollowingRepository,
    var compositeDisposable: CompositeDisposable,
    var publisher: String
) : ItemKeyedDataSource<Unit, FollowFollowingListObject>() {
    /**
     * Position sent to the server, kept per instance: the first page uses 0 and later pages use
     * 10, 20 and so on, so a replacement instance starts again at 0.
     */
    var offset = 0
    /**
     * Uses postValue because the observers below run on io threads, where setValue is not allowed.
     */
    private val mutableStatus: MutableLiveData<String> = MutableLiveData<String>()

    val status: LiveData<String>
        get() = mutableStatus


    /**
     * Keys are Unit, so the paging position is kept in offset rather than derived from an item.
     */
    override fun getKey(item: FollowFollowingListObject) {
    }

    /**
     * Left empty because this list only grows at its end, so no earlier pages are ever requested.
     */
    override fun loadBefore(
        params: LoadParams<Unit>,
        callback: LoadCallback<FollowFollowingListObject>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<Unit>,
        callback: LoadCallback<FollowFollowingListObject>
    ) {
        mutableStatus.postValue("loading")
        // Moved on before the request is built, so after an initial load at 0 the first loadAfter
        // asks for 10 and the second for 20.
        offset += 10
        retrofit.create(FollowFollowingInterface::class.java)
            .getFollowingPubs(
                FollowFollowingBody(
                    offset,
                    sharedPreferences.getString("UserAccessToken", "default"),
                    publisher
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FollowFollowingData> {
                override fun onSubscribe(d: Disposable) {
                    // Joining the shared disposable lets its owner cancel this request along with
                    // the others it holds.
                    compositeDisposable.add(d)
                }

                override fun onNext(it: FollowFollowingData) {
                    // Only the signed-in user's own list is stored, found by comparing with the
                    // saved username; the " " default matches only a publisher of " ".
                    if (it.success!! && publisher == sharedPreferences.getString("username", " ")) {
                        followFollowingRepository.addFollowing(it)
                    }
                    callback.onResult(it.data.list)
                }

                override fun onError(e: Throwable) {
                    // On failure only the status changes, and the callback gets no page.
                    mutableStatus.postValue("error after")
                }

                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

            })
    }


    override fun loadInitial(
        params: LoadInitialParams<Unit>,
        callback: LoadInitialCallback<FollowFollowingListObject>
    ) {
        mutableStatus.postValue("initial loading")
        // Uses the current offset, which is 0 unless loadAfter has already run on this instance.
        retrofit.create(FollowFollowingInterface::class.java)
            .getFollowingPubs(
                FollowFollowingBody(
                    offset,
                    sharedPreferences.getString("UserAccessToken", "default"),
                    publisher
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FollowFollowingData> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(it: FollowFollowingData) {
                    // Unlike loadAfter, this does not check success before storing, and it hands
                    // the page to the pager first.
                    callback.onResult(it.data.list)
                    if (publisher == sharedPreferences.getString("username", " ")) {
                        followFollowingRepository.addFollowing(it)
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

/*
 * Loads the user's own posts from the network page by page for the paging library, tracking
 * position with a running offset instead of item keys. Each load posts a status string and
 * requests a page with the stored access token. The resulting feed list goes to the paging
 * callback and then to the repository. Every subscription is added to the shared
 * CompositeDisposable, so clearing it cancels loads in flight.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.models.gson.yourPosts.YourPostsModel
import app.so.city.models.network.YourPostsInterface
import app.so.city.repositories.YourPostsRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class YourPostsPagingDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var yourPostsRepository: YourPostsRepository,
    var compositeDisposable: CompositeDisposable
) :
    ItemKeyedDataSource<Unit, YourPostsFeedObject>() {

    /**
     * Written from io-thread callbacks with postValue: "loading ..." when a load starts, then
     * "completed" or "error".
     */
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus
    /**
     * Counts posts and grows by 10 per page; it lives on this instance, so a freshly created
     * source starts at 0.
     */
    var offset = 0

    /**
     * Keys are Unit, so nothing is derived from an item; paging position comes from offset alone.
     */
    override fun getKey(item: YourPostsFeedObject) {

    }


    /**
     * The callback is never called, so the list only grows forward from the initial page.
     */
    override fun loadBefore(
        params: LoadParams<Unit>, callback: LoadCallback<YourPostsFeedObject>
    ) {
        //there is nothing before post 0 ¯\_(ツ)_/¯
    }

    override fun loadAfter(
        params: LoadParams<Unit>,
        callback: LoadCallback<YourPostsFeedObject>
    ) {
        mutableStatus.postValue("loading after")
        // The offset advances by a fixed 10 before the request, whatever params.requestedLoadSize
        // says. After an initial load at 0, the first loadAfter asks for 10 and the next for 20.
        offset+=10
        retrofit.create(YourPostsInterface::class.java)
            .getYourPosts(
                offset,
                sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<YourPostsModel> {
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                // A failed load posts only "error" and never calls callback, so the paging library
                // gets no result for that page.
                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(response: YourPostsModel) {
                    // The page reaches the paging callback before the repository sees the
                    // response.
                    callback.onResult(response.data.feed)
                    yourPostsRepository.handleResponse(response)
                }
            })

    }

    override fun loadInitial(
        params: LoadInitialParams<Unit>,
        callback: LoadInitialCallback<YourPostsFeedObject>
    ) {
        // Uses offset as it stands, which is 0 unless loadAfter has already run on this instance.
        mutableStatus.postValue("loading initital")
        // This is the same request and observer shape as loadAfter, except that offset is not
        // advanced first.
        retrofit.create(YourPostsInterface::class.java)
            .getYourPosts(offset, sharedPreferences.getString("UserAccessToken", "default"))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<YourPostsModel> {
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(response: YourPostsModel) {
                    callback.onResult(response.data.feed)
                    yourPostsRepository.handleResponse(response)
                }
            })
    }
}

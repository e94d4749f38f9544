/*
 * Loads article search results page by page for a paged list; loadInitial and loadAfter both call
 * search, which sends the query, the current offset and the stored access token. A successful page
 * goes to the pager and then to SearchFeedRepository for storing. Meanwhile status moves through a
 * loading value to completed or an error string. Requests run on io threads and join the shared
 * CompositeDisposable, so disposing it cancels them.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.SearchBody
import app.so.city.models.gson.search.article.SearchData
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.models.network.SearchInterface
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * Item-keyed source for article search. As in listing search, the paging position lives in offset.
 */
class SearchPagingDataSource(
    var query: String,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var searchFeedRepository: SearchFeedRepository,
    var compositeDisposable: CompositeDisposable
) :
    ItemKeyedDataSource<Unit, SearchFeedModel>() {

    var offset: Int = 0 // skip count sent with each search request, advanced by 10 on every loadAfter

    /**
     * Updated with postValue because every update comes from a background thread. The values are
     * "initial loading", "loading", "completed", "error initial" and "error after".
     */
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus

    /**
     * Items carry no key because position is kept in offset, so the key type is Unit.
     */
    override fun getKey(item: SearchFeedModel) {}

    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<SearchFeedModel>) {
        mutableStatus.postValue("loading")
        // Raised before the request, so the first loadAfter asks for skip 10 and the next for 20.
        // The step stays 10 whatever size the pager requests in params.
        offset += 10
        search(callback, "error after")
    }

    /**
     * Empty, so results are only appended, never prepended.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<SearchFeedModel>) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Unit>,
        callback: LoadInitialCallback<SearchFeedModel>
    ) {
        mutableStatus.postValue("initial loading")
        // Uses offset as it stands, which is 0 for a fresh source.
        search(callback, "error initial")
    }

    /**
     * Hands the page to the pager, then stores its flags, articles and publishers. A refused
     * search posts the error status.
     */
    private fun search(callback: LoadCallback<SearchFeedModel>, error: String) {
        // The token falls back to "default" when none is stored.
        retrofit.create(SearchInterface::class.java).getSearchResultArticles(
            SearchBody(query, offset, sharedPreferences.getString("UserAccessToken", "default"))
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SearchData> {
                override fun onSubscribe(d: Disposable) {
                    // Added so that clearing the shared CompositeDisposable cancels this request.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: SearchData) {
                    if (t.success == true) {
                        // Only a successful answer reaches the callback, and the pager gets the
                        // feed before the repository stores it.
                        callback.onResult(t.data.feed)
                        searchFeedRepository.handleResponse(t)
                        mutableStatus.postValue("completed")
                    } else {
                        mutableStatus.postValue(error)
                    }
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue(error)
                }

                override fun onComplete() {
                }
            })
    }
}

/*
 * Pages listing search results from the search endpoint in steps of 10 and publishes a text status
 * for whichever load is running. loadInitial sends the current offset, and each later loadAfter
 * raises offset before its request, so pages are fetched in the order the paging library asks for
 * them. Both loads subscribe on the io scheduler and register their Disposable with the shared
 * CompositeDisposable. They hand listing items to the paging callback and write listing details
 * and images through ListingDao. Only the initial page is also passed to SearchFeedRepository.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.models.gson.SearchBody
import app.so.city.models.gson.search.listing.SearchListingData
import app.so.city.models.network.SearchInterface
import app.so.city.repositories.SearchFeedRepository

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * Item-keyed source for listing search. The key type is Unit, so the paging position lives in offset,
 * not in the items.
 */
class SearchListingPagingDataSource(
    var query: String,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var searchFeedRepository: SearchFeedRepository,
    var listingDao: ListingDao,
    var compositeDisposable: CompositeDisposable
) :
    ItemKeyedDataSource<Unit, ListingData>() {


    var offset: Int = 0 // skip offset sent with each search request, advanced by 10 on every loadAfter

    /**
     * Updates come from io threads, so every write uses postValue. Observers see the values
     * "initial loading", "loading", "completed", "error initial" and "error after" through the
     * read-only status.
     */
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus

    /**
     * No per-item key is used; only offset decides which page is fetched next.
     */
    override fun getKey(item: ListingData) {}
    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<ListingData>) {
        mutableStatus.postValue("loading")
        // offset is raised before the request so the first page isn't fetched again: loadInitial sends
        // 0, the first loadAfter sends 10, the next 20.
        offset += 10
        // The access token is read from SharedPreferences on every request; if it is not stored,
        // the literal "default" is sent instead.
        retrofit.create(SearchInterface::class.java).getSearchResultListings(
            SearchBody(
                query, offset,
                sharedPreferences.getString("UserAccessToken", "default")
            )
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SearchListingData> {
                // This is posted after onNext has finished, so the items reach the callback before
                // "completed" is reported.
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                // On failure callback.onResult is not called for this request, and offset keeps
                // the value it was raised to.
                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error after")
                }

                override fun onSubscribe(d: Disposable) {
                    // Because the Disposable goes into the shared CompositeDisposable, the owner
                    // can cancel pending requests by clearing it.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: SearchListingData) {
                    // If data or listingData is null, onResult is not called for this page.
                    t.data?.listingData?.let { callback.onResult(it) }
                    // A response without data, details or images writes no rows for them.
                    for (index in t.data?.listingDetails.orEmpty().indices) {
                        // t.data!! holds here because the loop only runs when data and
                        // listingDetails are non-null and non-empty.
                        listingDao.insertListingAddress(t.data!!.listingDetails[index])
                    }
                    for (index in t.data?.listingImages.orEmpty().indices) {
                        listingDao.insertListingImages(t.data!!.listingImages[index])
                    }
                }

            })
    }

    /**
     * Left empty because paging only moves forward: offset only grows, so there is no earlier page
     * to load.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<ListingData>) {

    }

    override fun loadInitial(
        params: LoadInitialParams<Unit>,
        callback: LoadInitialCallback<ListingData>
    ) {
        mutableStatus.postValue("initial loading")
        // Uses offset unchanged, which is 0 for a new instance.
        retrofit.create(SearchInterface::class.java).getSearchResultListings(
            SearchBody(
                query, offset,
                sharedPreferences.getString("UserAccessToken", "default")
            )
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SearchListingData> {
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error initial")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: SearchListingData) {
                    t.data?.listingData?.let { callback.onResult(it) }
                    for (index in t.data?.listingDetails.orEmpty().indices) {
                        listingDao.insertListingAddress(t.data!!.listingDetails[index])
                    }
                    for (index in t.data?.listingImages.orEmpty().indices) {
                        listingDao.insertListingImages(t.data!!.listingImages[index])
                    }
                    // Only the initial load hands the whole data object to the repository;
                    // loadAfter skips this step.
                    t.data?.let { searchFeedRepository.handleResponseForListing(it) }
                }

            })
    }

}

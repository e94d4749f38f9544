/*
 * Loads the related feed for one listing as a page for the paging library and reports progress as
 * plain status strings in a LiveData. loadInitial fetches through Retrofit on the io scheduler and
 * receives results on the main thread. It hands the feed first to the pager and then to the
 * repository, and it adds its subscription to the shared CompositeDisposable, where the owner can
 * dispose it. loadAfter only posts a status without loading anything, and loadBefore does nothing.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.gson.RelatedListingBody
import app.so.city.models.gson.relatedArticles.RelatedFeedData
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.models.network.FeedInterface
import app.so.city.repositories.FeedRepository

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Named

import retrofit2.Retrofit

class RelatedListingPagingDataSource(
    var feedRepository: FeedRepository,
    @Named("CommonAPI") val retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var listingId: String?,
    var compositeDisposable: CompositeDisposable
):ItemKeyedDataSource<String, RelatedFeedModel>(){

    /**
     * Takes the values "loading", "after loading", "success" and "error", each set with postValue,
     * which accepts calls from any thread.
     */
    private var _status=MutableLiveData<String>()

    fun getStatus():LiveData<String> = _status

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<RelatedFeedModel>
    ) {
        _status.postValue("after loading")
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<RelatedFeedModel>
    ) {
        //Not used
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<RelatedFeedModel>
    ) {
        _status.postValue("loading")
        val feedInterface = retrofit.create(FeedInterface::class.java)
        feedInterface?.getRelatedListing(
            listingId,
            RelatedListingBody(sharedPreferences.getString("UserAccessToken", "default"))
        )
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<RelatedFeedData> {
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    _status.postValue("error")
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering here ties the request's lifetime to the caller's
                    // CompositeDisposable, so clearing it cancels an in-flight load.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: RelatedFeedData) {
                    if (t.success!!) {
                        // A successful response with an empty feed is treated as an error, so an
                        // empty first page never reaches the callback.
                        if (t.data.feed.isEmpty()){
                            _status.postValue("error")
                        }else{
                            _status.postValue("success")
                            // The pager receives the items before the repository handles the same
                            // response.
                            callback.onResult(t.data.feed)
                            feedRepository.handleResponseForRelated(t)

                        }
                    } else if (t.success == false) {
                        _status.postValue("error")
                    }
                }
            })
    }

    override fun getKey(item: RelatedFeedModel): String {
        // Each item's key is its publishDate as text; this is the key loadAfter receives in
        // params.key.
        return item.publishDate.toString()
    }
}

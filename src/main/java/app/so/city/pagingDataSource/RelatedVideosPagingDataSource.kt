/*
 * Loads related videos page by page for a paged list. Each page comes from
 * FeedInterface.getRelatedVideoFeed through Retrofit, using the video id, the stored access token,
 * the current offset, city, categories and origin. loadInitial fetches the first page, and each
 * loadAfter moves the offset on and fetches the next. Both pass the feed to the paging callback
 * and the whole response to FeedRepository.handleResponseForRelated, and report progress as
 * strings on status. Every subscription joins the shared CompositeDisposable, so its owner can
 * cancel pending requests by clearing it.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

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

/**
 * Pages forward only and is keyed by publish date, but each request is selected by the offset,
 * not by a key.
 */
class RelatedVideosPagingDataSource(
    var feedRepository: FeedRepository, @Named("CommonAPI")
    val retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var videoId: String?,
    val categories: ArrayList<String>?,
    var city: String?,
    var compositeDisposable: CompositeDisposable,
    val origin: Boolean?
) : ItemKeyedDataSource<String, RelatedFeedModel>() {
    // Offset of the next page; advanced by 10 on every loadAfter
    var offset = 0

    /**
     * Written only with postValue, so it can be updated from any thread. Values seen are "initial
     * loading", "loading", "success", "error initial", "error after" and "completed".
     */
    private val statusData = MutableLiveData<String>()

    val status: LiveData<String>
        get() = statusData

    /**
     * Paging passes this key to loadAfter, but requests here ignore it and use the offset.
     */
    override fun getKey(item: RelatedFeedModel): String {
        return item.publishDate.toString()
    }

    override fun loadInitial(
        params: LoadInitialParams<String>, callback: LoadInitialCallback<RelatedFeedModel>
    ) {
        statusData.postValue("initial loading")
        // A new FeedInterface is built from the Retrofit instance on every load call.
        val feedInterface = retrofit.create(FeedInterface::class.java)
        if (feedInterface != null) {
            val relatedVideoFeed = feedInterface.getRelatedVideoFeed(
                videoId,
                sharedPreferences.getString("UserAccessToken", "default"), offset, city, categories,origin
            )
            if (relatedVideoFeed != null) {
                // The request runs on the io scheduler, and results arrive on the main thread,
                // where the callback and repository are called.
                relatedVideoFeed.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                    ?.subscribe(object : Observer<RelatedFeedData> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: RelatedFeedData) {
                            when {
                                t.success == null -> throw NullPointerException()
                                t.success -> {
                                    statusData.postValue("success")
                                    // The feed list goes to Paging first, then the whole response
                                    // goes to the repository.
                                    callback.onResult(t.data.feed)
                                    feedRepository.handleResponseForRelated(t)
                                }
                                // A null flag is taken by the first branch, so the three branches
                                // cover every value of the nullable Boolean.
                                t.success == false -> statusData.postValue("error initial")
                            }
                        }

                        override fun onError(e: Throwable) {
                            statusData.postValue("error initial")
                        }

                        override fun onComplete() {
                            // Comes only after a normal finish, so "completed" replaces "success".
                            // After onError there is no onComplete, so the error status stays.
                            statusData.postValue("completed")
                        }
                    })
            }
        }


    }

    override fun loadAfter(
        params: LoadParams<String>, callback: LoadCallback<RelatedFeedModel>
    ) {
        statusData.postValue("loading")
        // The offset moves on before the request is made. The first page uses offset 0, the first
        // loadAfter asks for 10 and the second for 20.
        offset += 10
        val feedInterface = retrofit.create(FeedInterface::class.java)
        if (feedInterface != null) {

            val relatedVideoFeed = feedInterface.getRelatedVideoFeed(
                videoId,
                sharedPreferences.getString("UserAccessToken", "default"), offset, city, categories,origin
            )
            if (relatedVideoFeed != null) {
                relatedVideoFeed.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                    ?.subscribe(object : Observer<RelatedFeedData> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: RelatedFeedData) {
                            when {
                                t.success == null -> throw NullPointerException()
                                t.success -> {
                                    statusData.postValue("success")
                                    callback.onResult(t.data.feed)
                                    feedRepository.handleResponseForRelated(t)
                                }
                                // Branches as in loadInitial, but failures post "error after", so
                                // observers can tell a failed later page from a failed first page.
                                t.success == false -> statusData.postValue("error after")
                            }
                        }

                        override fun onError(e: Throwable) {

                            statusData.postValue("error after")
                        }

                        override fun onComplete() {
                            statusData.postValue("completed")
                        }
                    })
            }
        }


    }

    /**
     * Left empty, so Paging never receives items before the first loaded page.
     */
    override fun loadBefore(
        params: LoadParams<String>, callback: LoadCallback<RelatedFeedModel>
    ) {

    }


}

/*
 * Supplies related articles for an article to the paging library with a single request and reports
 * progress through a string status LiveData. loadInitial builds a RelatedFeedBody from the city,
 * the number 6, the current time in milliseconds as text, the categories, the article id and the
 * stored access token. It sends this body through FeedInterface. Results are observed on the
 * Android main thread. A successful, non-empty feed goes to the paging callback and then to the
 * repository. loadAfter only posts a status and loadBefore does nothing, so no further pages are
 * fetched.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.so.city.models.gson.relatedArticles.RelatedFeedBody
import app.so.city.models.gson.relatedArticles.RelatedFeedData
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.models.network.FeedInterface
import app.so.city.repositories.FeedRepository
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Named
import retrofit2.Retrofit

class RelatedFeedsPagingDataSource(

    var feedRepository: FeedRepository,
    @Named("CommonAPI")
    val retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var articleId: String?,
    var categories: ArrayList<String>?,
    var city: String?,
    var compositeDisposable: CompositeDisposable
) :
    ItemKeyedDataSource<String, RelatedFeedModel>() {
    /**
     * Each key is the item's publishDate as a string; paging receives it, but loadAfter does not
     * read it.
     */
    override fun getKey(item: RelatedFeedModel): String = item.publishDate.toString()


    ///Status
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus


    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<RelatedFeedModel>) {
        mutableStatus.postValue("after loading")

    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<RelatedFeedModel>) {

    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<RelatedFeedModel>) {
        mutableStatus.postValue("loading")
        val feedInterface = retrofit.create(FeedInterface::class.java)
        if (feedInterface != null) {
            // The timestamp is taken when loadInitial runs, so every data source created after an
            // invalidation sends a fresh time.
            feedInterface.getRelatedFeed(
                RelatedFeedBody(
                    city, 6,
                    System.currentTimeMillis().toString(), categories, articleId,
                    sharedPreferences.getString("UserAccessToken", "default")
                )
            )
                ?.observeOn(
                    AndroidSchedulers.mainThread()
                )?.subscribeOn(
                    Schedulers.io()
                )
                ?.subscribe(object : Observer<RelatedFeedData> {


                    override fun onSubscribe(d: Disposable) {
                        // Adding the disposable lets the factory's owner cancel the request by
                        // clearing the shared CompositeDisposable.
                        compositeDisposable.add(d)
                    }

                    override fun onComplete() {


                    }

                    override fun onNext(t: RelatedFeedData) {
                        // A successful response with an empty feed is treated like success ==
                        // false: status "error" and nothing passed to the callback. Only a
                        // non-empty list yields "success".
                        when (t.success!!) {
                            true -> {
                                if (t.data.feed.isEmpty()) {
                                    mutableStatus.postValue("error")
                                } else {
                                    // "success" is posted before onResult runs; the repository is
                                    // updated after the callback.
                                    mutableStatus.postValue("success")
                                    callback.onResult(t.data.feed)
                                    feedRepository.handleResponseForRelated(t)
                                }

                            }
                            false -> {
                                /*
                                 *  view error
                                 */
                                mutableStatus.postValue("error")
                            }
                        }

                    }

                    override fun onError(e: Throwable) {
                        // Network and parsing failures map to the same "error" status as an empty
                        // or unsuccessful response, so observers cannot tell them apart.
                        mutableStatus.postValue("error")
                    }

                })
        }

    }
}

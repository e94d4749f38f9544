/*
 * Serves a publisher screen: paged publisher feeds and bookmarks, the publisher's details, and
 * follow, action and video-view reports. Each method forwards to PublisherRepository or to a new
 * paging data source, always passing the shared compositeDisposable so that onCleared can stop the
 * pending work. Both pagers share one config and one fetch pool. The status field is re-pointed by
 * the feed, bookmark and update calls, so it reflects whichever of them ran last.
 */
package app.so.city.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.pagingDataSource.BookmarkDataSource
import app.so.city.pagingDataSource.PubFeedDataSource
import app.so.city.repositories.PublisherRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

class PublisherViewModel @Inject constructor(val publisherRepository: PublisherRepository, @Named("CommonAPI") val retrofit: Retrofit, val sharedPreferences: SharedPreferences,
val compositeDisposable: CompositeDisposable):ViewModel() {
    /**
     * Holds whichever source the last getPagedPubFeeds, getPagedBookmarks or
     * getUpdatedDetailsFromServer call pointed it to; observers must read it again after each of
     * these calls.
     */
    var status: LiveData<String>? = null

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * With no initial load hint, the paging library defaults to three pages, so the first load
     * asks for 45 items, then 15 per page.
     */
    private val pagelistConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(15)
        .build()

    /**
     * One five-thread pool fetches the pages of every list built here. Dagger hands this same view
     * model to each new screen, also after onCleared, so the pool is never shut down.
     */
    private val fetchExecutor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * Each call builds a new data source and a new LiveData, so the previous list stops receiving
     * pages from this source.
     */
    fun getPagedPubFeeds(id: String?): LiveData<PagedList<PublisherFeedModel>> {
        val pubFeedsDataSource = PubFeedDataSource(id, publisherRepository, retrofit, sharedPreferences, compositeDisposable)
        status = pubFeedsDataSource.status

        return LivePagedListBuilder(pubFeedsDataSource, pagelistConfig)
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    fun getPagedBookmarks(id: String?): LiveData<PagedList<UserBookmarksModel>> {
        val bookmarkDataSource = BookmarkDataSource(id, publisherRepository, retrofit, sharedPreferences, compositeDisposable)
        status = bookmarkDataSource.getStatus()

        return LivePagedListBuilder(bookmarkDataSource, pagelistConfig)
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Returns the repository's LiveData directly and leaves status unchanged.
     */
    fun getPublisherFromServer(id: String?): LiveData<PublisherModel>{
        return publisherRepository.getPublisherFromServer(id, compositeDisposable)
    }

    /**
     * Status is switched before the request starts, so observers that re-read it see the outcome
     * of this fetch.
     */
    fun getUpdatedDetailsFromServer(id: String?){
        status = publisherRepository.status
        publisherRepository.getUpdatedDetailsFromServer(id, compositeDisposable)
    }

    /**
     * Here the Int parameter status shadows the status field, so the field is neither read nor
     * changed.
     */
    fun userFollow(publisher: String?, status: Int?){
        publisherRepository.userFollow(publisher, status, compositeDisposable)
    }

    fun userAction(action: String?, uniqueId: String?, status: Int?, postType: String?){
        publisherRepository.userAction(action, uniqueId, status, postType, compositeDisposable)
    }

    fun videoViewCount(videoId: String?){
        publisherRepository.videoViewCount(videoId, compositeDisposable)
    }

    fun videoViewTime(action: String?, uniqueId: String?, status: Int?, postType: String?, duration: Long?){
        publisherRepository.videoViewTime(action, uniqueId, status, postType, duration, compositeDisposable)
    }
}

/*
 * Builds the paged lists behind the feed screens and forwards user actions to FeedRepository. The
 * filtered, related-article, related-listing and related-video lists each come from a new data
 * source factory, which gets the repository, Retrofit, SharedPreferences and the shared
 * CompositeDisposable, and they load 10-item pages on the pool. The home feed instead pages from
 * the repository's DAO in 20-item pages, with a boundary callback attached. Each builder
 * overwrites the status LiveData held here, so it belongs to whichever list was built last.
 */
package app.so.city.viewmodels

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.pagingDataSource.HomeFilterDataSource
import app.so.city.pagingDataSource.RelatedFeedsDataSource
import app.so.city.pagingDataSource.RelatedListingDataSource
import app.so.city.pagingDataSource.RelatedVideosDataSource
import app.so.city.repositories.FeedRepository
import app.so.city.utils.FeedBoundaryCallback

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class FeedViewModel @Inject constructor(
    val feedRepository: FeedRepository,
    @Named("CommonAPI")
    val retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable,
) : ViewModel() {

    /**
     * clear() disposes the repository calls started through this view model, and the same
     * CompositeDisposable can still accept new subscriptions afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun articleReadTime(articleid: String?, startTime: String?, duration: String?) {
        feedRepository.articleReadTime(articleid, startTime, duration, compositeDisposable)
    }

    /**
     * Set in init with no placeholders and 10 items for both the first load and each later page.
     * The filtered and related lists use it.
     */
    private var pagelistConfig: PagedList.Config

    /**
     * One five-thread pool fetches the pages of every list built here. Dagger hands this same view
     * model to each new screen, also after onCleared, so the pool is never shut down.
     */
    private val executor = Executors.newFixedThreadPool(5)

    init {

        pagelistConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(10)
            .setPageSize(10)
            .build()

    }

    //  PAGED FILTER FEED LOAD VIEW MODEL  //
    fun getFilteredFeed(
        filter: ArrayList<String>?, city: String?,
    ): LiveData<PagedList<FilterFeedModel>> {
        // A fresh factory is built on every call, so each returned LiveData keeps its own filter
        // and city.
        val homedataSourceFactory: HomeFilterDataSource = HomeFilterDataSource(
            feedRepository, retrofit, sharedPreferences, filter, city, compositeDisposable
        )

        status = homedataSourceFactory.getStatus()

        val filteredFeeds = LivePagedListBuilder<String, FilterFeedModel>(
            homedataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return filteredFeeds
    }

    // online //
    var morefeed: LiveData<Int>? = null
    var network2State: LiveData<String>? = null
    /**
     * Reassigned by every list builder below, so read it right after building the list you want to
     * watch. A LiveData that is already observed stays tied to its earlier list.
     */
    var status: LiveData<String>? = null

    fun getFromDb(
        pubTime: String,
    ): LiveData<PagedList<FeedModel>> {

        // The callback gets pubTime and the same network dependencies as the factories, while the
        // list rows themselves come from the DAO's getMoreFeedsSecond source.
        val homeFeedBoundaryCallback =
            FeedBoundaryCallback(
                retrofit, sharedPreferences,
                feedRepository, pubTime, compositeDisposable
            )

        // Both LiveData come from the new callback and replace those of any earlier home feed.
        network2State = homeFeedBoundaryCallback.getState()
        morefeed = homeFeedBoundaryCallback.getMoreFeedState()

        // No fetch executor is set here, so this list uses the builder's default one.
        // homePagelistConfig asks for 20 items per page and prefetches once the user is within 10
        // items of the end.
        val homeFeedLivePagedListBuilder: LivePagedListBuilder<Int, FeedModel> =
            LivePagedListBuilder(
                feedRepository.getFeedDao()
                    .getMoreFeedsSecond(), homePagelistConfig
            )

        // With the callback attached, the paging library notifies it when the DAO source runs out
        // of rows, for example when the table is empty or the last stored row is reached.
        val homeFeed = homeFeedLivePagedListBuilder
            .setBoundaryCallback(homeFeedBoundaryCallback)
            .build()

        return homeFeed

    }

    /**
     * Call getFromDb first: until then morefeed is null, and the !! throws a NullPointerException.
     */
    fun getMoreFeedStatus(): LiveData<Int> {
        return morefeed!!
    }

    //  paginated related articles //
    private var homePagelistConfig: PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPrefetchDistance(10)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    fun getRelatedFeed(
        articleid: String?,
        categories: ArrayList<String>?,
        city: String?,
    ): LiveData<PagedList<RelatedFeedModel>> {

        val dataSourceFactory = RelatedFeedsDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            articleid,
            categories,
            city,
            compositeDisposable
        )

        status = dataSourceFactory.status

        val feeds = LivePagedListBuilder(
            dataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return feeds
    }

    fun getRelatedListing(listingId: String?): LiveData<PagedList<RelatedFeedModel>> {

        val dataSourceFactory = RelatedListingDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            listingId, compositeDisposable
        )

        status = dataSourceFactory.getStatus()

        val feeds = LivePagedListBuilder(
            dataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return feeds
    }

    fun getRelatedVideos(
        videoid: String?,
        categories: ArrayList<String>?,
        city: String?,
        origin: Boolean?,
    ): LiveData<PagedList<RelatedFeedModel>> {

        val dataSourceFactory = RelatedVideosDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            videoid,
            categories,
            city,
            compositeDisposable,
            origin
        )

        status = dataSourceFactory.getStatus()

        val relatedVideos = LivePagedListBuilder(
            dataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return relatedVideos

    }

    // actions
    fun userAction(
        action: String?, uniqueId: String?,
        status: Int?, postType: String?,
    ) {
        // The status argument shadows the status field. Like the other action methods, this only
        // forwards to the repository with the shared disposable, so a request still running is
        // disposed when the view model is cleared.
        feedRepository.userAction(action, uniqueId, status, postType, compositeDisposable)
    }

    fun userFollow(publisher: String?, status: Int?) {
        feedRepository.userFollow(publisher, status, compositeDisposable)
    }

    fun listingUserAction(
        action: String?, uniqueId: String?,
        status: Int?,
    ) {
        feedRepository.userListingAction(action, uniqueId, status, compositeDisposable)
    }

    fun videoViewCount(videoId: String?) {
        feedRepository.videoViewCount(videoId, compositeDisposable)
    }

    fun videoViewTime(
        action: String?, uniqueId: String?,
        status: Int?, postType: String?,
        duration: Long?,
    ) {
        feedRepository.videoViewTime(
            action,
            uniqueId,
            status,
            postType,
            duration,
            compositeDisposable
        )
    }
}

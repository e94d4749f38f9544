/*
 * Sends the user's actions through one helper, send, which subscribes on io threads and runs the
 * success callback only when the server answers success true. Likes, bookmarks and follows then
 * change the local tables, while read time and video counts change nothing locally. Feed pages
 * from the home, filter and related endpoints are written out item by item. Each item's liked and
 * bookmarked flags come first, then the page's articles, publishers and followed names.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.UserActionBody
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.VideoViewCount
import app.so.city.models.gson.VideoViewTime
import app.so.city.models.gson.filterHomeFeed.FilterFeedData
import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.models.gson.relatedArticles.RelatedFeedData
import app.so.city.models.network.FeedInterface

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

/**
 * The home, filtered and related feeds: stores their pages and keeps the local liked, bookmarked
 * and following tables in step with them and with the user's actions on their items.
 */
class FeedRepository @Inject constructor(
    @param:Named("CommonAPI") val retrofit: Retrofit,
    private val feedDao: FeedDao,
    val articleDetailDao: ArticleDetailDao,
    val publisherDao: PublisherDao,
    val sharedPreferences: SharedPreferences,
    val isFollowingDao: IsFollowingDao,
    val isLikedDao: IsLikedDao,
    val isBookmarkedDao: IsBookmarkedDao
) {

    /**
     * The stored access token, or "default" when none is stored; it is read fresh on each call.
     */
    private fun token() = sharedPreferences.getString("UserAccessToken", "default")

    /**
     * Sends an action; onSuccess runs on an io thread once the server took it, onError when the
     * request failed.
     */
    private fun send(
        request: Observable<UserActionResponse>, compositeDisposable: CompositeDisposable,
        onSuccess: () -> Unit = {}, onError: () -> Unit = {}
    ) {
        // Both callbacks run on an io thread, so the DAO writes inside them happen off the main
        // thread.
        request
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Lets the caller cancel the request by clearing its CompositeDisposable.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: UserActionResponse) {
                    // A response with success false or null runs neither callback.
                    if (t.success == true) onSuccess()
                }

                override fun onError(e: Throwable) {
                    // Runs only when the request itself fails.
                    onError()
                }

                override fun onComplete() {
                }
            })
    }

    fun getFeedDao(): FeedDao {
        return feedDao
    }

    fun articleReadTime(
        articleid: String?, startTime: String?, duration: String?,
        compositeDisposable: CompositeDisposable
    ) {
        // Read time changes nothing locally, so no callbacks are given.
        send(
            retrofit.create(FeedInterface::class.java)
                .articleReadTime(token(), articleid, startTime, duration), compositeDisposable
        )
    }

    fun userAction(
        action: String?, uniqueId: String?, status: Int?, postType: String?,
        compositeDisposable: CompositeDisposable
    ) {
        // The timestamp is taken at send time in ms, and the local tables change only after
        // success, through saveAction.
        send(
            retrofit.create(FeedInterface::class.java).userAction(
                UserActionBody(token(), action, uniqueId, System.currentTimeMillis(), status, postType)
            ), compositeDisposable, { saveAction(action, uniqueId, status) })
    }

    fun userListingAction(
        action: String?, uniqueId: String?, status: Int?,
        compositeDisposable: CompositeDisposable
    ) {
        // Same flow as userAction, using the listing endpoint and sending the time as text.
        send(
            retrofit.create(FeedInterface::class.java).userListingAction(
                token(), action, uniqueId, System.currentTimeMillis().toString(), status
            ), compositeDisposable, { saveAction(action, uniqueId, status) })
    }

    /**
     * Status 1 stores a like or bookmark and 0 removes it; any other action or status changes
     * nothing.
     */
    private fun saveAction(action: String?, uniqueId: String?, status: Int?) {
        // For example, ("like", "a1", 1) inserts a1 into the liked table, while ("like", "a1", 2)
        // matches no branch and changes nothing. uniqueId must be non-null on an insert, or !!
        // throws on the io thread.
        when {
            action == "like" && status == 0 -> isLikedDao.delete(uniqueId)
            action == "like" && status == 1 -> isLikedDao.insertLiked(LikedListModel(uniqueId!!))
            action == "bookmark" && status == 0 -> isBookmarkedDao.delete(uniqueId)
            action == "bookmark" && status == 1 ->
                isBookmarkedDao.insertBookmarked(BookmarkedListModel(uniqueId!!))
        }
    }

    /**
     * Status 1 follows and 0 unfollows; the follow and the publisher's follower count change once
     * the server took it, and a failed request puts the previous follow state back.
     */
    fun userFollow(publisher: String?, status: Int?, compositeDisposable: CompositeDisposable) {
        // The username comes from preferences, falling back to "default".
        send(retrofit.create(FeedInterface::class.java).followUnfollow(
            publisher, sharedPreferences.getString("username", "default"), status, token()
        ), compositeDisposable, {
            // Status 0 removes the follow and lowers the publisher's count; status 1 adds it and
            // raises the count. Any other status changes nothing.
            if (status == 0) {
                isFollowingDao.delete(publisher)
                publisherDao.decreaseFollowCount(publisher)
            } else if (status == 1) {
                isFollowingDao.insertFollowing(FollowingListModel(publisher!!))
                publisherDao.increaseFollowCount(publisher)
            }
        }, {
            // Failure works in the opposite direction: status 0 re-inserts the follow and status 1
            // deletes it. The count is untouched here because it only changes on success, and a
            // success-false answer reaches neither branch.
            if (status == 0) {
                isFollowingDao.insertFollowing(FollowingListModel(publisher!!))
            } else if (status == 1) {
                isFollowingDao.delete(publisher)
            }
        })
    }

    /**
     * Only the video id is sent, and nothing is stored.
     */
    fun videoViewCount(videoId: String?, compositeDisposable: CompositeDisposable) {
        send(
            retrofit.create(FeedInterface::class.java).videoViewCount(VideoViewCount(videoId)),
            compositeDisposable
        )
    }

    fun videoViewTime(
        action: String?, uniqueId: String?, status: Int?, postType: String?, duration: Long?,
        compositeDisposable: CompositeDisposable
    ) {
        // Sends the time of sending in ms plus the watched duration; nothing is stored locally.
        send(
            retrofit.create(FeedInterface::class.java).videoViewTime(
                VideoViewTime(
                    token(), action, uniqueId, System.currentTimeMillis(), status, postType, duration
                )
            ), compositeDisposable
        )
    }

    /**
     * Stores a page of the home feed with what it refers to.
     */
    fun handleResponse(feedData: FeedData) {
        // A page with null data stores nothing, and each item goes into the feed table before its
        // flags are written.
        feedData.data?.let { page ->
            for (feedModel in page.feed) {
                feedDao.insertFeed(feedModel)
                saveFlags(feedModel.isLiked, feedModel.isBookmarked, feedModel.feedEntity?.entityId)
            }
            savePage(page.articles, page.publishers, page.followingList)
        }
    }

    /**
     * Unlike handleResponse, the items are not put in the feed table; only their flags and the
     * page's articles, publishers and follows are stored.
     */
    fun handleResponseForFilter(data: FilterFeedData) {
        for (feedModel in data.data.feed) {
            saveFlags(feedModel.isLiked, feedModel.isBookmarked, feedModel.feedEntity?.entityId)
        }
        savePage(data.data.articles, data.data.publishers, data.data.followingList)
    }

    /**
     * Same steps as handleResponseForFilter, for the related feed.
     */
    fun handleResponseForRelated(data: RelatedFeedData) {
        for (feedModel in data.data.feed) {
            saveFlags(feedModel.isLiked, feedModel.isBookmarked, feedModel.feedEntity?.entityId)
        }
        savePage(data.data.articles, data.data.publishers, data.data.followingList)
    }

    /**
     * An item's liked and bookmarked flags overwrite what is stored for its entity.
     */
    private fun saveFlags(isLiked: Boolean, isBookmarked: Boolean, entityId: String?) {
        // The server's flags win, so an item sent with isLiked false deletes a like stored earlier
        // for that entity. A null entityId is passed on as null.
        if (isLiked) {
            isLikedDao.insertLiked(entityId?.let { LikedListModel(it) })
        } else {
            isLikedDao.delete(entityId)
        }
        if (isBookmarked) {
            isBookmarkedDao.insertBookmarked(entityId?.let { BookmarkedListModel(it) })
        } else {
            isBookmarkedDao.delete(entityId)
        }
    }

    private fun savePage(
        articles: List<ArticleModel>?, publishers: List<PublisherModel>?,
        followingList: List<String>?
    ) {
        // Follows are only added here; a publisher missing from followingList keeps any follow
        // already stored.
        articles?.forEach { articleDetailDao.insertArticle(it) }
        publishers?.forEach { publisherDao.insertPublisher(it) }
        followingList?.forEach { isFollowingDao.insertFollowing(FollowingListModel(it)) }
    }
}

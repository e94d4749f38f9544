/*
 * Keeps the local publisher, user, feed, like, bookmark and follow tables in step with a remote
 * feed service. Each network method builds a Retrofit service, runs the request on the RxJava io
 * scheduler, registers its Disposable with the caller's CompositeDisposable and writes any result
 * straight into the DAOs. Callers read results back through LiveData, either from a DAO
 * (getPublisherFromServer) or from status, which saveUserDetails sets to "completed". The two
 * handleResponse methods take responses that were fetched elsewhere and apply them to the tables
 * synchronously. All requests read the access token, and the follow request also reads the
 * username, from the shared SharedPreferences, with "default" used when a key is missing.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.UserActionBody
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.VideoViewCount
import app.so.city.models.gson.VideoViewTime
import app.so.city.models.gson.bookmarks.FetchUser
import app.so.city.models.gson.publisher.FetchPublisher
import app.so.city.models.gson.publisher.PublisherBody
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.models.network.FeedInterface
import app.so.city.models.network.PublisherFetchInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * Built by constructor injection. The three private DAOs are also exposed through the
 * isLikedDao(), isBookmarkedDao() and isFollowingDao() accessors below, so the request callbacks
 * that use the accessors and handleResponse, which uses the fields, reach the same instances.
 */
class PublisherRepository @Inject constructor(
    val retrofit: Retrofit, val articleDetailDao: ArticleDetailDao,
    val publisherFeedModelDao: PublisherFeedModelDao,
    val publisherDao: PublisherDao,
    val sharedPreferences: SharedPreferences,
    private val isFollowingDao: IsFollowingDao,
    private val isLikedDao: IsLikedDao,
    private val isBookmarkedDao: IsBookmarkedDao,
    val userDao: UserDao
) {
    /**
     * Backing store for status. Only the onComplete of saveUserDetails writes to it, and it uses
     * postValue because that callback runs on an io thread rather than the main thread.
     */
    private val mutableStatus = MutableLiveData<String>()

    /**
     * Read-only view of mutableStatus, so callers can observe it but cannot set it.
     */
    val status: LiveData<String>
        get() = mutableStatus

    /**
     * Sends one like or bookmark action stamped with the token and the current epoch milliseconds.
     * When the server reports success, the result is copied into the matching local table. For
     * example, action "bookmark" with status 0 deletes uniqueId from the bookmarked table, and
     * "like" with status 1 inserts it into the liked table. Any other action or status leaves the
     * local tables unchanged.
     */
    private fun performUserAction(
        action: String?, uniqueId: String?,
        status: Int?, postType: String?,
        compositeDisposable: CompositeDisposable
    ) {
        // subscribeOn moves the request off the calling thread, and observeOn io means the DAO
        // writes in onNext also run on a background thread.
        retrofit.create(FeedInterface::class.java)
            .userAction(
                UserActionBody(
                    sharedPreferences.getString(
                        "UserAccessToken",
                        "default"
                    ), action, uniqueId, System.currentTimeMillis(), status, postType
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                // Adding the Disposable here lets the caller cancel the request by clearing or
                // disposing its CompositeDisposable.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // Each pair of action and status matches at most one of the four branches below.
                override fun onNext(t: UserActionResponse) {
                    // Remove the like once an unlike succeeded
                    if (t.success!! && action == "like" && status == 0)
                        isLikedDao().delete(uniqueId)

                    // Add article to list of liked articles once a like succeeded
                    if (t.success == true && action == "like" && status == 1)
                        isLikedDao().insertLiked(LikedListModel(uniqueId!!))

                    if (t.success == true && action == "bookmark" && status == 0)
                        isBookmarkedDao().delete(uniqueId)

                    if (t.success == true && action == "bookmark" && status == 1)
                        isBookmarkedDao().insertBookmarked(BookmarkedListModel(uniqueId!!))

                }

                override fun onComplete() {
                }

                // Failures are dropped and no local row is changed, so the liked and bookmarked
                // tables keep whatever they held before the call.
                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * Follows (status 1) or unfollows (status 0) a publisher for the username stored in
     * preferences. On success, the following table and the publisher's follow count change
     * together, so the two stay consistent.
     */
    private fun performUserFollow(
        publisher: String?,
        status: Int?,
        compositeDisposable: CompositeDisposable
    ) {
        retrofit.create(FeedInterface::class.java)
            .followUnfollow(
                publisher,
                sharedPreferences.getString("username", "default"),
                status,
                sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: UserActionResponse) {
                    // Remove the publisher from the followed list once an unfollow succeeded
                    if (t.success!! && status == 0) {
                        isFollowingDao().delete(publisher)
                        // The count is changed only after the server confirms the request, so a
                        // rejected request leaves it as it was.
                        publisherDao.decreaseFollowCount(publisher)
                    }

                    // Add the publisher to the followed list once a follow succeeded
                    if (t.success == true && status == 1) {
                        isFollowingDao().insertFollowing(FollowingListModel(publisher!!))
                        publisherDao.increaseFollowCount(publisher)
                    }

                }

                override fun onComplete() {
                }

                // Reverses the following row in the direction opposite to the request: a failed
                // unfollow re-inserts the publisher and a failed follow deletes it. Only the
                // following table is touched here, and the follow count in publisherDao is left as
                // it is.
                override fun onError(e: Throwable) {
                    // Restore the previous follow state when the request fails
                    if (status == 0) {
                        isFollowingDao().insertFollowing(FollowingListModel(publisher!!))
                    } else if (status == 1) {
                        isFollowingDao().delete(publisher)
                    }
                }
            })
    }

    /**
     * Fetches one publisher's details (the request body carries the token and the value 0) and
     * stores the primary details. getPublisherFromServer relies on this insert to fill the row it
     * returns as LiveData.
     */
    private fun savePublisher(id: String?, compositeDisposable: CompositeDisposable) {

        retrofit.create(PublisherFetchInterface::class.java)
            .getPublisherDetailFromNetwork(
                id,
                PublisherBody(
                    sharedPreferences.getString(
                        "UserAccessToken",
                        "default"
                    ), 0
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FetchPublisher> {
                // As in the other requests, the caller's CompositeDisposable owns this
                // subscription.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FetchPublisher) {
                    // Insert Publisher details into database
                    publisherDao.insertPublisher(t.data.primaryDetails)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Sends the same request as savePublisher, but also copies each profile field of the response
     * into the user table before storing the publisher row. This keeps the signed-in user's
     * profile and their publisher entry matching.
     */
    private fun saveUserDetails(id: String?, compositeDisposable: CompositeDisposable) {

        retrofit.create(PublisherFetchInterface::class.java)
            .getPublisherDetailFromNetwork(
                id,
                PublisherBody(
                    sharedPreferences.getString(
                        "UserAccessToken",
                        "default"
                    ), 0
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FetchPublisher> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FetchPublisher) {
                    // Update user details and insert Publisher details into database

                    userDao.updateDisplayName(t.data.primaryDetails.displayName)
                    // Each field is written with its own update call, so a failure part-way
                    // through would leave some user fields new and others old.
                    userDao.updateBio(t.data.primaryDetails.description)
                    userDao.updatePofilePicture(t.data.primaryDetails.cloudProfile)
                    userDao.updateCoverPicture(t.data.primaryDetails.cloudCover)
                    userDao.updateFacebookUrl(t.data.primaryDetails.facebookUrl)
                    userDao.updateInstaUrl(t.data.primaryDetails.instagramUrl)
                    userDao.updateTwitterUrl(t.data.primaryDetails.twitterUrl)
                    userDao.updateBlogUrl(t.data.primaryDetails.blogUrl)
                    publisherDao.insertPublisher(t.data.primaryDetails)

                }

                override fun onComplete() {

                    // Signals to observers of status that the sync finished. A failed request
                    // never reaches this line, so status keeps its previous value on error.
                    mutableStatus.postValue("completed")

                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Starts the fetch and returns the DAO's LiveData for id at once. The returned value therefore
     * reflects whatever is already stored, and the fetched row is written later on an io thread.
     */
    fun getPublisherFromServer(id: String?, compositeDisposable: CompositeDisposable)
            : LiveData<PublisherModel> {

        savePublisher(id, compositeDisposable)

        return publisherDao.getSinglePublisher(id)
    }

    /**
     * Returns nothing. Callers learn that the update finished by observing status.
     */
    fun getUpdatedDetailsFromServer(id: String?, compositeDisposable: CompositeDisposable) {
        saveUserDetails(id, compositeDisposable)
    }

    fun isBookmarkedDao(): IsBookmarkedDao {
        return isBookmarkedDao
    }

    fun isFollowingDao(): IsFollowingDao {
        return isFollowingDao
    }

    fun isLikedDao(): IsLikedDao {
        return isLikedDao
    }

    /**
     * Applies a publisher response synchronously on the caller's thread and does nothing when
     * success is false. For each feed item, the server's isLiked and isBookmarked flags decide
     * between insert and delete. For example, an item with id "a" and isLiked true inserts "a",
     * while an item with id "b" and isLiked false deletes "b". Articles, feed items, followed
     * publishers and the primary details are then stored.
     */
    fun handleResponse(publisher: FetchPublisher) {
        if (publisher.success) {
            for (i in 0 until publisher.data.feed.size) {
                if (publisher.data.feed[i].isLiked) {
                    // When the item has no entity id, null is passed to insertLiked instead of a
                    // model.
                    isLikedDao.insertLiked(
                        if (publisher.data.feed[i]
                                .feedEntity?.entityId != null
                        )
                            LikedListModel(
                                publisher.data.feed[i]
                                    .feedEntity?.entityId!!
                            )
                        else null
                    )
                } else {
                    // Here the delete receives the entity id as is, which may be null.
                    isLikedDao.delete(
                        publisher.data.feed[i]
                            .feedEntity?.entityId
                    )
                }
                if (publisher.data.feed[i].isBookmarked) {
                    // Follows the same rule as the like branch, with null passed when the entity
                    // id is missing.
                    isBookmarkedDao.insertBookmarked(
                        if (publisher.data.feed[i]
                                .feedEntity?.entityId != null
                        )
                            BookmarkedListModel(
                                publisher.data.feed[i]
                                    .feedEntity?.entityId!!
                            )
                        else null
                    )
                } else {
                    isBookmarkedDao.delete(
                        publisher.data.feed[i]
                            .feedEntity?.entityId
                    )
                }
            }

            // Articles are stored in the order they appear in the response, one insert call each.
            for (i in 0 until publisher.data.articles.size) {
                articleDetailDao.insertArticle(publisher.data.articles[i])
            }

            for (i in 0 until publisher.data.feed.size) {
                publisherFeedModelDao.insertPublisherFeed(publisher.data.feed[i])
            }

            // Followed publishers are only inserted here, so a follow missing from this list is
            // not removed from the local table.
            for (i in 0 until publisher.data.followingList.size) {
                isFollowingDao.insertFollowing(
                    FollowingListModel(
                        publisher.data.followingList[i]
                    )
                )
            }

            // The publisher row is written last, after all related rows are stored.
            publisherDao.insertPublisher(publisher.data.primaryDetails)
        }
    }

    fun handleResponseForBookmarks(user: FetchUser) {
        // This mirrors handleResponse, but feed items are UserBookmarksModel and are stored
        // through insertBookmarkFeed. No publisher row is written.
        if (user.success) {
            // The like and bookmark flags are synced exactly as in handleResponse, including
            // passing null when an entity id is missing.
            for (i in 0 until user.data.feed.size) {
                if (user.data.feed[i].isLiked) {
                    isLikedDao.insertLiked(
                        if (user.data.feed[i]
                                .feedEntity?.entityId != null
                        )
                            LikedListModel(
                                user.data.feed[i]
                                    .feedEntity?.entityId!!
                            )
                        else null
                    )
                } else {
                    isLikedDao.delete(
                        user.data.feed[i]
                            .feedEntity?.entityId
                    )
                }
                if (user.data.feed[i].isBookmarked) {
                    isBookmarkedDao.insertBookmarked(
                        if (user.data.feed[i]
                                .feedEntity?.entityId != null
                        )
                            BookmarkedListModel(
                                user.data.feed[i]
                                    .feedEntity?.entityId!!
                            )
                        else null
                    )
                } else {
                    isBookmarkedDao.delete(
                        user.data.feed[i]
                            .feedEntity?.entityId
                    )
                }
            }

            for (i in 0 until user.data.articles.size) {
                articleDetailDao.insertArticle(user.data.articles[i])
            }

            for (i in 0 until user.data.feed.size) {
                // Feed items go to the bookmark feed store rather than to insertPublisherFeed.
                publisherFeedModelDao.insertBookmarkFeed(user.data.feed[i])
            }

            for (i in 0 until user.data.followingList.size) {
                isFollowingDao.insertFollowing(
                    FollowingListModel(
                        user.data.followingList[i]
                    )
                )
            }
        }
    }

    /**
     * Public entry point that passes its arguments unchanged to performUserAction.
     */
    fun userAction(
        action: String?, uniqueId: String?,
        status: Int?, postType: String?,
        compositeDisposable: CompositeDisposable
    ) {
        performUserAction(action, uniqueId, status, postType, compositeDisposable)
    }

    /**
     * Public entry point for follow and unfollow, delegating to performUserFollow.
     */
    fun userFollow(
        publisher: String?, status: Int?,
        compositeDisposable: CompositeDisposable
    ) = performUserFollow(publisher, status, compositeDisposable)

    /**
     * Reports one view of videoId. The body carries only the video id and no token, and both the
     * response and any error are ignored.
     */
    fun videoViewCount(
        videoId: String?,
        compositeDisposable: CompositeDisposable
    ) {
        retrofit.create(FeedInterface::class.java)
            .videoViewCount(VideoViewCount(videoId))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: UserActionResponse) {
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * Reports watch time with the same fields as userAction plus duration. The response is ignored
     * and no local table is changed.
     */
    fun videoViewTime(
        action: String?, uniqueId: String?,
        status: Int?, postType: String?, duration: Long?,
        compositeDisposable: CompositeDisposable
    ) {
        retrofit.create(FeedInterface::class.java)
            .videoViewTime(
                VideoViewTime(
                    sharedPreferences.getString(
                        "UserAccessToken",
                        "default"
                    ),
                    action, uniqueId, System.currentTimeMillis(), status, postType, duration
                )
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                // Registering the Disposable lets the caller cancel this report along with its
                // other requests.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: UserActionResponse) {
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {

                }
            })
    }
}

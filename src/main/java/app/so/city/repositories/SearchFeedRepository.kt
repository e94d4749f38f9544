/*
 * Keeps the local like, bookmark and following tables in step with the server and with search
 * results. Network calls go through a FeedInterface built from the injected Retrofit. They send
 * the token stored under "UserAccessToken", which falls back to "default" when absent. They
 * subscribe and observe on the io scheduler, so DAO writes in the callbacks run off the main
 * thread. Each subscription is added to the caller's CompositeDisposable, so the caller must
 * dispose it to cancel pending requests. The two handle methods copy server-reported flags, and
 * for search also articles, publishers and followings, straight into the DAOs.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.SearchListingModel
import app.so.city.models.gson.UserActionBody
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.search.article.SearchData
import app.so.city.models.network.FeedInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class SearchFeedRepository @Inject constructor(
    @Named("CommonAPI")
    val retrofit: Retrofit,
    val articleDetailDao: ArticleDetailDao,
    val publisherDao: PublisherDao,
    val sharedPreferences: SharedPreferences,
    val isLikedDao: IsLikedDao,
    val isBookmarkedDao: IsBookmarkedDao,
    val isFollowingDao: IsFollowingDao
) {
    /**
     * Sends one like or bookmark action with the current epoch milliseconds as its timestamp. The
     * local table changes only in onNext and only when success is true, so a failed request leaves
     * local state untouched. Status 0 removes the id and status 1 adds it; any other action or
     * status changes nothing locally.
     */
    private fun performUserAction(action: String?, uniqueId: String?, status: Int?,
                                  postType: String?, compositeDisposable: CompositeDisposable) {
        // Retrofit.create builds a new FeedInterface proxy on every call.
        retrofit.create(FeedInterface::class.java)
            .userAction(UserActionBody(
                sharedPreferences.getString("UserAccessToken", "default"),
                action,
                uniqueId,
                System.currentTimeMillis(),
                status,
                postType))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                // An error changes no local table here, unlike performUserFollow, which restores
                // the previous follow state.
                override fun onError(e: Throwable) {
                }

                override fun onNext(t: UserActionResponse) {
                    // Example: action "like", status 1 and success true reach the insert below. A
                    // null success throws inside onNext. A null action compares unequal, so
                    // nothing is written.
                    if (t.success!! && action.equals("like") && status == 0) {
                        isLikedDao.delete(uniqueId)
                    }
                    if (t.success!! && action.equals("like") && status == 1) {
                        // uniqueId is force-unwrapped here, so a null id with status 1 throws. The
                        // delete paths pass the nullable id as is.
                        isLikedDao.insertLiked(LikedListModel(uniqueId!!))
                    }
                    if (t.success!! && action.equals("bookmark") && status == 0) {
                        isBookmarkedDao.delete(uniqueId)
                    }
                    if (t.success!! && action.equals("bookmark") && status == 1) {
                        isBookmarkedDao.insertBookmarked(BookmarkedListModel(uniqueId!!))
                    }
                }

                override fun onComplete() {
                }

                // Registering the disposable lets the caller cancel the request by clearing or
                // disposing its CompositeDisposable.
                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                }
            })
    }

    /**
     * Follows the same flow as performUserAction, but sends the fields as separate arguments. The
     * timestamp goes as a string, and no postType is sent.
     */
    private fun performUserListingAction(
        action: String?, uniqueId: String?,
        status: Int?, compositeDisposable: CompositeDisposable
    ) {
        retrofit.create(FeedInterface::class.java)
            .userListingAction(
                sharedPreferences.getString("UserAccessToken", "default"),
                action, uniqueId, System.currentTimeMillis().toString(), status
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onError(e: Throwable) {
                }

                override fun onNext(t: UserActionResponse) {
                    if (t.success!! && action.equals("like") && status == 0) {
                        isLikedDao.delete(uniqueId)
                    }
                    if (t.success!! && action.equals("like") && status == 1) {
                        isLikedDao.insertLiked(LikedListModel(uniqueId!!))
                    }
                    if (t.success!! && action.equals("bookmark") && status == 0) {
                        isBookmarkedDao.delete(uniqueId)
                    }
                    if (t.success!! && action.equals("bookmark") && status == 1) {
                        isBookmarkedDao.insertBookmarked(BookmarkedListModel(uniqueId!!))
                    }
                }

                override fun onComplete() {
                }

                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                }
            })
    }

    /**
     * Overwrites local like and bookmark state for every feed item with the server's flags. It
     * then inserts articles, publishers and followed ids. A null success flag throws; a false one
     * writes nothing.
     */
    fun handleResponse(searchData: SearchData) {
        if (searchData.success!!) {
            for (i in 0 until searchData.data.feed.size) {
                val feedModel = searchData.data.feed[i]
                if (feedModel.isLiked) {
                    // When feedEntity or its entityId is null, null is passed to insertLiked or
                    // delete.
                    isLikedDao.insertLiked(feedModel.feedEntity?.entityId?.let { LikedListModel(it) })
                } else {
                    isLikedDao.delete((feedModel.feedEntity?.entityId))
                }
                if (feedModel.isBookmarked) {
                    isBookmarkedDao.insertBookmarked(
                        feedModel.feedEntity?.entityId?.let {
                            BookmarkedListModel(
                                it
                            )
                        }
                    )
                } else {
                    isBookmarkedDao.delete(feedModel.feedEntity?.entityId)
                }
            }
            for (i in 0 until searchData.data.articles.size) {
                articleDetailDao.insertArticle(searchData.data.articles[i])
            }
            for (i in 0 until searchData.data.publishers.size) {
                publisherDao.insertPublisher(searchData.data.publishers[i])
            }
            // Followed ids are only inserted here, never removed, so an id absent from this
            // response keeps its local following entry.
            for (i in 0 until searchData.data.followingList.size) {
                isFollowingDao.insertFollowing(FollowingListModel(searchData.data.followingList[i]))
            }
        }
    }

    /**
     * Unlike handleResponse, this method has no success check. Every listing entry must be
     * non-null, because the !! on isLiked and isBookmarked throws for a null entry.
     */
    fun handleResponseForListing(data: SearchListingModel) {

        for (i in 0 until data.listingData.size) {
            if (data.listingData[i]!!.isLiked) {
                isLikedDao.insertLiked(data.listingData[i]?._id?.let { LikedListModel(it) })
            } else {
                isLikedDao.delete((data.listingData[i]?._id))
            }
            // Example: an entry with isLiked true and isBookmarked false inserts its _id into the
            // liked table and deletes it from the bookmarked table.
            if(data.listingData[i]!!.isBookmarked) {
                isBookmarkedDao.insertBookmarked(data.listingData[i]?._id?.let {
                    BookmarkedListModel(
                        it
                    )
                })
            } else {
                isBookmarkedDao.delete((data.listingData[i]?._id))
            }
        }
    }

    /**
     * Sends a follow (status 1) or unfollow (status 0) for followingId, using the "username" and
     * "UserAccessToken" preferences, each falling back to "default". onNext applies the change
     * locally only on success.
     */
    fun performUserFollow(
        followingId: String?, status: Int?,
        compositeDisposable: CompositeDisposable
    ) {
        retrofit.create(FeedInterface::class.java)
            .followUnfollow(
                followingId, sharedPreferences.getString("username", "default"),
                status, sharedPreferences.getString("UserAccessToken", "default")
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                }

                override fun onNext(t: UserActionResponse) {
                    if (t.success!! && status == 0) {
                        isFollowingDao.delete(followingId)
                    }
                    if (t.success!! && status == 1) {
                        // followingId is force-unwrapped, so a null id with status 1 throws inside
                        // onNext.
                        isFollowingDao.insertFollowing(FollowingListModel(followingId!!))
                    }
                }

                // Roll back the local follow state when the request fails
                override fun onError(e: Throwable) {
                    // Example: an unfollow (status 0) that fails re-inserts the id, and a failed
                    // follow (status 1) deletes it. Any other status changes nothing.
                    if (status == 0) {
                        isFollowingDao.insertFollowing(FollowingListModel(followingId!!))
                    } else if (status == 1) {
                        isFollowingDao.delete(followingId)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Public entry point; it only delegates to performUserAction with the same arguments.
     */
    fun userAction(action: String?, uniqueId: String?, status: Int?, postType: String?,
                   compositeDisposable: CompositeDisposable) {
        performUserAction(action, uniqueId, status, postType, compositeDisposable)
    }

    /**
     * Public entry point; it only delegates to performUserListingAction, which has no postType.
     */
    fun userListingAction(action: String?, uniqueId: String?,
                          status: Int?, compositeDisposable: CompositeDisposable) {
        performUserListingAction(action, uniqueId, status, compositeDisposable)
    }
}

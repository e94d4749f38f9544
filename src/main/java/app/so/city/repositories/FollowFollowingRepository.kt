/*
 * Sends follow and unfollow requests for a publisher and mirrors the outcome in a local table of
 * followed usernames through IsFollowingDao. Judging by the callbacks, status 1 means follow and 0
 * means unfollow. On success the table is set to the requested state; on error it is set to the
 * opposite state. addFollowing fills the same table in bulk from a fetched following list.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.followfollowing.FollowFollowingData
import app.so.city.models.network.FeedInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class FollowFollowingRepository @Inject constructor(
    @param:Named("CommonAPI") val retrofit: Retrofit,
    val sharedPreferences: SharedPreferences,
    val isFollowingDao: IsFollowingDao
) {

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

                override fun onNext(response: UserActionResponse) {
                    // A status of null, or of anything other than 0 or 1, leaves the table
                    // untouched on both success and error.
                    if (response.success!! && status == 0) {
                        isFollowingDao.delete(publisher)
                    } else if (response.success!! && status == 1) {
                        isFollowingDao.insertFollowing(
                            FollowingListModel(publisher!!)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request writes the reverse of the requested change: a failed
                    // unfollow (0) inserts the publisher and a failed follow (1) deletes it.
                    if (status == 0) {
                        isFollowingDao.insertFollowing(
                            FollowingListModel(publisher!!)
                        )
                    } else if (status == 1) {
                        isFollowingDao.delete(publisher)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * This public entry point forwards its arguments unchanged to performUserFollow.
     */
    fun userFollow(publisher: String?, status: Int?, compositeDisposable: CompositeDisposable) {
        performUserFollow(publisher, status, compositeDisposable)
    }

    fun addFollowing(followFollowingData: FollowFollowingData) {
        // Nothing is written unless success is true, and success!! throws if it is null. Each
        // username gets its own insert, so duplicates are handled however insertFollowing handles
        // them.
        if (followFollowingData.success!!) {
            for (i in 0 until followFollowingData.data.list.size) {
                isFollowingDao.insertFollowing(
                    FollowingListModel(
                        followFollowingData.data.list[i].username
                    )
                )
            }
        }
    }

}

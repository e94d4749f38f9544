/*
 * Loads, page by page, the followers of the publisher given at construction, and keeps a local
 * table of followed usernames in step through IsFollowingDao. Each request posts a
 * FollowFollowingBody carrying the offset, the stored access token and the publisher. loadInitial
 * sends the current offset, and each loadAfter first raises it by 10. On the first page, users
 * marked as followed are inserted and all others are deleted; later pages only insert, and only
 * when the response reports success. Status strings trace loading, completion and errors for the
 * FollowersDataSource factory, which starts a fresh instance after invalidation.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.followfollowing.FollowFollowingBody
import app.so.city.models.gson.followfollowing.FollowFollowingData
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.network.FollowFollowingInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * Keys are Unit here too, so position lives only in offset and pages must load in order.
 */
class FollowersPagingDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var isFollowingDao: IsFollowingDao,
    var compositeDisposable: CompositeDisposable,
    var publisher: String
) : ItemKeyedDataSource<Unit, FollowFollowingListObject>() {

    /**
     * Posted from both the caller's thread and io-thread observers; postValue delivers to
     * observers on the main thread.
     */
    private val _status = MutableLiveData<String>()
    val status: LiveData<String>
        get() = _status

    // offset sent with each request, advanced by 10 per page
    var offset = 0

    /**
     * No key is derived from an item; the next request depends only on offset.
     */
    override fun getKey(item: FollowFollowingListObject) {}


    /**
     * With offset at 0 after the initial load, successive calls request offsets 10, 20 and so on.
     */
    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<FollowFollowingListObject>) {
        _status.postValue("loading")

        offset+=10

        // The io scheduler on both observeOn and subscribeOn means the DAO writes and the paging
        // callback run off the main thread.
        retrofit.create(FollowFollowingInterface::class.java).getFollowers(
            FollowFollowingBody(
                offset,
                sharedPreferences.getString("UserAccessToken", "default"),
                publisher
            )
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(object : Observer<FollowFollowingData>{
            override fun onComplete() {
                _status.postValue("completed")
            }

            override fun onSubscribe(d: Disposable) {
                // Lets the owner of compositeDisposable cancel the request if it is still running.
                compositeDisposable.add(d)
            }

            override fun onNext(t: FollowFollowingData) {
                // Only a successful response updates the table, but the list still reaches paging
                // below whatever success holds.
                if (t.success!!){
                    for (s in t.data.list) {
                        // Later pages only add followed users; a user shown as not followed keeps
                        // any existing row.
                        if (s.isFollowing) {
                            isFollowingDao.insertFollowing(FollowingListModel(s.username))
                        }
                    }
                }
                // Delivered after the DAO writes, unlike the initial load, which delivers first.
                callback.onResult(t.data.list)
            }

            override fun onError(e: Throwable) {
                // No result reaches the paging callback here; only the status changes.
                _status.postValue("error after")
            }

        })

    }


    /**
     * Left empty, so the list is never extended at its start.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<FollowFollowingListObject>) {}


    /**
     * Sends the offset as it stands, which is 0 for a new instance from the factory.
     */
    override fun loadInitial(params: LoadInitialParams<Unit>, callback: LoadInitialCallback<FollowFollowingListObject>) {
        _status.postValue("initial loading")
        retrofit.create(FollowFollowingInterface::class.java).getFollowers(
            FollowFollowingBody(
                offset,
                sharedPreferences.getString("UserAccessToken", "default"),
                publisher
            )
        ).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(object : Observer<FollowFollowingData>{
            override fun onComplete() {
                _status.postValue("completed")
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: FollowFollowingData) {
                // The first page goes to paging before the table is synced.
                callback.onResult(t.data.list)
                // For each user on this page, the table is made to match: followed usernames are
                // inserted and others removed, so a user unfollowed elsewhere drops out.
                for (s in t.data.list){
                    if (s.isFollowing){
                        isFollowingDao.insertFollowing(FollowingListModel(
                            s.username
                        ))
                    }
                    else{
                        // Removal is keyed by username.
                        isFollowingDao.delete(s.username)
                    }
                }
            }

            override fun onError(e: Throwable) {
                _status.postValue("error initial")
            }

        })
    }
}

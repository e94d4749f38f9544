/*
 * Pages people search results in steps of 10 and keeps the local following table in line with each
 * page. loadInitial sends the current offset, and each loadAfter raises it by 10 first, so the
 * second page asks for 10 and the third for 20. Both loads run on the io scheduler, register their
 * Disposable with the shared CompositeDisposable and post text status values. When a response
 * reports success, each returned user is inserted into or deleted from IsFollowingDao according to
 * its isFollowing flag, and then the list goes to the paging callback.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.followfollowing.FollowFollowingData
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.network.SearchInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 * The key type is Unit, so getKey returns nothing and the paging position is held only in offset.
 */
class SearchPeoplePagingDataSource(
    var query: String,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var isFollowingDao: IsFollowingDao,
    var compositeDisposable: CompositeDisposable,
) :
    ItemKeyedDataSource<Unit, FollowFollowingListObject>() {


    var offset: Int = 0 // skip offset sent with each search request, advanced by 10 on every loadAfter

    /**
     * Writes come from io threads, so every update uses postValue. Observers read the values
     * through status.
     */
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus

    override fun getKey(item: FollowFollowingListObject) {}
    override fun loadAfter(params: LoadParams<Unit>, callback: LoadCallback<FollowFollowingListObject>) {
        mutableStatus.postValue("loading")
        // Raised before the request so the initial page, fetched at the starting offset, is not
        // requested again.
        offset += 10
        // The stored username is sent with the query and offset; if none is stored, the literal
        // "default" is sent.
        retrofit.create(SearchInterface::class.java).getSearchResultPeople(
            sharedPreferences.getString("username", "default"),
            query,
            offset
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FollowFollowingData> {
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    // On error no result is passed to the callback, and offset stays advanced.
                    mutableStatus.postValue("error after")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FollowFollowingData) {
                    // Local rows are changed only when success is true and the page has users; the
                    // list is passed to the callback in either case.
                    if (t.success!! && t.data.list.isNotEmpty()) {
                        for (user in t.data.list) {
                            // Following users are inserted and the rest are deleted by username,
                            // so each row matches the user's flag in the latest page.
                            if (user.isFollowing) {
                                isFollowingDao.insertFollowing(FollowingListModel(user.username))
                            } else {
                                isFollowingDao.delete(user.username)
                            }
                        }
                    }
                    // An empty list is still delivered here, which tells the paging library there
                    // is nothing more to append.
                    callback.onResult(t.data.list)
                }

            })
    }

    /**
     * Left empty because offset only grows, so there is no earlier page to load.
     */
    override fun loadBefore(params: LoadParams<Unit>, callback: LoadCallback<FollowFollowingListObject>) {

    }

    override fun loadInitial(
        params: LoadInitialParams<Unit>,
        callback: LoadInitialCallback<FollowFollowingListObject>
    ) {
        mutableStatus.postValue("initial loading")
        // Sends offset unchanged, which is 0 for a new instance.
        retrofit.create(SearchInterface::class.java).getSearchResultPeople(
            sharedPreferences.getString("username", "default"),
            query,
            offset
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FollowFollowingData> {
                override fun onComplete() {
                    mutableStatus.postValue("completed")
                }

                override fun onError(e: Throwable) {
                    // On this error the callback is not called, so no initial page reaches the
                    // paging library.
                    mutableStatus.postValue("error initial")
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: FollowFollowingData) {
                    if (t.success!! && t.data.list.isNotEmpty()) {
                        for (user in t.data.list) {
                            if (user.isFollowing) {
                                isFollowingDao.insertFollowing(FollowingListModel(user.username))
                            } else {
                                isFollowingDao.delete(user.username)
                            }
                        }
                    }
                    // The whole page is delivered, including users whose following rows were just
                    // deleted.
                    callback.onResult(t.data.list)
                }

            })
    }

}

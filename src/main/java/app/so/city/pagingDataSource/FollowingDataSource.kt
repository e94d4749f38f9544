package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.repositories.FollowFollowingRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class FollowingDataSource
constructor(
    followFollowingRepository: FollowFollowingRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable,
    var publisher: String
) :
    DataSource.Factory<Unit, FollowFollowingListObject>() {

    // One paging source is built with the factory, and create() always returns that same instance,
    // so getStatus() reports on the source the pager uses.
    private val followingKeyedDataSource =
        FollowingPagingDataSource(
            retrofit,
            sharedPreferences,
            followFollowingRepository,
            compositeDisposable,
            publisher
        )

    override fun create(): DataSource<Unit, FollowFollowingListObject> {
        return followingKeyedDataSource
    }

    // Exposes the status of that shared instance: "initial loading", "loading", "completed",
    // "error initial" or "error after".
    fun getStatus(): LiveData<String>? {
        return followingKeyedDataSource.status
    }
}

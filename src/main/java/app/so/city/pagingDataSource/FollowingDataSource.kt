package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.repositories.FollowFollowingRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class FollowingDataSource
constructor(
    var followFollowingRepository: FollowFollowingRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable,
    var publisher: String
) :
    DataSource.Factory<Unit, FollowFollowingListObject>() {

    // One paging source is built with the factory, and create() returns it until the paging library
    // invalidates it, then a new one whose offset starts again at 0.
    private var followingKeyedDataSource =
        FollowingPagingDataSource(
            retrofit,
            sharedPreferences,
            followFollowingRepository,
            compositeDisposable,
            publisher
        )

    // The source in use, so getStatus() reports on the source the pager uses.
    private val source = MutableLiveData(followingKeyedDataSource)

    override fun create(): DataSource<Unit, FollowFollowingListObject> {
        if (followingKeyedDataSource.isInvalid) {
            followingKeyedDataSource = FollowingPagingDataSource(retrofit, sharedPreferences, followFollowingRepository, compositeDisposable, publisher)
            source.postValue(followingKeyedDataSource)
        }
        return followingKeyedDataSource
    }

    // Exposes the status of the instance in use: "initial loading", "loading", "completed",
    // "error initial" or "error after".
    fun getStatus(): LiveData<String>? {
        return Transformations.switchMap(source) { it.status }
    }
}

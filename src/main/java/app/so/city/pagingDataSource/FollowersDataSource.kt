package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class FollowersDataSource(
    var isFollowingDao: IsFollowingDao,
    retrofit: Retrofit,
    sharedPreferences: SharedPreferences,
    compositeDisposable: CompositeDisposable,
    publisher: String
) : DataSource.Factory<Unit, FollowFollowingListObject>()  {

    /**
     * These hold the same objects that were passed to the paging source below.
     */
    var retrofit: Retrofit = retrofit
    var sharedPreferences: SharedPreferences = sharedPreferences
    var compositeDisposable: CompositeDisposable = compositeDisposable
    var publisher: String = publisher

    /**
     * create() hands out this instance until the paging library invalidates it, then a new one whose
     * offset starts again at 0. isFollowingDao is only passed through.
     */
    private var followersKeyedDataSource = FollowersPagingDataSource(retrofit, sharedPreferences, isFollowingDao, compositeDisposable, publisher)

    // The source in use, so getStatus() follows each new one.
    private val source = MutableLiveData(followersKeyedDataSource)

    override fun create(): DataSource<Unit, FollowFollowingListObject> {
        if (followersKeyedDataSource.isInvalid) {
            followersKeyedDataSource = FollowersPagingDataSource(retrofit, sharedPreferences, isFollowingDao, compositeDisposable, publisher)
            source.postValue(followersKeyedDataSource)
        }
        return followersKeyedDataSource
    }

    fun getStatus(): LiveData<String>?{
        return Transformations.switchMap(source) { it.status }
    }
}

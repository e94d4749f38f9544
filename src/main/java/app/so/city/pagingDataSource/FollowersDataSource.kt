package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class FollowersDataSource(
    isFollowingDao: IsFollowingDao,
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
     * This single instance is handed out by every create() call, so its offset and its
     * following-state writes persist across refreshes. isFollowingDao is only passed through.
     */
    private val followersKeyedDataSource = FollowersPagingDataSource(retrofit, sharedPreferences, isFollowingDao, compositeDisposable, publisher)

    override fun create(): DataSource<Unit, FollowFollowingListObject> = followersKeyedDataSource

    fun getStatus(): LiveData<String>?{
        return followersKeyedDataSource.status
    }
}

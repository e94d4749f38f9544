package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

/**
 * Factory around one SearchPeoplePagingDataSource built once. create() always returns that same
 * instance, so its offset and status carry over between calls.
 */
class SearchPeopleDataSource(
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var mKey: String,
    var isFollowingDao: IsFollowingDao,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<Unit, FollowFollowingListObject>() {

    private val searchPagingKeyedDataSource: SearchPeoplePagingDataSource =
        SearchPeoplePagingDataSource(
            mKey,
            retrofit,
            sharedPreferences,
            isFollowingDao,
            compositeDisposable
        )

    override fun create(): DataSource<Unit, FollowFollowingListObject> {
        return searchPagingKeyedDataSource
    }

    /**
     * The status here belongs to that single shared instance.
     */
    fun getStatus(): LiveData<String>? {
        return searchPagingKeyedDataSource.status
    }
}

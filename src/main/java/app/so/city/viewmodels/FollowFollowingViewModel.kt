/*
 * Builds paged follower and following lists for a publisher and forwards follow changes to
 * FollowFollowingRepository. Each list comes from a new data source factory that shares the
 * Retrofit client, SharedPreferences and CompositeDisposable, and its pages are fetched on the
 * view model's pool. The factory's status LiveData is stored in status, which the later of the two
 * calls overwrites.
 */
package app.so.city.viewmodels

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.pagingDataSource.FollowersDataSource
import app.so.city.pagingDataSource.FollowingDataSource
import app.so.city.repositories.FollowFollowingRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class FollowFollowingViewModel @Inject constructor(
    val followFollowingRepository: FollowFollowingRepository,
    val isFollowingDao: IsFollowingDao,
    @Named("CommonAPI")
    val retrofit: Retrofit,
    val sharedPreferences: SharedPreferences,
    val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    /**
     * The first load asks for 10 items and each later page for 15. With no placeholders, the list
     * only grows as pages arrive.
     */
    private var pagelistConfig: PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(10)
        .setPageSize(15)
        .build()

    /**
     * One five-thread pool fetches the pages of every list built here. Dagger hands this same view
     * model to each new screen, also after onCleared, so the pool is never shut down.
     */
    private val executor = Executors.newFixedThreadPool(5)

    /**
     * Holds the status of whichever list was built most recently. An observer attached earlier
     * stays on the old list's status.
     */
    var status: LiveData<String>? = null

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * The followers source reads through IsFollowingDao, while the following source gets the
     * repository instead.
     */
    fun getPagedFollowers(publisher: String): LiveData<PagedList<FollowFollowingListObject>> {
        val dataSourceFactory =
            FollowersDataSource(
                isFollowingDao,
                retrofit,
                sharedPreferences,
                compositeDisposable,
                publisher
            )

        status = dataSourceFactory.getStatus()

        val followers = LivePagedListBuilder(
            dataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return followers
    }


    fun getPagedFollowing(publisher: String): LiveData<PagedList<FollowFollowingListObject>> {
        val dataSourceFactory =
            FollowingDataSource(
                followFollowingRepository,
                retrofit,
                sharedPreferences,
                compositeDisposable, publisher
            )

        status = dataSourceFactory.getStatus()

        val following = LivePagedListBuilder(
            dataSourceFactory,
            pagelistConfig
        ).setFetchExecutor(executor)
            .build()

        return following
    }

    /**
     * Here status is the follow value sent to the repository; the parameter shadows the status
     * field above.
     */
    fun userFollow(publisher: String?, status: Int?) {
        followFollowingRepository.userFollow(publisher, status, compositeDisposable)
    }

}

/*
 * Builds a paged list of posts from YourPostsDataSource and forwards post actions to
 * YourPostsRepository. Unlike the search lists, the data source takes no query and uses the
 * injected SharedPreferences. getPagedPosts makes a new source on each call, points status at it,
 * and pages it with the shared config and fetch pool. All requests register with one
 * CompositeDisposable that onCleared clears.
 */
package app.so.city.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.pagingDataSource.YourPostsDataSource
import app.so.city.repositories.YourPostsRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

class YourPostsViewModel @Inject constructor(val yourPostsRepository: YourPostsRepository, @Named("CommonAPI") val retrofit: Retrofit, val sharedPreferences: SharedPreferences, val compositeDisposable: CompositeDisposable) : ViewModel() {



    /**
     * Null until getPagedPosts runs; each later call replaces it with the new source's status.
     */
    var status: LiveData<String>? = null

    /**
     * The first load asks for about 10 items and each later load for 15, with no placeholders for
     * items not yet loaded.
     */
    private var pagelistConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(10)
            .setPageSize(15)
            .build()

    /**
     * One five-thread pool fetches the pages of every list built here. Dagger hands this same view
     * model to each new screen, also after onCleared, so the pool is never shut down.
     */
    private val myExecutor = Executors.newFixedThreadPool(5)

    // RxJava Dispose
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }


    fun getPagedPosts(): LiveData<PagedList<YourPostsFeedObject>> {
        val yourPostsDataSource = YourPostsDataSource(yourPostsRepository, retrofit, sharedPreferences, compositeDisposable)

        status = yourPostsDataSource.getStatus()
        return LivePagedListBuilder(yourPostsDataSource, pagelistConfig)
                .setFetchExecutor(myExecutor)
                .build()
    }

    fun userAction(action: String?, uniqueId: String?, status: Int?, postType : String?) {
        yourPostsRepository.userAction(action, uniqueId, status, postType, compositeDisposable)
    }


}

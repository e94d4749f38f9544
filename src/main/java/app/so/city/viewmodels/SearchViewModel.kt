/*
 * Builds paged search results for feed articles, listings and people, and forwards like, listing
 * and follow actions from the search screens to SearchFeedRepository. Each getPaged call makes a
 * new data source from the query and the caller's SharedPreferences. It points status at that
 * source's status stream, then pages the source through LivePagedListBuilder with the shared page
 * config and fetch pool. All network work registers with one CompositeDisposable, which onCleared
 * clears. Observers must read status after calling the getter they want, because each call
 * replaces it.
 */
package app.so.city.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.pagingDataSource.SearchFeedDataSource
import app.so.city.pagingDataSource.SearchListingDataSource
import app.so.city.pagingDataSource.SearchPeopleDataSource
import app.so.city.repositories.SearchFeedRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

class SearchViewModel @Inject constructor(val searchFeedRepository: SearchFeedRepository, @Named("CommonAPI") val retrofit: Retrofit, private val isFollowingDao: IsFollowingDao, val compositeDisposable: CompositeDisposable) : ViewModel() {



    /**
     * Holds the status stream of whichever data source was built last; it is null until one of the
     * getPaged methods runs.
     */
    var status: LiveData<String>? = null

    /**
     * With no placeholders, the list grows only as pages arrive; the first load asks for about 10
     * items and each later load for 15.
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

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun getPagedSearch(query: String?, sharedPreferences: SharedPreferences): LiveData<PagedList<SearchFeedModel>> {

        // query!! throws a NullPointerException on a null query, so callers must pass a non-null
        // search string despite the nullable parameter.
        val searchFeedDataSource = SearchFeedDataSource(searchFeedRepository, retrofit, sharedPreferences, query!!, compositeDisposable)
        status = searchFeedDataSource.getStatus()
        return LivePagedListBuilder(searchFeedDataSource, pagelistConfig)
                .setFetchExecutor(myExecutor)
                .build()

    }


    fun getPagedListingSearch(query: String?, sharedPreferences: SharedPreferences, listingDao: ListingDao): LiveData<PagedList<ListingData>> {

        val searchListingDataSource = SearchListingDataSource(searchFeedRepository, retrofit, sharedPreferences, query!!, listingDao, compositeDisposable)
        status = searchListingDataSource.getStatus()
        return LivePagedListBuilder(searchListingDataSource, pagelistConfig)
                .setFetchExecutor(myExecutor)
                .build()
    }

    fun getPagedPeople(query: String?, sharedPreferences: SharedPreferences): LiveData<PagedList<FollowFollowingListObject>> {

        val searchPeopleDataSource = SearchPeopleDataSource(retrofit, sharedPreferences, query!!, isFollowingDao, compositeDisposable)
        status = searchPeopleDataSource.getStatus()
        return LivePagedListBuilder(searchPeopleDataSource, pagelistConfig)
                .setFetchExecutor(myExecutor)
                .build()

    }

    /**
     * Each action passes the shared disposable, so the repository's request is disposed when
     * onCleared clears it.
     */
    fun userAction(action: String?, uniqueId: String?, status: Int?, postType: String?) {
        searchFeedRepository.userAction(action, uniqueId, status, postType, compositeDisposable)
    }


    fun listingUserAction(action: String?, uniqueId: String?, status: Int?) {
        searchFeedRepository.userListingAction(action, uniqueId, status, compositeDisposable)
    }

    fun userFollow(publisher: String?, status: Int?) {
        searchFeedRepository.performUserFollow(publisher, status, compositeDisposable)
    }

    fun isFollowingDao() = isFollowingDao

}

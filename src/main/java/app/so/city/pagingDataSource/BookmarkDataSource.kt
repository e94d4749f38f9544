package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.repositories.PublisherRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class BookmarkDataSource(
    var id: String?,
    var publisherRepository: PublisherRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable

) : DataSource.Factory<Unit, UserBookmarksModel>() {

    /**
     * create() returns this instance until the paging library invalidates it, then a new one whose
     * offset starts again at 0.
     */
    private var bookmarksKeyedDataSource =
        BookmarkPagingDataSource(
            id, retrofit, sharedPreferences, publisherRepository, compositeDisposable
        )

    // The source in use, so getStatus() follows each new one.
    private val source = MutableLiveData(bookmarksKeyedDataSource)

    override fun create(): DataSource<Unit, UserBookmarksModel> {
        if (bookmarksKeyedDataSource.isInvalid) {
            bookmarksKeyedDataSource = BookmarkPagingDataSource(id, retrofit, sharedPreferences, publisherRepository, compositeDisposable)
            source.postValue(bookmarksKeyedDataSource)
        }
        return bookmarksKeyedDataSource
    }

    /**
     * Exposes the status strings posted by the BookmarkPagingDataSource in use.
     */
    fun getStatus(): LiveData<String>?{
        return Transformations.switchMap(source) { it.status }
    }

}

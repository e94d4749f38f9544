package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.repositories.PublisherRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class BookmarkDataSource(
    var id: String?,
    publisherRepository: PublisherRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable

) : DataSource.Factory<Unit, UserBookmarksModel>() {

    /**
     * create() returns this one instance every time, so its offset i and its status LiveData carry
     * over to every DataSource the paging library asks for.
     */
    private val bookmarksKeyedDataSource =
        BookmarkPagingDataSource(
            id, retrofit, sharedPreferences, publisherRepository, compositeDisposable
        )

    override fun create(): DataSource<Unit, UserBookmarksModel> = bookmarksKeyedDataSource

    /**
     * Exposes the status strings posted by the shared BookmarkPagingDataSource instance.
     */
    fun getStatus(): LiveData<String>?{
        return bookmarksKeyedDataSource.status
    }

}

package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.repositories.YourPostsRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class YourPostsDataSource(
    yourPostsRepository: YourPostsRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable
) :
    DataSource
    .Factory<Unit, YourPostsFeedObject>() {


    // One paging source is built along with the factory, and create() returns that same instance
    // on every call, so its offset and status carry over between calls.
    private val yourPostsKeyedDataSource: YourPostsPagingDataSource =
        YourPostsPagingDataSource(
            retrofit,
            sharedPreferences, yourPostsRepository, compositeDisposable
        )

    override fun create(): DataSource<Unit, YourPostsFeedObject> {
        return yourPostsKeyedDataSource
    }

    fun getStatus(): LiveData<String>? {
        return yourPostsKeyedDataSource.status
    }
}

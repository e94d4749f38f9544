/*
 * Supplies the paging library with YourPostsPagingDataSource instances keyed by Unit, and exposes
 * the load status of whichever instance is current. The current instance is kept both in a field
 * and in a LiveData. When create() replaces an invalidated source, status observers are moved to
 * the new one as well.
 */
package app.so.city.pagingDataSource

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource

import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.repositories.YourPostsRepository

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Retrofit

class YourPostsDataSource(
    var yourPostsRepository: YourPostsRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable
) :
    DataSource
    .Factory<Unit, YourPostsFeedObject>() {


    // One paging source is built along with the factory, and create() returns it until the paging
    // library invalidates it, then a new one whose offset starts again at 0.
    private var yourPostsKeyedDataSource: YourPostsPagingDataSource =
        YourPostsPagingDataSource(
            retrofit,
            sharedPreferences, yourPostsRepository, compositeDisposable
        )

    private val source = MutableLiveData(yourPostsKeyedDataSource)

    override fun create(): DataSource<Unit, YourPostsFeedObject> {
        // postValue hands the new source to the main thread later, so observers of getStatus
        // switch to it shortly after create() returns, not at once.
        if (yourPostsKeyedDataSource.isInvalid) {
            yourPostsKeyedDataSource = YourPostsPagingDataSource(retrofit, sharedPreferences, yourPostsRepository, compositeDisposable)
            source.postValue(yourPostsKeyedDataSource)
        }
        return yourPostsKeyedDataSource
    }

    fun getStatus(): LiveData<String>? {
        // Each time source emits, switchMap stops following the previous source's status and
        // follows the new one's.
        return Transformations.switchMap(source) { it.status }
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.repositories.NearbyRepository
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

/**
 * Factory that hands paging the one NearbyPagingDataSource built at construction, so its skip
 * offset and status LiveData persist across create() calls.
 */
class NearbyFeedDataSource(
    nearbyRepository: NearbyRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    latitude: String?,
    longitude: String?,
    var compositeDisposable: CompositeDisposable,
    var filter: String?
): androidx.paging.DataSource.Factory<Unit, NearbyFeedModel>() {

    internal var nearbyKeyedDataSource: NearbyPagingDataSource

    init {
        this.nearbyKeyedDataSource = NearbyPagingDataSource(nearbyRepository, retrofit, sharedPreferences, latitude, longitude, compositeDisposable, filter)
    }

    override fun create(): androidx.paging.DataSource<Unit, NearbyFeedModel> {
        return nearbyKeyedDataSource
    }

    /**
     * Delegates to that single source, so observers see statuses from every load it makes.
     */
    fun getStatus(): LiveData<String>? {
        return nearbyKeyedDataSource.getStatus()
    }
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.repositories.NearbyRepository
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

/**
 * Factory that hands paging the NearbyPagingDataSource built at construction until paging
 * invalidates it, then a new one whose skip offset starts again at 0.
 */
class NearbyFeedDataSource(
    var nearbyRepository: NearbyRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var latitude: String?,
    var longitude: String?,
    var compositeDisposable: CompositeDisposable,
    var filter: String?
): androidx.paging.DataSource.Factory<Unit, NearbyFeedModel>() {

    internal var nearbyKeyedDataSource: NearbyPagingDataSource

    init {
        this.nearbyKeyedDataSource = NearbyPagingDataSource(nearbyRepository, retrofit, sharedPreferences, latitude, longitude, compositeDisposable, filter)
    }

    private val source = MutableLiveData(nearbyKeyedDataSource)

    override fun create(): androidx.paging.DataSource<Unit, NearbyFeedModel> {
        if (nearbyKeyedDataSource.isInvalid) {
            nearbyKeyedDataSource = NearbyPagingDataSource(nearbyRepository, retrofit, sharedPreferences, latitude, longitude, compositeDisposable, filter)
            source.postValue(nearbyKeyedDataSource)
        }
        return nearbyKeyedDataSource
    }

    /**
     * Delegates to the source in use, so observers see statuses from every load it makes.
     */
    fun getStatus(): LiveData<String>? {
        return Transformations.switchMap(source) { it.getStatus() }
    }
}

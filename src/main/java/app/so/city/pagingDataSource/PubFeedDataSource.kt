package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.repositories.PublisherRepository
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

class PubFeedDataSource(
    var id: String?,
    var publisherRepository: PublisherRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<Unit, PublisherFeedModel>() {

    /**
     * Built with the factory; create() returns this instance until the paging library invalidates
     * it, then a new one whose offset starts again at 0.
     */
    private var pubFeedsKeyedDataSource: PubFeedPagingDataSource =
        PubFeedPagingDataSource(
            id,
            retrofit,
            sharedPreferences,
            publisherRepository,
            compositeDisposable
        )

    private val source = MutableLiveData(pubFeedsKeyedDataSource)

    override fun create(): DataSource<Unit, PublisherFeedModel> {
        if (pubFeedsKeyedDataSource.isInvalid) {
            pubFeedsKeyedDataSource = PubFeedPagingDataSource(id, retrofit, sharedPreferences, publisherRepository, compositeDisposable)
            source.postValue(pubFeedsKeyedDataSource)
        }
        return pubFeedsKeyedDataSource
    }
    /**
     * Reads the status LiveData of the data source in use.
     */
    val status: LiveData<String>?
        get() = Transformations.switchMap(source) { it.status }
}

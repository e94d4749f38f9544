package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.repositories.PublisherRepository
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Retrofit

class PubFeedDataSource(
    var id: String?,
    publisherRepository: PublisherRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<Unit, PublisherFeedModel>() {

    /**
     * Built once with the factory, so create() returns this same instance on every call and its
     * offset i and status carry across calls.
     */
    private var pubFeedsKeyedDataSource: PubFeedPagingDataSource =
        PubFeedPagingDataSource(
            id,
            retrofit,
            sharedPreferences,
            publisherRepository,
            compositeDisposable
        )

    override fun create(): DataSource<Unit, PublisherFeedModel> {
        return pubFeedsKeyedDataSource
    }
    /**
     * Reads the status LiveData of that single data source.
     */
    val status: LiveData<String>?
        get() = pubFeedsKeyedDataSource.status
}

package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.repositories.FeedRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import retrofit2.Retrofit

class RelatedFeedsDataSource(
    var feedRepository: FeedRepository,
    var retrofit: Retrofit,
    var sharedPreferences: SharedPreferences,
    var articleId: String?,
    var categories: ArrayList<String>?,
    var city: String?,
    var compositeDisposable: CompositeDisposable
) : DataSource.Factory<String, RelatedFeedModel>() {

    /**
     * Built once from the constructor values. Reassigning articleId, categories or city on this
     * factory later does not change the data source, and create() returns this same instance every
     * time.
     */
    internal var relatedFeedsKeyedDataSource: RelatedFeedsPagingDataSource =
        RelatedFeedsPagingDataSource(
            feedRepository,
            retrofit,
            sharedPreferences,
            articleId,
            categories,
            city,
            compositeDisposable
        )

    override fun create(): DataSource<String, RelatedFeedModel> {
        return relatedFeedsKeyedDataSource
    }
    /**
     * Reads the status LiveData of that single data source.
     */
    val status: LiveData<String>?
        get() = relatedFeedsKeyedDataSource.status
}

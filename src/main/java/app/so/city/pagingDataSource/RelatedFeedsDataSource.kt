package app.so.city.pagingDataSource

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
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
     * Built from the constructor values. Reassigning articleId, categories or city on this factory
     * later does not change this data source; create() returns it until the paging library
     * invalidates it, then a new one.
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

    private val source = MutableLiveData(relatedFeedsKeyedDataSource)

    override fun create(): DataSource<String, RelatedFeedModel> {
        if (relatedFeedsKeyedDataSource.isInvalid) {
            relatedFeedsKeyedDataSource = RelatedFeedsPagingDataSource(feedRepository, retrofit, sharedPreferences, articleId, categories, city, compositeDisposable)
            source.postValue(relatedFeedsKeyedDataSource)
        }
        return relatedFeedsKeyedDataSource
    }
    /**
     * Reads the status LiveData of the data source in use.
     */
    val status: LiveData<String>?
        get() = Transformations.switchMap(source) { it.status }
}

/*
 * Shows a paged list of FilterFeedModel through an inner HomeScreenFeedAdapter that does not hold
 * the data itself. The inner adapter's getItem reads this list and converts each item to a
 * FeedModel on first request; its feed count is this list's count. Count, view type, creation and
 * binding are all passed on to that inner adapter. Range notifications it raises on itself are
 * replayed on this adapter. setNetworkState only reaches the inner adapter.
 */
package app.so.city.views.adapters.home_screen

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.viewmodels.FeedViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import dagger.StorageModule
import java.util.IdentityHashMap

/**
 * One category's feed: the home feed's article and video rows (HomeScreenFeedAdapter does the
 * binding) over this list's items; opened articles are told they come from "FilterHomeFeed".
 */
class FilterHomeFeedAdapter(
    val context: Context,
    picasso: Picasso,
    publisherDao: PublisherDao,
    isFollowingDao: IsFollowingDao,
    isLikedDao: IsLikedDao,
    isBookmarkedDao: IsBookmarkedDao,
    diffCallback: DiffUtil.ItemCallback<FilterFeedModel>,
    feedViewModel: FeedViewModel,
    sharedPreferences: SharedPreferences,
    feedArticleDao: ArticleDetailDao,
    city: String?,
    mFirebaseRemoteConfig: FirebaseRemoteConfig,
    recyclerView: RecyclerView,
    simpleExoPlayer: SimpleExoPlayer?,
    audioAttributes: AudioAttributes
) : PagedListAdapter<FilterFeedModel, RecyclerView.ViewHolder>(diffCallback) {

    /** Each item as a home feed row; kept, since a playing video's player is kept on its item. */
    private val rowItems = IdentityHashMap<FilterFeedModel, FeedModel>()

    private val rows = object : HomeScreenFeedAdapter(
        context, picasso, publisherDao, isFollowingDao, isLikedDao, isBookmarkedDao,
        StorageModule().provideYourFeedCallBack(), feedViewModel, sharedPreferences, feedArticleDao,
        mFirebaseRemoteConfig, recyclerView, simpleExoPlayer, audioAttributes
    ) {
        // The conversion runs once per item object. An item that is equal but is a different
        // instance, as a new page list can bring, gets a new FeedModel.
        override fun getItem(position: Int): FeedModel? =
            this@FilterHomeFeedAdapter.getItem(position)?.let { rowItems.getOrPut(it) { it.asFeedModel() } }

        // super@ reaches PagedListAdapter's own count, without any extra row, rather than this
        // class's getItemCount override below, which returns the inner adapter's total.
        override fun feedItemCount(): Int = super@FilterHomeFeedAdapter.getItemCount()
    }

    init {
        rows.articleOrigin = "FilterHomeFeed"
        // The trailing status row the rows add or take away is this list's.
        rows.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // A changed range sent with a payload also arrives here, without the payload, because
            // the observer's payload variant defaults to this method.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
        })
    }

    /**
     * Arguments go by position, so they must follow FeedModel's parameter order. A null interests
     * list stays null, and null entries are dropped from a list that is present.
     */
    private fun FilterFeedModel.asFeedModel() = FeedModel(
        _id, title, isLiked, isBookmarked, description, imageUrl, imageSlug, placeholder, city, createdBy,
        imagePublicId, interests?.filterNotNullTo(ArrayList()), creationDate, publishDate, primaryCity, videoUrl,
        viewTime, aspectRatio, feedEntity
    )

    fun setNetworkState(state: Boolean) = rows.setNetworkState(state)

    override fun getItemCount(): Int = rows.itemCount

    override fun getItemViewType(position: Int): Int = rows.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        rows.onBindViewHolder(holder, position)
}

package app.so.city.views.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.viewmodels.FeedViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

/**
 * Placeholder until its issue: the constructor and the members its screen calls; it shows no rows.
 */
class RelatedVideoAdapter(
    val context: Context,
    picasso: Picasso,
    publisherDao: PublisherDao,
    isFollowingDao: IsFollowingDao,
    isLikedDao: IsLikedDao,
    isBookmarkedDao: IsBookmarkedDao,
    diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>,
    feedViewModel: FeedViewModel,
    sharedPreferences: SharedPreferences,
    mFirebaseRemoteConfig: FirebaseRemoteConfig,
    recyclerView: RecyclerView,
    simpleExoPlayer: SimpleExoPlayer?,
    audioAttributes: AudioAttributes
) : PagedListAdapter<RelatedFeedModel, RecyclerView.ViewHolder>(diffCallback) {

    fun setNetworkState(loading: Boolean) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

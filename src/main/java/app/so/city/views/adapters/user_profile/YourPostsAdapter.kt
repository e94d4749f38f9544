package app.so.city.views.adapters.user_profile

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.viewmodels.YourPostsViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.squareup.picasso.Picasso

/**
 * Placeholder until its issue: the constructor and the members its screen calls; it shows no rows.
 */
class YourPostsAdapter(
    val context: Context,
    picasso: Picasso,
    publisherDao: PublisherDao,
    diffCallback: DiffUtil.ItemCallback<YourPostsFeedObject>,
    isLikedDao: IsLikedDao,
    isBookmarkedDao: IsBookmarkedDao,
    yourPostsViewModel: YourPostsViewModel,
    sharedPreferences: SharedPreferences,
    feedArticleDao: ArticleDetailDao,
    recyclerView: RecyclerView,
    simpleExoPlayer: SimpleExoPlayer?,
    audioAttributes: AudioAttributes
) : PagedListAdapter<YourPostsFeedObject, RecyclerView.ViewHolder>(diffCallback) {

    fun setNetworkState(loading: Boolean) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

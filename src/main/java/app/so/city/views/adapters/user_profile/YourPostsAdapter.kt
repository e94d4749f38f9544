/*
 * Adapts YourPostsFeedObject rows to FeedRowsAdapter and supplies its two hooks. The constructor
 * passes the context, Picasso, diff callback, like and bookmark DAOs and preferences to
 * FeedRowsAdapter under the "YourPosts" tag. feedItem turns each item into a PublisherFeedModel.
 * userAction hands actions on a row to yourPostsViewModel, which is a public var, so the view
 * model in use can be swapped after construction.
 */
package app.so.city.views.adapters.user_profile

import android.content.Context
import android.content.SharedPreferences
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.viewmodels.YourPostsViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.squareup.picasso.Picasso

/**
 * The user's own posts on YourPosts, as feed rows; a video opens on its own screen.
 */
class YourPostsAdapter(
    context: Context,
    picasso: Picasso,
    publisherDao: PublisherDao,
    diffCallback: DiffUtil.ItemCallback<YourPostsFeedObject>,
    isLikedDao: IsLikedDao,
    isBookmarkedDao: IsBookmarkedDao,
    var yourPostsViewModel: YourPostsViewModel,
    sharedPreferences: SharedPreferences,
    feedArticleDao: ArticleDetailDao,
    recyclerView: RecyclerView,
    simpleExoPlayer: SimpleExoPlayer?,
    audioAttributes: AudioAttributes
) : FeedRowsAdapter<YourPostsFeedObject>(context, picasso, diffCallback, isLikedDao, isBookmarkedDao, sharedPreferences, "YourPosts") {

    /**
     * Copies the fields by position, in the order PublisherFeedModel's constructor takes them. A
     * field added to either type must be added here too, in the matching slot.
     */
    override fun feedItem(item: YourPostsFeedObject) = with(item) {
        PublisherFeedModel(_id, title, isLiked, isBookmarked, description, imageUrl, imageSlug, placeholder, city, createdBy,
            imagePublicId, interests, creationDate, publishDate, primaryCity, videoUrl, viewTime, aspectRatio, feedEntity)
    }

    /**
     * Forwards all four arguments unchanged, and returns whatever the view model's userAction
     * returns.
     */
    override fun userAction(action: String, uniqueId: String?, status: Int, postType: String) =
        yourPostsViewModel.userAction(action, uniqueId, status, postType)
}

/*
 * Pages any item type T into the bookmark row layouts, turning each item into a PublisherFeedModel
 * through feedItem for the view type, the binding and the intents. Subclasses choose T, the
 * conversion and where userAction sends the action. A bind first drops the observers the recycled
 * row still holds, then fetches fresh like and bookmark LiveData, keeps them on the row's tag and
 * observes them with observers built for the holder's type. A false network state appends one
 * placeholder row, which is never bound.
 */
package app.so.city.views.adapters.user_profile

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.inflate
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter.BmFeedsViewHolder
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter.BmVideoViewHolder
import com.squareup.picasso.Picasso

/**
 * A profile's paged feed (a publisher's, the user's own posts) in the bookmark rows: a tap opens
 * the article or the video, the menu shows like, share and bookmark, and setNetworkState(false)
 * adds a loading row at the end. The context is the screen, which owns the rows' observers.
 */
abstract class FeedRowsAdapter<T : Any>(
    val context: Context,
    var picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<T>,
    var isLikedDao: IsLikedDao,
    var isBookmarkedDao: IsBookmarkedDao,
    var sharedPreferences: SharedPreferences,
    private val origin: String
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    private val VIEWTYPE_PLACEHOLDER = 0
    private val VIEWTYPE_VIDEO = 1
    private val VIEWTYPE_FEED = 2

    private var networkState: Boolean? = null
    /**
     * One Animation shared by every like and bookmark button in the list.
     */
    private val pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)

    /** The row's item with the fields of a feed item. */
    abstract fun feedItem(item: T): PublisherFeedModel

    /** Sends a like, bookmark or share (status 1 to set, 0 to undo) through the screen's view model. */
    abstract fun userAction(action: String, uniqueId: String?, status: Int, postType: String)

    private fun hasExtraRow() = networkState == false

    /**
     * The paged count plus one while the loading row shows; for example, 10 items give 11.
     */
    override fun getItemCount() = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int) = when {
        hasExtraRow() && position == itemCount - 1 -> VIEWTYPE_PLACEHOLDER
        // This check runs after the placeholder check, so the last position is not made a video
        // row while the loading row shows. An item paging has not loaded yet falls to the article
        // type.
        getItem(position)?.let { feedItem(it) }?.feedEntity?.entityType == "video" -> VIEWTYPE_VIDEO
        else -> VIEWTYPE_FEED
    }

    /**
     * Any type other than feed or video, which getItemViewType gives only for the loading row,
     * gets a bare holder around the placeholder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEWTYPE_FEED -> BmFeedsViewHolder(parent.inflate(R.layout.single_bookmark_item))
        VIEWTYPE_VIDEO -> BmVideoViewHolder(parent.inflate(R.layout.single_bookmark_video_item))
        else -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.bookmark_feed_placeholder)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have no item, and an item paging has not loaded yet also leaves the row
        // unbound.
        if (holder.itemViewType == VIEWTYPE_PLACEHOLDER) return
        val item = getItem(position)?.let { feedItem(it) } ?: return
        val id = item.feedEntity?.entityId
        val owner = context as LifecycleOwner
        // A recycled row stops following the item it showed before.
        @Suppress("UNCHECKED_CAST")
        (holder.itemView.tag as? List<LiveData<Int>>)?.forEach { it.removeObservers(owner) }
        // Each bind asks the DAOs again for the current id, so a recycled row follows the like and
        // bookmark state of its new item.
        val liked = isLikedDao.isLiked(id)
        val bookmarked = isBookmarkedDao.isBookmarked(id)
        // Kept on the tag so that the next bind of this holder can remove these observations
        // before it binds another item.
        holder.itemView.tag = listOf(liked, bookmarked)

        if (holder is BmFeedsViewHolder) {
            loadImage(item, holder.bookmark_item_img)
            holder.bookmark_item_text.text = item.title
            liked.observe(owner, FeedLikeObserver(holder))
            bookmarked.observe(owner, FeedBookmarkObserver(holder))
            holder.bookmark_item_text.setOnClickListener { openArticle(item) }
            holder.bookmark_item_img.setOnClickListener { openArticle(item) }
            holder.bookmark_item_menu.setOnClickListener(FeedMenuClickListener(holder))
            // "Articles" and "FeedVideo" are the post types sent with each action; bindActions
            // also uses them to choose the kind of share.
            bindActions(item, "Articles", holder.item_like_button, holder.item_bookmark_button, holder.item_share_button)
        } else if (holder is BmVideoViewHolder) {
            loadImage(item, holder.video_bookmark_item_img)
            holder.video_bookmark_item_text.text = item.title
            liked.observe(owner, VideoLikeObserver(holder))
            bookmarked.observe(owner, VideoBookmarkObserver(holder))
            holder.video_bookmark_item_text.setOnClickListener { openVideo(item) }
            holder.video_bm_view.setOnClickListener { openVideo(item) }
            holder.video_bookmark_item_menu.setOnClickListener(VideoMenuClickListener(holder))
            bindActions(item, "FeedVideo", holder.video_item_like_button, holder.video_item_bookmark_button, holder.video_item_share_button)
        }
    }

    private fun loadImage(item: PublisherFeedModel, into: ImageView) {
        // A blank slug makes no request. Otherwise the width under "screen_width", or 1080 if none
        // is stored, sets the image size.
        if (item.imageSlug.isBlank()) return
        val request = picasso.load(ImageHandler.getImageUrlFromSlug(item.imageSlug, sharedPreferences.getInt("screen_width", 1080)))
        // When the item has a base64 placeholder, it is decoded to a bitmap and shown while the
        // image loads.
        if (item.placeholder.isNotBlank()) request.placeholder(SoUtils.fromBase64ToBitmap(context, item.placeholder))
        request.into(into)
    }

    /** Like and bookmark toggle what the local tables hold; the icons follow once the server took it. */
    private fun bindActions(item: PublisherFeedModel, postType: String, like: View, bookmark: View, share: View) {
        val id = item.feedEntity?.entityId
        like.setOnClickListener {
            like.startAnimation(pulse)
            // The current state is read synchronously from the table when tapped: a stored 1 sends
            // 0, and any other value sends 1.
            userAction("like", id, if (isLikedDao.isLikedSync(id) == 1) 0 else 1, postType)
        }
        bookmark.setOnClickListener {
            bookmark.startAnimation(pulse)
            userAction("bookmark", id, if (isBookmarkedDao.isBookmarkedSync(id) == 1) 0 else 1, postType)
        }
        share.setOnClickListener {
            userAction("share", id, 1, postType)
            // Only the "FeedVideo" post type is shared as a video; every other type is shared as a
            // link. Both include the item's city.
            if (postType == "FeedVideo") SoUtils.globalVideoShare(context, id, item.city)
            else SoUtils.globalLinkShare(context, id, item.city)
        }
    }

    private fun openArticle(item: PublisherFeedModel) {
        context.startActivity(Intent(context, ArticleActivity::class.java).apply {
            // origin is the string the subclass passes to the constructor, telling the article
            // screen which list opened it.
            putExtra("origin", origin)
            putExtra("feedid", item._id)
            // A null feedEntity sends the string "null" as articleType, since toString on a null
            // value gives that.
            putExtra("articleType", item.feedEntity?.entityLinkage.toString())
            putExtra("articleId", item.feedEntity?.entityId)
            putExtra("imageId", item.imagePublicId)
            putExtra("imageSlug", item.imageSlug)
            putExtra("publisher", item.createdBy)
            putExtra("city", item.city)
            putStringArrayListExtra("interests", item.interests)
        })
    }

    private fun openVideo(item: PublisherFeedModel) {
        context.startActivity(Intent(context, RelatedVideoFeed::class.java).apply {
            putExtra("video_url", item.videoUrl)
            putExtra("publisher_id", item.createdBy)
            putExtra("video_title", item.title)
            putExtra("video_des", item.description)
            putExtra("video_id", item.feedEntity?.entityId)
            putExtra("aspect", item.aspectRatio)
            putExtra("duration", item.viewTime.toLong())
            putExtra("publish_date", item.publishDate)
            putExtra("thumbnail", item.imageSlug)
            putExtra("city", item.city)
            putExtra("_id", item._id)
            // A missing interests list is sent here as an empty list, while openArticle passes the
            // null on.
            putStringArrayListExtra("categories", item.interests ?: ArrayList())
        })
    }

    fun setNetworkState(networkState: Boolean) {
        val hadExtraRow = hasExtraRow()
        this.networkState = networkState
        // The loading row always sits at super.getItemCount(), just past the items. With 10 items,
        // false inserts position 10 and a later true removes it. Null and true both mean no row.
        if (hadExtraRow && !hasExtraRow()) notifyItemRemoved(super.getItemCount())
        else if (!hadExtraRow && hasExtraRow()) notifyItemInserted(super.getItemCount())
    }
}

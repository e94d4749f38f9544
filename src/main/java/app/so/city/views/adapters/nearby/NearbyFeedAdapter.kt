/*
 * Feeds a RecyclerView with paged nearby feed items, giving each row an article layout, a video
 * layout or a single trailing placeholder layout. The paged list supplies items through getItem.
 * The networkState field, set by setNetworkState, decides whether the placeholder row exists,
 * which changes getItemCount and the view type of the last position. Binding loads each row's
 * image through Picasso at a width read from shared preferences. It also wires a click that starts
 * ArticleActivity or RelatedVideoFeed with the item's fields as intent extras. setNetworkState
 * must be called whenever the state changes, so that inserting or removing the placeholder is
 * reported to the RecyclerView.
 */
package app.so.city.views.adapters.nearby

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.inflate
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.NearbyActivity
import app.so.city.views.activities.RelatedVideoFeed

import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class NearbyFeedAdapter(private val context: Context, diffCallback: DiffUtil.ItemCallback<NearbyFeedModel>, val picasso: Picasso, val sharedPreferences: SharedPreferences): PagedListAdapter<NearbyFeedModel, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder: placeholder is 0, video is 1 and feed is 2.
     */
    private val VIEWTYPE_FEED = 2
    private val VIEWTYPE_VIDEO = 1
    private var VIEWTYPE_PLACEHOLDER = 0
    /**
     * Null means no state has been reported yet and false means not successful; only false adds
     * the placeholder row.
     */
    private var networkState: Boolean? = null


    // A trailing placeholder row is shown while a known network state is not successful
    private fun hasExtraRow() : Boolean {
        return networkState !=null && networkState != true
    }

    /**
     * With 10 paged items and networkState false this returns 11, and the extra position 10 is the
     * placeholder.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The placeholder check must come first, because the last position has no paged item while
        // the extra row is present. Any other row whose entity type is not exactly "video",
        // including a null item, is laid out as a feed row.
        return if (hasExtraRow() && position == itemCount - 1) {
            return VIEWTYPE_PLACEHOLDER
        } else if (getItem(position)?.feedEntity?.entityType == "video") {
            return VIEWTYPE_VIDEO
        } else {
            return VIEWTYPE_FEED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than feed or video, which here can only be the placeholder type,
        // inflates the placeholder layout.
        if (viewType == VIEWTYPE_FEED){
            return FeedsViewHolder(parent.inflate(R.layout.single_nearby_feed))
        } else if (viewType == VIEWTYPE_VIDEO) {
            return VideoViewHolder(parent.inflate(R.layout.single_nearby_video_feed))
        } else {
            return PlaceHolderViewHolder(parent.inflate(R.layout.nearby_feed_placeholder))
        }
    }

    /**
     * Starts ArticleActivity with the article's fields under fixed extra keys, and null values are
     * put into the intent as they are.
     */
    private fun openArticlePage(feedId: String?, articleType: String?, articleId: String?, imageId: String?, imageSlug: String?, publisher: String?, city: String?,  interests: ArrayList<String>?) {
        val openArticle = Intent(context, ArticleActivity::class.java)
        openArticle.putExtra("origin", "FilterHomeFeed")
        openArticle.putExtra("feedid", feedId)
        openArticle.putExtra("articleType", articleType)
        openArticle.putExtra("articleId", articleId)
        openArticle.putExtra("imageId", imageId)
        openArticle.putExtra("imageSlug", imageSlug)
        openArticle.putExtra("publisher", publisher)
        openArticle.putExtra("city", city)
        openArticle.putStringArrayListExtra("interests", interests)
        context.startActivity(openArticle)
    }

    /**
     * The context is cast to NearbyActivity only after startActivity, so the adapter must be built
     * with a NearbyActivity context; any other context makes the cast throw once the video screen
     * has already been launched.
     */
    private fun openRelatedVideoActivity(videoUrl: String?, videoId: String?, publisherId: String?, videoTitle: String?, videoDescription: String?, videoAspectRatio: String?, thumbnailSlug: String?, publishDate: Long?, interests: ArrayList<String>?, city: String?) {
        var relatedVideoIntent = Intent(context, RelatedVideoFeed::class.java)
        relatedVideoIntent.putExtra("video_url", videoUrl)
        relatedVideoIntent.putExtra("publisher_id", publisherId)
        relatedVideoIntent.putExtra("video_title", videoTitle)
        relatedVideoIntent.putExtra("video_des", videoDescription)
        relatedVideoIntent.putExtra("video_id", videoId)
        relatedVideoIntent.putExtra("aspect", videoAspectRatio)
        // The duration extra is always sent as 0.
        relatedVideoIntent.putExtra("duration", 0)
        relatedVideoIntent.putExtra("publish_date", publishDate)
        relatedVideoIntent.putExtra("thumbnail", thumbnailSlug)
        relatedVideoIntent.putExtra("city", city)
        relatedVideoIntent.putStringArrayListExtra("categories", interests)
        context.startActivity(relatedVideoIntent)
        (context as NearbyActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun feedViewBindings(holder: FeedsViewHolder) {
        // The item is read once at bind time and captured by the click listener below, so a click
        // opens whatever this row held when it was last bound.
        val feed = getItem(holder.adapterPosition)
        val imageSlug = feed?.imageSlug
        // No image request is made for a null or blank slug. The requested width comes from the
        // stored screen_width value and defaults to 1080.
        if (!imageSlug.isNullOrBlank()) {
            val blurImage = feed?.placeholder
            if (!blurImage.isNullOrBlank()) {
                // When the item carries a base64 placeholder, the data-URI prefix text is stripped
                // and the decoded bitmap is shown until the full image arrives.
                picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080))).placeholder(SoUtils.fromBase64ToBitmap(context,blurImage.replace("data:image/jpeg;base64", ""))).into(holder.nearby_feed_image)
            } else {
                picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080))).into(holder.nearby_feed_image)
            }
        }
        holder.nearby_feed_title.text = feed?.title
        holder.nearby_feed_item.setOnClickListener {
            // entityLinkage goes through toString, so a null linkage arrives in the intent as the
            // text "null".
            openArticlePage(feed?._id, feed?.feedEntity?.entityLinkage.toString(), feed?.feedEntity?.entityId, feed?.imagePublicId, feed?.imageSlug, feed?.createdBy, feed?.city, feed?.interests)
        }
    }

    private fun videoViewBindings(holder: VideoViewHolder) {
        // Uses the same image loading rules as feedViewBindings, applied to the video row's views.
        val feed = getItem(holder.adapterPosition)
        val imageSlug = feed?.imageSlug
        if (!imageSlug.isNullOrBlank()) {
            val blurImage = feed?.placeholder
            if (!blurImage.isNullOrBlank()) {
                picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080))).placeholder(SoUtils.fromBase64ToBitmap(context,blurImage.replace("data:image/jpeg;base64", ""))).into(holder.video_nearby_feed_image)
            } else {
                picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080))).into(holder.video_nearby_feed_image)
            }
        }
        holder.video_nearby_feed_title.text = feed?.title
        holder.video_nearby_feed_item.setOnClickListener {
            // Unlike the article click, the item is looked up again at click time from the
            // holder's current position; a row that has none (being removed) opens nothing.
            val feed = itemOf(holder) ?: return@setOnClickListener
            openRelatedVideoActivity(feed.videoUrl, feed.feedEntity?.entityId, feed.createdBy, feed.title, feed.description, feed.aspectRatio, feed.imageSlug, feed.publishDate, feed.interests, feed.city)
        }
    }

    /**
     * Returns the paged item at the holder's current position. It returns null when the position
     * is NO_POSITION (-1) or falls on the placeholder row; for example, with 10 paged items,
     * position 10 gives null.
     */
    private fun itemOf(holder: RecyclerView.ViewHolder) = holder.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    /**
     * Placeholder rows carry no data, so nothing is bound for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == VIEWTYPE_FEED) {
            feedViewBindings(holder as FeedsViewHolder)
        } else if (holder.itemViewType == VIEWTYPE_VIDEO) {
            videoViewBindings(holder as VideoViewHolder)
        }
    }

    private class PlaceHolderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val placeHolder = itemView.findViewById<RelativeLayout>(R.id.nearby_feed_item_ph)
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it stays with the row's place rather than with the item.
        return position.toLong()
    }

    class FeedsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        val nearby_feed_title = view.findViewById<TextView>(R.id.nearby_feed_title)
        val nearby_feed_image = view.findViewById<RoundedImageView>(R.id.nearby_feed_image)
        val nearby_feed_item = view.findViewById<FrameLayout>(R.id.nearby_feed_item)
    }

    class VideoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val video_nearby_feed_title = view.findViewById<TextView>(R.id.video_nearby_feed_title)
        val video_nearby_feed_image = view.findViewById<RoundedImageView>(R.id.video_nearby_feed_image)
        val video_nearby_feed_item = view.findViewById<ConstraintLayout>(R.id.video_nearby_feed_item)
    }

    fun setNetworkState(newNetworkState: Boolean) {
        // The old row state must be read before networkState is overwritten, because both values
        // come from the same field.
        val previousExtraRow = hasExtraRow()
        val previousState = this.networkState
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        // A change in whether the row exists is reported as an insert or a removal. For example,
        // with 10 items, going from null to false inserts position 10, and going from false to
        // true removes it.
        if (previousExtraRow!= newExtraRow) {
            if (previousExtraRow) {
                // The row sits just past the paged items.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else {
            if (newExtraRow && previousState != newNetworkState) {
                notifyItemChanged(itemCount-1)
            }
        }
    }
}

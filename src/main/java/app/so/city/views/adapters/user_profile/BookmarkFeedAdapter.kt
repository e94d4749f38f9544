/*
 * Shows a paged list of bookmarked items in a RecyclerView, drawing each item as an article row or
 * a video row according to its entity type, plus one trailing placeholder row while the network
 * state is false. Binding loads the row image with Picasso, swaps the row's liked and bookmarked
 * LiveData from the DAOs under the Bookmarks activity lifecycle, and attaches click handlers. Like
 * and bookmark taps compare a synchronous DAO read and the icon's selected flag, flip the icon,
 * send userAction through the publisher view model and record a tracking event, while open and
 * share taps start other screens. The context is cast to Bookmarks and Activity throughout, so it
 * must be that activity. Callers drive the placeholder row through setNetworkState, which keeps
 * item notifications in step with getItemCount.
 */
package app.so.city.views.adapters.user_profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.inflate
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.Bookmarks
import app.so.city.views.activities.RelatedVideoFeed

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

/**
 * The DAOs serve two roles: LiveData for what a row shows, and synchronous reads for deciding what
 * a tap does. sharedPreferences supplies screen_width for image URLs and username for tracking
 * events.
 */
class BookmarkFeedAdapter constructor (val context: Context,
                                       var picasso: Picasso,
                                       diffCallback: DiffUtil.ItemCallback<UserBookmarksModel>,
                                       var isBookmarkedDao: IsBookmarkedDao,
                                       var isLikedDao: IsLikedDao,
                                       var publisherViewModel: PublisherViewModel,
                                       var sharedPreferences: SharedPreferences ) :
    PagedListAdapter<UserBookmarksModel, RecyclerView.ViewHolder>(diffCallback){
    /**
     * These three numbers are what getItemViewType returns and onCreateViewHolder switches on. Any
     * type other than the feed or video value is inflated as a placeholder.
     */
    private var VIEWTYPE_PLACEHOLDER = 0
    private val VIEWTYPE_VIDEO = 1
    private val VIEWTYPE_FEED = 2

    /**
     * Starts as null until setNetworkState is first called. Null and true both mean no extra row;
     * only false adds the trailing placeholder.
     */
    private var networkState: Boolean? = null

    /**
     * Loaded once from R.anim.pulse and shared by every row, so each like or bookmark tap replays
     * this same Animation instance.
     */
    private var pulse: Animation = AnimationUtils.loadAnimation(context, R.anim.pulse)

    /**
     * Looks up every child view of single_bookmark_item once when the holder is created, so
     * binding only assigns content and listeners.
     */
    class BmFeedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.single_bookmark_item_main)
        val bookmark_item_img: AppCompatImageView = itemView.findViewById(R.id.bookmark_item_img)
        val bookmark_item_text: TextView = itemView.findViewById(R.id.bookmark_item_text)
        val bookmark_item_menu: AppCompatImageView = itemView.findViewById(R.id.bookmark_item_menu)
        val item_actions_view: LinearLayout = itemView.findViewById(R.id.item_actions_layout )
        val item_like_button: LinearLayout = itemView.findViewById(R.id.item_like_button)
        val item_like_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_like_image)
        val item_share_button: LinearLayout = itemView.findViewById(R.id.item_share_button)
        val item_bookmark_button: LinearLayout = itemView.findViewById(R.id.item_bookmark_button)
        val item_bookmark_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_bookmark_img)
        /** What this row observes now; a rebind stops observing them before it observes its new item. */
        var liked: LiveData<Int>? = null
        var bookmarked: LiveData<Int>? = null
    }

    /**
     * The video counterpart of BmFeedsViewHolder for single_bookmark_video_item. video_bm_view
     * gives it a second tap target that opens the video, alongside the title.
     */
    class BmVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val video_mainView: RelativeLayout = itemView.findViewById(R.id.video_single_bookmark_item)
        val video_bookmark_item_img: AppCompatImageView = itemView.findViewById(R.id.video_bookmark_item_img)
        val video_bm_view: ConstraintLayout = itemView.findViewById(R.id.video_bm_view)
        val video_bookmark_item_text: TextView = itemView.findViewById(R.id.video_bookmark_item_text)
        val video_bookmark_item_menu: AppCompatImageView = itemView.findViewById(R.id.video_bookmark_item_menu)
        val video_item_actions_view: LinearLayout = itemView.findViewById(R.id.video_item_actions_layout )
        val video_item_like_button: LinearLayout = itemView.findViewById(R.id.video_item_like_button)
        val video_item_like_button_img: AppCompatImageView = itemView.findViewById(R.id.video_item_feed_like_image)
        val video_item_share_button: LinearLayout = itemView.findViewById(R.id.video_item_share_button)
        val video_item_bookmark_button: LinearLayout = itemView.findViewById(R.id.video_item_bookmark_button)
        val video_item_bookmark_button_img: AppCompatImageView = itemView.findViewById(R.id.video_item_feed_bookmark_img)
        /**
         * Same role as in the feed holder: each holds the LiveData this row observes now, so the
         * next bind can detach it.
         */
        var liked: LiveData<Int>? = null
        var bookmarked: LiveData<Int>? = null
    }

    /**
     * Wraps the row inflated from bookmark_feed_placeholder. No binding code writes to it.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val placeHolder: RelativeLayout = itemView.findViewById(R.id.main_pubsyoufollow_item_ph)
    }

    /**
     * Is true only when networkState is exactly false. For example, null gives false, true gives
     * false, and false gives true.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != true
    }

    /**
     * Adds one slot for the placeholder after the paged items. With 10 loaded items and
     * networkState false, the count is 11 and position 10 is the placeholder.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /**
     * For any other position, an item that is not yet loaded (getItem returns null) or one whose
     * entityType is anything but "video" is treated as an article row.
     */
    override fun getItemViewType(position: Int): Int {
        // While hasExtraRow() holds, the extra last position reports the placeholder type, and
        // onBindViewHolder binds nothing for it.
        return if (hasExtraRow() && position == itemCount - 1){
            VIEWTYPE_PLACEHOLDER
        } else when (getItem(position)?.feedEntity?.entityType) {
            "video" -> VIEWTYPE_VIDEO
            else -> VIEWTYPE_FEED
        }
    }

    /**
     * Dispatches on holder.itemViewType, the type decided when the holder was created. Both
     * binding methods then read the item through getItem(b.adapterPosition), not through the
     * position argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType){
            VIEWTYPE_FEED -> feedViewBindings(holder as BmFeedsViewHolder)
            VIEWTYPE_VIDEO -> videoViewBindings(holder as BmVideoViewHolder)
        }
    }

    //Bind Video container views
    private fun videoViewBindings(b: BmVideoViewHolder) {

        //Set Image into the feed
        if (!getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()) {
            // The base64 placeholder is used only when it is non-null and not blank. Otherwise the
            // else branch loads the image with no placeholder. When imageSlug is null or blank, no
            // load is issued at all.
            if (getItem(b.adapterPosition)?.placeholder !=null &&
                (getItem(b.adapterPosition)?.placeholder!!.isNotBlank())) {
                // The URL comes from the slug and the screen_width preference, which defaults to
                // 1080. The "data:image/jpeg;base64" text is removed from the inline placeholder
                // before SoUtils decodes it into a bitmap shown while the network image loads.
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it, sharedPreferences.getInt("screen_width", 1080)) }).placeholder(
                    SoUtils.fromBase64ToBitmap(context, getItem(b.adapterPosition)?.placeholder?.replace("data:image/jpeg;base64", ""))
                ).into(b.video_bookmark_item_img)
            } else {
                // Uses the same URL as the branch above, but with no placeholder.
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it, sharedPreferences.getInt("screen_width", 1080)) }).into(b.video_bookmark_item_img)
            }
        }

        // context must be the Bookmarks activity, or this cast throws ClassCastException. The
        // observers are tied to that activity's lifecycle; a rebound holder first stops observing
        // its earlier item.
        b.liked?.removeObservers(context as Bookmarks)
        // Gets a fresh LiveData keyed by this item's entityId. The observer attached next updates
        // the like icon whenever the stored value changes.
        b.liked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.liked?.observe(context as Bookmarks, VideoLikeObserver(b))

        b.bookmarked?.removeObservers(context as Bookmarks)
        // Works the same way for the bookmark state: removing first, then reassigning and
        // observing keeps a recycled holder from reacting to its previous item's row.
        b.bookmarked = isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.bookmarked?.observe(context as Bookmarks, VideoBookmarkObserver(b))
        // A tap on a rebound holder starts from the stored state, not from a tap on its earlier item.
        b.video_item_like_button_img.isSelected = false
        b.video_item_bookmark_button_img.isSelected = false

        // The title is shown as given and may be null for an unloaded item.
        b.video_bookmark_item_text.text = getItem(b.adapterPosition)?.title

        // Tapping the title or the thumbnail area opens the same video screen with identical
        // arguments. Each handler re-reads the item at tap time, so it follows the row's current
        // position.
        b.video_bookmark_item_text.setOnClickListener {
            // NO_POSITION means the holder is no longer tied to an adapter position, for example
            // during removal. In that case the tap is dropped instead of calling getItem with an
            // invalid index.
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            openRelatedVideoActivity(
                getItem(b.adapterPosition)?.videoUrl,
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                getItem(b.adapterPosition)?.createdBy,
                getItem(b.adapterPosition)?.title,
                getItem(b.adapterPosition)?.description,
                getItem(b.adapterPosition)?.aspectRatio,
                getItem(b.adapterPosition)?.imageSlug,
                getItem(b.adapterPosition)?.publishDate,
                getItem(b.adapterPosition)?.interests,
                getItem(b.adapterPosition)?.city,
                getItem(b.adapterPosition)?._id
            )
        }

        b.video_bm_view.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            openRelatedVideoActivity(
                getItem(b.adapterPosition)?.videoUrl,
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                getItem(b.adapterPosition)?.createdBy,
                getItem(b.adapterPosition)?.title,
                getItem(b.adapterPosition)?.description,
                getItem(b.adapterPosition)?.aspectRatio,
                getItem(b.adapterPosition)?.imageSlug,
                getItem(b.adapterPosition)?.publishDate,
                getItem(b.adapterPosition)?.interests,
                getItem(b.adapterPosition)?.city,
                getItem(b.adapterPosition)?._id
            )
        }

        // A new menu listener is attached on every bind, bound to this holder rather than to a
        // fixed position.
        b.video_bookmark_item_menu.setOnClickListener (VideoMenuClickListener(b))

        b.video_item_like_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Liking happens only when the stored value is not 1 and the icon is not selected.
            // Any other state takes the unlike branch. The icon changes before userAction runs, so
            // the UI updates even without a connection.
            if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 &&
                !b.video_item_like_button_img.isSelected) {
                b.video_item_like_button_img.setImageResource(R.drawable.ic_liked)
                b.video_item_like_button_img.startAnimation(pulse)
                b.video_item_like_button_img.isSelected = true
                // The value 1 asks to set the like and 0 (in the else branch) asks to clear it.
                // "FeedVideo" marks the entity kind, where article rows pass "Articles".
                publisherViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo")
                // The first interest is passed, or null when there is none. Videos pass the
                // constant 2 in the slot where articles pass entityLinkage. A missing username is
                // reported as a single space.
                SoApplication.get(context as Activity).trackAction(
                    "action_like",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 1,
                    getItem(b.adapterPosition)?.city,
                    2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                // The tooltip appears only when there is no connection, after userAction has
                // already been called.
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.video_item_like_button)
            } else {
                // The unlike path resets the icon, sends userAction with 0, then clears
                // isSelected. The next tap's decision then rests on the stored value alone.
                b.video_item_like_button_img.setImageResource(R.drawable.ic_feed_like)
                publisherViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "FeedVideo")
                b.video_item_like_button_img.isSelected = false
                SoApplication.get(context as Activity).trackAction(
                    "action_like",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 0,
                    getItem(b.adapterPosition)?.city,
                    2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.video_item_like_button)
            }
        }

        // Follows the same decision rule as the like button, using isBookmarkedSync and the
        // bookmark icon's selected flag, and the same offline tooltip behaviour.
        b.video_item_bookmark_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 &&
                !b.video_item_bookmark_button_img.isSelected) {
                b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
                b.video_item_bookmark_button_img.startAnimation(pulse)
                b.video_item_bookmark_button_img.isSelected = true
                // Sends the bookmark request through the same userAction as likes, distinguished
                // only by the "bookmark" action name.
                publisherViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo")
                SoApplication.get(context as Activity).trackAction(
                    "action_bookmark",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 1,
                    getItem(b.adapterPosition)?.city,
                    2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.video_item_bookmark_button)
            } else {
                b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
                b.video_item_bookmark_button_img.isSelected = false
                publisherViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "FeedVideo")
                SoApplication.get(context as Activity).trackAction(
                    "action_bookmark",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 0,
                    getItem(b.adapterPosition)?.city,
                    2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.video_item_bookmark_button)
            }
        }

        // Sharing has no toggle. Each tap sends userAction "share" with 1, opens the video share
        // flow, then records the tracking event.
        b.video_item_share_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            publisherViewModel.userAction("share", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo")
            // Only the entityId and city are handed to the share helper, not the title or image.
            SoUtils.globalVideoShare(context, getItem(b.adapterPosition)?.feedEntity?.entityId, getItem(b.adapterPosition)?.city)
            SoApplication.get(context as Activity).trackAction(
                "action_share",
                sharedPreferences.getString("username", " "),
                getItem(b.adapterPosition)?.title,
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                "bookmarkscreen", 1,
                getItem(b.adapterPosition)?.city,
                2,
                getItem(b.adapterPosition)?.interests?.firstOrNull(),
                SoUtils.getDate(System.currentTimeMillis())
            )
        }
    }

    /**
     * Packs every argument into extras of a RelatedVideoFeed intent. Null arguments are still put,
     * so the receiving screen sees the key with a null value.
     */
    private fun openRelatedVideoActivity(
        videoUrl: String?, videoId: String?, publisherId: String?, title: String?, description: String?,
        aspect: String?, thumbnailUrl: String?, publishDate: Long?, categories: ArrayList<String>?,
        city: String?, _id: String?

    ) {
        val intent = Intent(context, RelatedVideoFeed::class.java).apply {
            putExtra("video_url", videoUrl)
            putExtra("publisher_id", publisherId)
            putExtra("video_title", title)
            putExtra("video_des", description)
            putExtra("video_id", videoId)
            putExtra("aspect", aspect)
            // The duration extra is always 0 from this screen, whatever the item holds.
            putExtra("duration", 0)
            putExtra("publish_date", publishDate)
            putExtra("thumbnail", thumbnailUrl)
            putExtra("city", city)
            putExtra("_id", _id)
            // The interests list of the bookmark is passed under the "categories" key.
            putStringArrayListExtra("categories", categories)
        }
        // The activity starts before the fade transition is overridden. The override needs the
        // context to be the Bookmarks activity.
        context.startActivity(intent)
        (context as Bookmarks).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out )
    }

    //Bind view action for each feedcard
    private fun feedViewBindings(b: BmFeedsViewHolder) {

        //Set Image into the feed
        if (!getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()) {
            // Uses the same image rule as the video row: load only with a non-blank slug, and add
            // the decoded placeholder only when it is present and non-blank.
            if (getItem(b.adapterPosition)?.placeholder !=null &&
                getItem(b.adapterPosition)?.placeholder!!.isNotBlank()) {
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it, sharedPreferences.getInt("screen_width", 1080)) }).placeholder(
                    SoUtils.fromBase64ToBitmap(context, getItem(b.adapterPosition)?.placeholder?.replace("data:image/jpeg;base64", ""))
                ).into(b.bookmark_item_img)
            } else {
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it, sharedPreferences.getInt("screen_width", 1080)) }).into(b.bookmark_item_img)
            }
        }

        // The cast to Bookmarks here has the same requirement as in the video binding, and a
        // rebound holder first stops observing its earlier item.
        b.liked?.removeObservers(context as Bookmarks)
        // Swaps the liked LiveData for the new item's entityId in the same remove, reassign,
        // observe order as the video binding.
        b.liked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.liked?.observe(context as Bookmarks, FeedLikeObserver(b))

        b.bookmarked?.removeObservers(context as Bookmarks)
        b.bookmarked = isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.bookmarked?.observe(context as Bookmarks, FeedBookmarkObserver(b))
        // Clears the selected flags so a stale selection from the previous item cannot steer the
        // first tap. The observers then set the real state.
        b.item_like_button_img.isSelected = false
        b.item_bookmark_button_img.isSelected = false

        // Shows the article title, which can be null for an unloaded item.
        b.bookmark_item_text.text = getItem(b.adapterPosition)?.title

        // Tapping the title or the image opens the article. entityLinkage is turned into text with
        // toString, so a missing linkage reaches ArticleActivity as the string "null".
        b.bookmark_item_text.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            openArticlePage(
                getItem(b.adapterPosition)?._id,
                getItem(b.adapterPosition)?.feedEntity?.entityLinkage.toString(),
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                getItem(b.adapterPosition)?.imagePublicId,
                getItem(b.adapterPosition)?.imageSlug,
                getItem(b.adapterPosition)?.createdBy,
                getItem(b.adapterPosition)?.city,
                getItem(b.adapterPosition)?.interests
            )
        }

        b.bookmark_item_img.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            openArticlePage(
                getItem(b.adapterPosition)?._id,
                getItem(b.adapterPosition)?.feedEntity?.entityLinkage.toString(),
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                getItem(b.adapterPosition)?.imagePublicId,
                getItem(b.adapterPosition)?.imageSlug,
                getItem(b.adapterPosition)?.createdBy,
                getItem(b.adapterPosition)?.city,
                getItem(b.adapterPosition)?.interests
            )
        }

        // Attaches the article row's overflow menu listener for this holder.
        b.bookmark_item_menu.setOnClickListener (FeedMenuClickListener(b))

        // Uses the same decision rule as the video like: like only when the stored value is not 1
        // and the icon is not selected, otherwise unlike.
        b.item_like_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 &&
                !b.item_like_button_img.isSelected) {
                b.item_like_button_img.setImageResource(R.drawable.ic_liked)
                b.item_like_button_img.startAnimation(pulse)
                b.item_like_button_img.isSelected = true
                // Article rows send "Articles" as the entity kind. In tracking they pass the
                // item's entityLinkage where video rows pass the constant 2.
                publisherViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles")
                SoApplication.get(context as Activity).trackAction(
                    "action_like",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 1,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.item_like_button)
            } else {
                b.item_like_button_img.setImageResource(R.drawable.ic_feed_like)
                // On unlike, the request is sent with 0 and the icon returns to the plain like
                // drawable before the tracking event is recorded.
                publisherViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "Articles")
                b.item_like_button_img.isSelected = false
                SoApplication.get(context as Activity).trackAction(
                    "action_like",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 0,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.item_like_button)
            }
        }

        // Toggles the bookmark with the same rule and order as the like button above, but against
        // the bookmark DAO and icon.
        b.item_bookmark_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 &&
                !b.item_bookmark_button_img.isSelected) {
                b.item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
                b.item_bookmark_button_img.startAnimation(pulse)
                b.item_bookmark_button_img.isSelected = true
                // A tap that adds the bookmark sends 1, and the else branch sends 0.
                publisherViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles")
                SoApplication.get(context as Activity).trackAction(
                    "action_bookmark",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 1,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.item_bookmark_button)
            } else {
                b.item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
                b.item_bookmark_button_img.isSelected = false
                publisherViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "Articles")
                SoApplication.get(context as Activity).trackAction(
                    "action_bookmark",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "bookmarkscreen", 0,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as Activity, b.item_bookmark_button)
            }
        }

        // Share on an article row sends userAction before opening the link share and tracking. No
        // NO_POSITION item is ever shared because of the guard.
        b.item_share_button.setOnClickListener {
            if (b.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            publisherViewModel.userAction("share", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles")
            // Uses the link share helper instead of the video one, with the same entityId and city
            // arguments.
            SoUtils.globalLinkShare(context, getItem(b.adapterPosition)?.feedEntity?.entityId, getItem(b.adapterPosition)?.city)
            SoApplication.get(context as Activity).trackAction(
                "action_share",
                sharedPreferences.getString("username", " "),
                getItem(b.adapterPosition)?.title,
                getItem(b.adapterPosition)?.feedEntity?.entityId,
                "bookmarkscreen", 1,
                getItem(b.adapterPosition)?.city,
                getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                getItem(b.adapterPosition)?.interests?.firstOrNull(),
                SoUtils.getDate(System.currentTimeMillis())
            )
        }
    }

    /**
     * Builds an ArticleActivity intent from the chosen item fields. Unlike the video path, no
     * transition override follows startActivity.
     */
    private fun openArticlePage(feedId: String?, articleType: String?, articleId: String?,
                                imageId: String?, imageSlug: String?, publisher: String?,
                                city: String?, interests: ArrayList<String>?) {
        val intent = Intent(context, ArticleActivity::class.java).apply {
            // The fixed "origin" extra tells ArticleActivity that it was opened from this
            // bookmarks list.
            putExtra("origin", "Bookmarks")
            putExtra("feedid", feedId)
            putExtra("articleType", articleType)
            putExtra("articleId", articleId)
            putExtra("imageId", imageId)
            putExtra("imageSlug", imageSlug)
            putExtra("publisher", publisher)
            putExtra("city", city)
            putStringArrayListExtra("interests", interests)
        }
        context.startActivity(intent)
    }

    /**
     * Maps a Boolean state onto the article like icon. True shows ic_liked and marks the icon
     * selected, and false restores ic_feed_like and clears the selection. That selection is the
     * flag the like tap checks.
     */
    private inner class FeedLikedObserver(b: BmFeedsViewHolder): Observer<Boolean>{
        private var view = b
        override fun onChanged(t: Boolean?) {
            // The value is force-unwrapped, so a null emission throws NullPointerException here.
            if (t!!){
                view.item_like_button_img.setImageResource(R.drawable.ic_liked)
                view.item_like_button_img.isSelected = true
            } else{
                view.item_like_button_img.setImageResource(R.drawable.ic_feed_like)
                view.item_like_button_img.isSelected = false
            }
        }
    }

    /**
     * Does the same mapping as the article like observer, applied to the video row's like icon.
     */
    private inner class VideoLikedObserver(b: BmVideoViewHolder): Observer<Boolean>{
        private var view = b
        override fun onChanged(t: Boolean?) {
            if (t!!){
                view.video_item_like_button_img.setImageResource(R.drawable.ic_liked)
                view.video_item_like_button_img.isSelected = true
            } else{
                view.video_item_like_button_img.setImageResource(R.drawable.ic_feed_like)
                view.video_item_like_button_img.isSelected = false
            }
        }
    }

    /**
     * Maps a Boolean onto the article bookmark icon and its selected flag, with the same null rule
     * as the like observers.
     */
    private inner class FeedBookmarkedObserver(b: BmFeedsViewHolder): Observer<Boolean>{
        private var view = b
        override fun onChanged(t: Boolean?) {
            if (t!!){
                view.item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
                view.item_bookmark_button_img.isSelected = true
            } else{
                view.item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
                view.item_bookmark_button_img.isSelected = false
            }
        }
    }

    /**
     * Does the same mapping for the video row's bookmark icon.
     */
    private inner class VideoBookmarkedObserver(b: BmVideoViewHolder): Observer<Boolean>{
        private var view = b
        override fun onChanged(t: Boolean?) {
            if (t!!){
                view.video_item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
                view.video_item_bookmark_button_img.isSelected = true
            } else{
                view.video_item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
                view.video_item_bookmark_button_img.isSelected = false
            }
        }
    }

    /**
     * Builds a fresh PopupMenu on each tap, anchored to the video row's menu icon, with items that
     * depend on the item at the tap's current adapter position.
     */
    private inner class VideoMenuListener(b: BmVideoViewHolder): View.OnClickListener{
        private var b = b
        override fun onClick(p0: View?) {
            val popupMenu = PopupMenu(context, b.video_bookmark_item_menu)

            // "Remove" is offered only when the item has an entityId.
            if(null != getItem(b.adapterPosition)?.feedEntity?.entityId) {
                popupMenu.menu.add("Remove")
            }

            // createdBy is force-unwrapped, so a null creator throws here. A blank creator adds no
            // second item, "votes_best" adds an informational item, and any other value adds
            // "Report Article".
            if (getItem(b.adapterPosition)?.createdBy!!.isNotBlank()){
                if (getItem(b.adapterPosition)?.createdBy == "votes_best"){
                    popupMenu.menu.add("Submitted via Votes Best.")
                } else {
                    popupMenu.menu.add("Report Article")
                }
            }

            // Menu clicks are matched by title text, so each string here must match the one passed
            // to menu.add exactly.
            popupMenu.setOnMenuItemClickListener { item ->
                when(item!!.title){
                    "Remove" -> {
                        if (getItem(b.adapterPosition)?.feedEntity?.entityId != null) {
                            // When the entityId is present, the whole adapter is told its data
                            // changed, which rebinds every visible row.
                            this@BookmarkFeedAdapter.notifyDataSetChanged()
                        }
                    }

                    "Report Article" -> {
                        // "Report Article" only shows a long Toasty message.
                        Toasty.normal(context,
                            "This functionality will come soon.",
                            Toast.LENGTH_LONG).show()
                    }

                    "Submitted via Votes Best." -> {
                        Toasty.normal(context,
                            "Submitted via Votes Best.",
                            Toast.LENGTH_LONG).show()
                    }
                }
                // Returning true marks the menu click as handled.
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Builds the same menu as the video listener, anchored to the article row's menu icon and
     * following the same item rules.
     */
    private inner class FeedMenuListener(b: BmFeedsViewHolder): View.OnClickListener{
        private var b = b
        override fun onClick(p0: View?) {
            val popupMenu = PopupMenu(context, b.bookmark_item_menu)

            if(null != getItem(b.adapterPosition)?.feedEntity?.entityId) {
                popupMenu.menu.add("Remove")
            }

            // Uses the same creator rule as the video menu: a null createdBy throws, a blank one
            // adds nothing, and "votes_best" gets the informational item.
            if (getItem(b.adapterPosition)?.createdBy!!.isNotBlank()){
                if (getItem(b.adapterPosition)?.createdBy == "votes_best"){
                    popupMenu.menu.add("Submitted via Votes Best.")
                } else {
                    popupMenu.menu.add("Report Article")
                }
            }

            popupMenu.setOnMenuItemClickListener { item ->
                when(item!!.title){
                    "Remove" -> {
                        if (getItem(b.adapterPosition)?.feedEntity?.entityId != null) {
                            // Behaves the same as the video menu's "Remove" handling: it notifies
                            // a full data change when an entityId exists.
                            this@BookmarkFeedAdapter.notifyDataSetChanged()
                        }
                    }

                    "Report Article" -> {
                        Toasty.normal(context,
                            "This functionality will come soon.",
                            Toast.LENGTH_LONG).show()
                    }

                    "Submitted via Votes Best." -> {
                        Toasty.normal(context,
                            "Submitted via Votes Best.",
                            Toast.LENGTH_LONG).show()
                    }
                }
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Compares the extra-row state before and after storing the new value, and notifies only the
     * one row that appears or disappears. This keeps RecyclerView in step with getItemCount.
     */
    fun setNetworkState(networkState: Boolean) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = networkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The placeholder sat just past the paged items, so its index equals
                // super.getItemCount(). With 10 items, row 10 is removed when the state turns from
                // false to true.
                notifyItemRemoved(super.getItemCount())
            } else {
                // The placeholder is inserted at the index just past the paged items. For example,
                // going from null or true to false with 10 items inserts at 10.
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != networkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Creates the holder matching the type from getItemViewType. Only the feed and video values
     * get content rows; every other value gets the placeholder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEWTYPE_FEED) {
            BmFeedsViewHolder(parent.inflate(R.layout.single_bookmark_item))
        } else if (viewType == VIEWTYPE_VIDEO) {
            BmVideoViewHolder(parent.inflate(R.layout.single_bookmark_video_item))
        } else {
            PlaceHolderViewHolder(parent.inflate(R.layout.bookmark_feed_placeholder))
        }
    }

    /**
     * The id reported is the position itself, so the same item gets a different id after it moves.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}

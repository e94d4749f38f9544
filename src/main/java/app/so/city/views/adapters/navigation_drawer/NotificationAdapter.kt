/*
 * Shows a paged list of notifications as two kinds of row, video and feed, plus one placeholder
 * row at the end while the network state is false. The paging base class supplies the items and
 * the diffing. getItemCount and getItemViewType add the placeholder at the end, onCreateViewHolder
 * inflates a layout for each type, and the bind helpers fill in the image, title and relative
 * time. A click on a row reads the item at the holder's current position and starts either the
 * article screen or the related-video screen. Only setNetworkState makes the extra row appear or
 * disappear.
 */
package app.so.city.views.adapters.navigation_drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.utils.ImageHandler
import app.so.city.utils.inflate
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.Notifications
import app.so.city.views.activities.RelatedVideoFeed
import com.squareup.picasso.Picasso

/**
 * The context is used to start activities and must be a Notifications activity, because opening a
 * video casts it to that type. sharedPreferences supplies the screen width used to build image
 * URLs.
 */
class NotificationAdapter(
    val context: Context,
    var picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<NotificationsDataClass>,
    var sharedPreferences: SharedPreferences
) :
    PagedListAdapter<NotificationsDataClass, RecyclerView.ViewHolder>(diffCallback) {

    // handle network state
    private var networkState: Boolean? = null

    // view type
    private val VIEWTYPE_VIDEO = 1
    private val VIEWTYPE_FEED = 2

    private var VIEWTYPE_PLACEHOLDER = 0

    /**
     * networkState is null until setNetworkState is first called. Null and true both mean no extra
     * row; only false adds one.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != true
    }

    /**
     * Example: 20 paged items with the network state false gives 21 rows, and the last one is the
     * placeholder.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The extra row is always the last position. An item that is not yet loaded (null), or
        // whose type is anything other than exactly VIDEO, is shown as a feed row.
        val type: Int = if (hasExtraRow() && position == itemCount - 1) {
            VIEWTYPE_PLACEHOLDER
        } else {
            if (getItem(position)?.type == "VIDEO") {
                VIEWTYPE_VIDEO
            } else {
                VIEWTYPE_FEED
            }
        }
        return type
    }

    /**
     * Ids follow the row position, not the item, so a row's id changes when items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Placeholder rows have nothing to bind. The position argument is ignored; both helpers
        // read holder.adapterPosition instead.
        if (holder.itemViewType == VIEWTYPE_FEED) {
            feedViewBindings(holder as FeedsViewHolder)
        } else if (holder.itemViewType == VIEWTYPE_VIDEO) {
            videoViewBindings(holder as VideoViewHolder)

        }

    }

    private class PlaceHolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val placeHolder = view.findViewById<RelativeLayout>(R.id.bookmark_placeholder)
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val video_mainView: RelativeLayout = view.findViewById(R.id.video_single_notification_item_main)
        val video_item_notification_img: AppCompatImageView = view.findViewById(R.id.video_item_notification_img)
        val video_item_notification_text: TextView = view.findViewById(R.id.video_item_notification_text)
        val video_notification_timeStamp: TextView = view.findViewById(R.id.video_notification_timeStamp)
    }

    class FeedsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainView: RelativeLayout = view.findViewById(R.id.single_notification_item_main)
        val item_notification_img: AppCompatImageView = view.findViewById(R.id.item_notification_img)
        val item_notification_text: TextView = view.findViewById(R.id.item_notification_text)
        val notification_timeStamp: TextView = view.findViewById(R.id.notification_timeStamp)
    }

    private fun feedViewBindings(holder: FeedsViewHolder) {
        // The image URL is built from the slug and the stored screen width, which is 1080 when
        // none is saved. With no slug, a null path is handed to Picasso.
        picasso.load(getItem(holder.adapterPosition)?.imageSlug?.let { image ->
            ImageHandler.getImageUrlFromSlug(image,
                sharedPreferences.getInt("screen_width", 1080)
            )
        })
            .fit()
            .centerCrop()
            .into(holder.item_notification_img)
        holder.item_notification_text.text = getItem(holder.adapterPosition)?.title

        // pluralise abbreviated hours, except for exactly one hour
        if(getItem(holder.adapterPosition)?.notifyOn != null){
            // Dots are removed first, so a result such as 3 hr. ago becomes 3 hr ago, which the
            // checks below can match, and then 3 hrs ago.
            var time = DateUtils.getRelativeTimeSpanString(getItem(holder.adapterPosition)?.notifyOn!!, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().replace(".","")
            if(time == "1 hr ago"){
                time = "1 hr ago"
            }else if(time.contains("hr")){
                time = time.replace("hr","hrs")
            }
            holder.notification_timeStamp.text = time
        }else{
            // No time (or no item yet): a recycled row shows none.
            holder.notification_timeStamp.text = ""
        }

        // Item data is read when the row is clicked, so the item now at this row is opened, not
        // the one bound earlier; a row that has no position (being removed) opens nothing. Only
        // the first city is passed on.
        holder.mainView.setOnClickListener {
            val item = itemOf(holder) ?: return@setOnClickListener
            openArticleActivity(
                    item.createdBy,
                    item._id,
                    item.cities?.firstOrNull(),
                    item.imageSlug
            )
        }



    }

    private fun videoViewBindings(holder: VideoViewHolder) {
        picasso.load(getItem(holder.adapterPosition)?.imageSlug?.let { image ->
            ImageHandler.getImageUrlFromSlug(image,
                sharedPreferences.getInt("screen_width", 1080))
        }).fit().centerCrop().into(holder.video_item_notification_img)
        holder.video_item_notification_text.text = getItem(holder.adapterPosition)?.title

        // Formats the time exactly as feedViewBindings does, and clears any text left over from a
        // recycled row.
        if(getItem(holder.adapterPosition)?.notifyOn != null){
            var time = DateUtils.getRelativeTimeSpanString(getItem(holder.adapterPosition)?.notifyOn!!, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().replace(".","")
            if(time == "1 hr ago"){
                time = "1 hr ago"
            }else if(time.contains("hr")){
                time = time.replace("hr","hrs")
            }
            holder.video_notification_timeStamp.text = time
        }else{
            holder.video_notification_timeStamp.text = ""
        }



        // Only the id and categories of the clicked item are passed on. A row without a valid
        // position opens nothing.
        holder.video_mainView.setOnClickListener(View.OnClickListener {
            val item = itemOf(holder) ?: return@OnClickListener
            openRelatedVideoActivity(
                    item._id,
                    item.categories
            )
        })

    }

    /**
     * Returns null when the position is NO_POSITION (-1), when it falls on the trailing
     * placeholder (an index equal to the paged count), or when getItem has no loaded item there.
     * Comparing against super.getItemCount() keeps the extra row out.
     */
    private fun itemOf(holder: RecyclerView.ViewHolder) = holder.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    /**
     * Starts the related-video screen with a fade in and fade out. The cast to Notifications
     * throws if the adapter was built with any other context.
     */
    private fun openRelatedVideoActivity(video_id: String?, categories: ArrayList<String>?) {
        val intent = Intent(context, RelatedVideoFeed::class.java)
        intent.putExtra("video_id", video_id)
        intent.putExtra("origin", "notificationScreen")
        intent.putStringArrayListExtra("categories", categories)
        context.startActivity(intent)
        (context as Notifications).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Starts the article screen with no custom transition. Any of the extras may be null.
     */
    private fun openArticleActivity(publisher: String?, articleId: String?, city: String?, imageSlug: String?) {
        val intent = Intent(context, ArticleActivity::class.java)
        intent.putExtra("publisher", publisher)
                .putExtra("articleId", articleId)
                .putExtra("city", city)
                .putExtra("origin", "notificationActivity")
                .putExtra("imageSlug", imageSlug)
        context.startActivity(intent)
    }

    /**
     * Any type other than feed or video, which in practice means VIEWTYPE_PLACEHOLDER, gets the
     * placeholder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEWTYPE_FEED -> FeedsViewHolder(parent.inflate(R.layout.single_notification_item))
            VIEWTYPE_VIDEO -> VideoViewHolder(parent.inflate(R.layout.single_notification_video_item))
            else -> {
                val view = parent.inflate(R.layout.notification_placeholder)
                PlaceHolderViewHolder(
                    view
                )
            }
        }
    }

    // set network state
    fun setNetworkState(newNetworkState: Boolean) {
        val previousState: Boolean? = networkState
        // The old row state is read before networkState changes, because hasExtraRow depends on
        // it. The extra row sits just past the paged items, at index super.getItemCount(). With 20
        // items, going from null or true to false inserts row 20, and going back to true removes
        // it.
        val previousExtraRow = hasExtraRow()
        networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }


}

/*
 * Binds a paged list of follower records into rows showing an avatar, a display name, a post count
 * and a follow toggle. When the network state is false, one placeholder row is added at the end.
 * The follow label tracks a LiveData from isFollowingDao, observed with the hosting YourFollowers
 * activity as lifecycle owner. Taps repaint the label at once, send the follow or unfollow through
 * the view model and log a tracking event. setNetworkState adds, removes or refreshes the trailing
 * row, and tapping a row opens either the current user's own profile or a publisher profile.
 */
package app.so.city.views.adapters.user_profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.invisible
import app.so.city.utils.visible
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.FollowFollowingViewModel
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.UserProfile
import app.so.city.views.activities.YourFollowers

import com.squareup.picasso.Picasso

class YourFollowersAdapter(
    val context: Context, var followFollowingViewModel: FollowFollowingViewModel,
    var picasso: Picasso, diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>,
    var isFollowingDao: IsFollowingDao, var sharedPreferences: SharedPreferences): PagedListAdapter<FollowFollowingListObject, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Real rows use position + 1 as their view type, so no real row can ever collide with this
     * value of 0.
     */
    private var VIEWTYPE_PLACEHOLDER: Int = 0
    /**
     * A null value means no state has been reported yet, and true means loading went fine. Only
     * false adds the trailing placeholder row.
     */
    private var networkState: Boolean? = null
    private var pulse: Animation

    init {
        pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)
    }

    /**
     * Checking each case: null gives false, true gives false, and only false gives true.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != true
    }

    /**
     * For example, 20 loaded items with networkState false report 21 rows, and the last one is the
     * placeholder.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /** The row's person, or null while the row has no position (being removed or changing). */
    private fun itemOf(holder: RecyclerView.ViewHolder) =
        holder.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    /**
     * The target activity receives the publisher id along with a fixed origin tag under the
     * "originActivity" key.
     */
    private fun openPublisherProfile(publisherId: String?) {
        val intent = Intent(context, PublishersProfile::class.java)
        intent.putExtra("publisher_id", publisherId)
        intent.putExtra("originActivity", "FollowFollowingActivity")
        context.startActivity(intent)
    }

    /**
     * Position 3 maps to type 4, and when the extra row exists the last position maps to 0.
     * RecyclerView pools holders by view type, so with one type per position a holder is only
     * reused at its own position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasExtraRow() && position == itemCount - 1) {
            VIEWTYPE_PLACEHOLDER
        } else {
            position + 1
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedsViewHolder -> {
                // The stored screen width, or 1080 when it is unset, is passed when building the
                // image URL. A record with no cloudProfile yields a null URL.
                val imageUrl = getItem(holder.adapterPosition)?.cloudProfile?.let {
                    ImageHandler.modifyCloudinaryUrl(it, sharedPreferences.getInt("screen_width", 1080))
                }

                picasso.load(imageUrl).fit().centerCrop().placeholder(R.drawable.ic_feed_pub_placeholder).into(holder.item_dp)
                holder.item_name.text = getItem(holder.adapterPosition)?.displayName
                // The context must be a YourFollowers activity, because it serves as the lifecycle
                // owner for this LiveData. Any other context throws ClassCastException. A rebound
                // row stops observing its earlier person first.
                holder.following?.removeObservers(context as YourFollowers)
                // A non-null emitted value means the current user follows this person, and null
                // means they do not.
                holder.following = isFollowingDao.isFollowing(getItem(holder.adapterPosition)?.username)
                holder.following?.observe(
                    context as YourFollowers,
                    Observer<Int?> {
                        if (it != null) {
                            holder.item_follow_text.text = "FOLLOWING"
                            holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                            holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.white))
                        } else {
                            holder.item_follow_text.text = "FOLLOW"
                            holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                            holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.followText))
                        }
                    })
                // A count of 12 shows "12 posts", while a count of 0 hides the view and frees its
                // space.
                if (getItem(holder.adapterPosition)?.postCount.toString() != "0") {
                    holder.item_posts.text = "${getItem(holder.adapterPosition)?.postCount} posts"
                    holder.item_posts.visible()
                } else {
                    holder.item_posts.gone()
                }

                // The tapped item is read when the tap happens, through itemOf, so a row whose
                // position has moved still opens the right person. Tapping your own row opens
                // UserProfile instead of a publisher page.
                holder.mainView.setOnClickListener {
                    val item = itemOf(holder) ?: return@setOnClickListener
                    if (item.username == sharedPreferences.getString("username", " ")) {
                        val intent = Intent(context, UserProfile::class.java)
                        intent.putExtra("origin", "other")
                        context.startActivity(intent)
                    } else {
                        openPublisherProfile(item.username)
                    }
                }


                // The toggle is hidden on the current user's own row. invisible() keeps its layout
                // space, so the row does not shift.
                if (getItem(holder.adapterPosition)?.username == sharedPreferences.getString("username", " ")) {
                    holder.item_follow_text.invisible()
                } else {
                    holder.item_follow_text.visible()
                }
                // isSelected marks a follow made by tapping during this binding, even before the
                // DAO reports it. Resetting it here means a rebound row starts unselected.
                holder.item_follow_text.isSelected = false

                holder.item_follow_text.setOnClickListener {
                    val item = itemOf(holder) ?: return@setOnClickListener
                    // The follow branch runs when the synchronous DAO check is not 1 and no follow
                    // was tapped yet; otherwise the unfollow branch runs. For example, a first tap
                    // on someone not followed follows them and sets isSelected. A second tap, even
                    // before the DAO updates, then unfollows.
                    if (isFollowingDao.isFollowingSync(item.username) != 1 && !holder.item_follow_text.isSelected) { //When the user wants to follow someone.
                        holder.item_follow_text.text = "FOLLOWING"
                        holder.item_follow_text.startAnimation(pulse)
                        holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                        holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.white))
                        holder.item_follow_text.isSelected = true

                        // The second argument is 1 to follow and 0 to unfollow. The matching
                        // trackFollow call logs the same flag with the "followersscreen" source
                        // and the current date.
                        followFollowingViewModel.userFollow(item.username, 1)
                        SoApplication.get(context as Activity).trackFollow(
                            sharedPreferences.getString("username", " "),
                            item.username,
                            "followersscreen",
                            1,
                            "N/A",
                            SoUtils.getDate(System.currentTimeMillis())
                        )

                        // When offline, a tooltip is anchored to the button, but the view model
                        // call has already been made either way.
                        if (!SoUtils.isConnectedToInternet(context))
                            SoUtils.showToolTip(context as Activity, holder.item_follow_text)

                    } else { //When the user wants to unfollow someone that he's currently following.
                        holder.item_follow_text.text = "FOLLOW"
                        holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                        holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.followText))
                        holder.item_follow_text.isSelected = false

                        followFollowingViewModel.userFollow(item.username, 0)
                        SoApplication.get(context as Activity).trackFollow(
                            sharedPreferences.getString("username", " "),
                            item.username,
                            "followersscreen",
                            0,
                            "N/A",
                            SoUtils.getDate(System.currentTimeMillis())
                        )

                        if (!SoUtils.isConnectedToInternet(context))
                            SoUtils.showToolTip(context as Activity, holder.item_follow_text)
                    }
                }
            }
        }
    }

    /**
     * View type 0 inflates the placeholder layout. Every other type, one per real position,
     * inflates the follower row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEWTYPE_PLACEHOLDER) {
            val view = parent.inflate(R.layout.follow_following_placeholder)
            PlaceHolderViewHolder(view)
        } else
            FeedsViewHolder(parent.inflate(R.layout.single_pubsyoufollow_item))
    }

    /**
     * Adding or removing the row is reported at index super.getItemCount(), just past the real
     * items. For example, with 20 items, going from null to false inserts at 20, and going from
     * false to true removes at 20. Going from false to false notifies nothing.
     */
    fun setNetworkState(newNetworkState: Boolean) {
        val previousState = networkState
        val hadExtraRow = hasExtraRow()
        networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The id is simply the position, so position 5 gives id 5.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up each child view once at creation, so binds reuse the found views instead of
     * searching again.
     */
    class FeedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.main_pubsyoufollow_item)
        val item_dp: AppCompatImageView = itemView.findViewById(R.id.item_pubYouFollow_dp)
        val item_name: TextView = itemView.findViewById(R.id.item_pubYouFollow_name)
        val item_posts: TextView = itemView.findViewById(R.id.item_pubYouFollow_posts)
        val item_follow_text: TextView = itemView.findViewById(R.id.item_pubsYouFollow_follow_text)
        /** What this row observes now; a rebind stops observing it before it observes its new person. */
        var following: LiveData<Int>? = null
    }

    /**
     * Holds the trailing placeholder row, which onBindViewHolder never binds.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeHolder: RelativeLayout = itemView.findViewById(R.id.bookmark_placeholder)
    }
}

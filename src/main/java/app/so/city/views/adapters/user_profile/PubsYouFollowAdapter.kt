/*
 * Binds a paged list of followed accounts into rows with a picture, name, post count and follow
 * button, and can add one placeholder row after the items. Each row observes a following value
 * from isFollowingDao in the PublishersYouFollow lifecycle to style its button. A tap on the
 * button changes its look at once, sends the change through followFollowingViewModel and records
 * it with trackFollow. Tapping a row opens either the viewer's own profile or a publisher profile.
 * setNetworkState decides whether the placeholder row exists and notifies its insert or removal.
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
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.invisible
import app.so.city.utils.visible
import app.so.city.viewmodels.FollowFollowingViewModel
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.PublishersYouFollow
import app.so.city.views.activities.UserProfile

import com.squareup.picasso.Picasso

class PubsYouFollowAdapter(val context: Context, var followFollowingViewModel: FollowFollowingViewModel,
                           var picasso: Picasso, diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>,
                           var isFollowingDao: IsFollowingDao, var sharedPreferences: SharedPreferences) :
        PagedListAdapter<FollowFollowingListObject, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Loaded once in init and shared by every row's follow button, which starts it on a follow
     * tap.
     */
    private var pulse: Animation
    /**
     * Type 0 is kept for the placeholder, and items get position + 1, so no item can take it.
     */
    private var VIEWTYPE_PLACEHOLDER = 0
    /**
     * Null until setNetworkState is first called; only false produces the extra row.
     */
    private var networkState: Boolean? = null

    init {
        pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)
    }

    private fun hasExtraRow() = networkState != null && networkState != true

    /**
     * Example: 20 loaded items with networkState false give 21 rows, the last one being the
     * placeholder.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /** The row's person, or null while the row has no position (being removed or changing). */
    private fun itemOf(holder: RecyclerView.ViewHolder) =
        holder.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    // Every item gets its own view type; only the trailing extra row uses the placeholder type
    override fun getItemViewType(position: Int): Int {
        // With 20 items plus the extra row, position 20 gets type 0 and position 0 gets type 1.
        return if (hasExtraRow() && position == itemCount - 1) VIEWTYPE_PLACEHOLDER else position + 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderFeed: RecyclerView.ViewHolder, position: Int) {
        holderFeed.apply {
            // Placeholder rows fall through with nothing bound.
            if (holderFeed is FeedsViewHolder) {
                // Item data is read by the holder's adapterPosition rather than the position
                // argument. The image path is resized to the saved screen_width, or to 1080 if
                // none is stored.
                picasso.load(getItem(holderFeed.adapterPosition)?.cloudProfile?.let { ImageHandler.modifyCloudinaryUrl(it, sharedPreferences.getInt("screen_width", 1080)) })
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_feed_pub_placeholder)
                        .into(holderFeed.item_dp)
                holderFeed.item_name.text = getItem(holderFeed.adapterPosition)?.displayName
                // The observer is tied to the PublishersYouFollow lifecycle, so context must be
                // that activity or the cast throws; any non-null result means following. A rebound
                // row stops observing its earlier person first.
                holderFeed.following?.removeObservers(context as PublishersYouFollow)
                // Observes the row's current username, and the observer restyles the button each
                // time the value changes.
                holderFeed.following = isFollowingDao.isFollowing(getItem(holderFeed.adapterPosition)?.username)
                holderFeed.following
                        ?.observe(context as PublishersYouFollow, object : Observer<Int> {
                            override fun onChanged(t: Int?) {
                                if (t != null) {
                                    holderFeed.item_follow_text.text = "FOLLOWING"
                                    holderFeed.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                                    holderFeed.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.white))
                                } else {
                                    holderFeed.item_follow_text.text = "FOLLOW"
                                    holderFeed.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                                    holderFeed.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.followText))
                                }
                            }

                        })
                // The count is compared as text, so a count of 0 hides the line and any other
                // count shows it with a posts suffix.
                if (getItem(holderFeed.adapterPosition)?.postCount.toString() != "0") {
                    holderFeed.item_posts.text = "${getItem(holderFeed.adapterPosition)?.postCount} posts"
                    holderFeed.item_posts.visible()
                } else {
                    holderFeed.item_posts.gone()
                }

                // Set anew on every bind; it looks up the person at click time and does nothing if
                // the row has lost its position.
                holderFeed.mainView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val item = itemOf(holderFeed) ?: return
                        // A row matching the saved username is the viewer, who gets their own
                        // profile with origin other instead of a publisher page.
                        if (item.username == sharedPreferences.getString("username", " ")) {
                            val i = Intent(context, UserProfile::class.java)
                            i.putExtra("origin", "other")
                            context.startActivity(i)
                        } else {
                            openPublisherProfile(item.username)
                        }
                    }
                })

                // The viewer's own row keeps its space but hides the follow button.
                if (getItem(holderFeed.adapterPosition)?.username == sharedPreferences.getString("username", " "))
                    holderFeed.item_follow_text.invisible()
                else
                    holderFeed.item_follow_text.visible()
                // isSelected marks a follow made from this row that the database may not show yet;
                // each bind clears it.
                holderFeed.item_follow_text.isSelected = false

                holderFeed.item_follow_text.setOnClickListener(object : View.OnClickListener {

                    @SuppressLint("SetTextI18n")
                    override fun onClick(v: View?) {
                        val item = itemOf(holderFeed) ?: return
                        // Follows only when the database does not report 1 and no tap from this
                        // row is pending, and otherwise unfollows. So a second tap right after a
                        // follow takes the unfollow branch, even while isFollowingSync still
                        // returns 0.
                        if (isFollowingDao.isFollowingSync(item.username) != 1 && !holderFeed.item_follow_text.isSelected) {
                            holderFeed.item_follow_text.text = "FOLLOWING"
                            holderFeed.item_follow_text.startAnimation(pulse)
                            holderFeed.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                            holderFeed.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.white))
                            holderFeed.item_follow_text.isSelected = true
                            // The button changes before the request is made; 1 asks to follow, and
                            // trackFollow records the same username with action 1 from
                            // followingscreen.
                            followFollowingViewModel.userFollow(item.username, 1)
                            // context is cast to Activity here and for the tooltip, so any other
                            // context type throws.
                            SoApplication.get(context as Activity).trackFollow(sharedPreferences.getString("username", " "), item.username, "followingscreen", 1, "N/A",
                                    SoUtils.getDate(System.currentTimeMillis()))
                            // When offline the change is still sent and shown, and a tooltip is
                            // anchored to the button.
                            if (!SoUtils.isConnectedToInternet(context))
                                SoUtils.showToolTip(context as Activity, holderFeed.item_follow_text)
                        } else {
                            holderFeed.item_follow_text.text = "FOLLOW"
                            holderFeed.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                            holderFeed.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.followText))
                            holderFeed.item_follow_text.isSelected = false
                            // 0 asks to unfollow; the tracking and the offline tooltip mirror the
                            // follow branch.
                            followFollowingViewModel.userFollow(item.username, 0)
                            SoApplication.get(context as Activity).trackFollow(sharedPreferences.getString("username", " "), item.username, "followingscreen", 0, "N/A",
                                    SoUtils.getDate(System.currentTimeMillis()))
                            if (!SoUtils.isConnectedToInternet(context))
                                SoUtils.showToolTip(context as Activity, holderFeed.item_follow_text)
                        }
                    }
                })
            }
        }
    }

    /**
     * Views are looked up once per holder, and following holds the LiveData the row observes so
     * the next bind can detach from it.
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
     * Holds the row inflated for the placeholder type; nothing is bound into it.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeHolder: RelativeLayout? = itemView.findViewById(R.id.bookmark_placeholder)
    }

    /**
     * Only type 0 makes a placeholder, and every other type inflates the item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEWTYPE_PLACEHOLDER -> PlaceHolderViewHolder(parent.inflate(R.layout.follow_following_placeholder))
            else -> FeedsViewHolder(parent.inflate(R.layout.single_pubsyoufollow_item))
        }
    }

    /**
     * Notifies only when the extra row appears or goes away, at the slot just past the last item.
     */
    fun setNetworkState(newNetworkState: Boolean) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // Example: with 20 items, going from false to true removes row 20, and going from
                // null or true to false inserts it there.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Ids equal positions, so an id follows the slot and not the person in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Opens PublishersProfile for the given username and marks FollowFollowingActivity as the
     * origin.
     */
    private fun openPublisherProfile(publisherId: String?) {
        val i = Intent(context, PublishersProfile::class.java)
        i.putExtra("publisher_id", publisherId)
        i.putExtra("originActivity", "FollowFollowingActivity")
        context.startActivity(i)
    }
}

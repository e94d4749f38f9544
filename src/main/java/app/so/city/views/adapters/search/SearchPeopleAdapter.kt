/*
 * Shows people from a search as a paged list, where each row has a picture, a name, a post count
 * and a follow toggle, and ends with one placeholder row while the network state is false. The
 * paged list supplies people by position. setNetworkState inserts, removes or refreshes the
 * trailing row, and getItemCount and getItemViewType count it. Each row's follow label follows a
 * LiveData from IsFollowingDao, observed with the context cast to SearchActivity as lifecycle
 * owner. Taps look up the row's current person, change the label at once, and pass the change to
 * SearchViewModel and the app's follow tracking.
 */
package app.so.city.views.adapters.search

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
import app.so.city.viewmodels.SearchViewModel
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.SearchActivity
import app.so.city.views.activities.UserProfile

import com.squareup.picasso.Picasso

/**
 * context is cast to SearchActivity when observing and to Activity when tracking, so it must be
 * that activity.
 */
class SearchPeopleAdapter(val context: Context, var searchViewModel: SearchViewModel,
                          var picasso: Picasso,
                          diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>,
                          var isFollowingDao: IsFollowingDao,
                          var sharedPreferences: SharedPreferences) :
        PagedListAdapter<FollowFollowingListObject, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Holds the views of one person row. A holder is reused across binds, so every field it shows
     * is set again on each bind.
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
     * Holds the trailing placeholder row; onBindViewHolder leaves it as inflated.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeHolder: RelativeLayout = itemView.findViewById(R.id.bookmark_placeholder)
    }

    /**
     * Data rows get types of position + 1, which start at 1, so 0 only ever marks the placeholder.
     */
    private var VIEWTYPE_PLACEHOLDER = 0

    /**
     * null means no state has been reported yet, true means no extra row, and false adds the
     * placeholder row.
     */
    private var networkState: Boolean? = null
    /**
     * Loaded once and shared by every row's follow button.
     */
    private var pulse: Animation = AnimationUtils.loadAnimation(context, R.anim.pulse)

    /**
     * True only when networkState is false.
     */
    private fun hasExtraRow() = networkState != null && networkState != true

    /**
     * For example, 20 people with networkState false gives 21 rows.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /** The row's person, or null while the row has no position (being removed or changing). */
    private fun itemOf(holder: RecyclerView.ViewHolder) =
        holder.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    /**
     * Opens the publisher profile with the given id and a fixed origin tag.
     */
    private fun openPublisherProfile(publisherId: String?) {
        val profile = Intent(context, PublishersProfile::class.java)
        profile.putExtra("publisher_id", publisherId)
        profile.putExtra("originActivity", "FollowFollowingActivity")
        context.startActivity(profile)
    }


    /**
     * With 20 people and the extra row, position 20 gives 0 and position 5 gives 6. Each data
     * position has its own type, so RecyclerView only recycles a data holder into the same
     * position.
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
        // Placeholder holders need no binding.
        if (holder is FeedsViewHolder) {
            // The width saved under "screen_width", or 1080 if none is saved, sizes the cloud
            // image. A null profile URL loads nothing, and the placeholder drawable stays.
            picasso.load(getItem(holder.adapterPosition)?.cloudProfile?.let {
                ImageHandler.modifyCloudinaryUrl(it, sharedPreferences.getInt("screen_width", 1080))
            })
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_feed_pub_placeholder)
                    .into(holder.item_dp)

            holder.item_name.text = getItem(holder.adapterPosition)?.displayName

            // Without this, the previous person's LiveData would keep rewriting this reused row's
            // label.
            holder.following?.removeObservers(context as SearchActivity)
            holder.following = isFollowingDao.isFollowing(getItem(holder.adapterPosition)?.username)
            holder.following?.observe(context as SearchActivity, Observer {
                // Any non-null value from the DAO counts as following; null means not following.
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

            // A count of zero hides the posts line instead of showing "0 posts".
            if (getItem(holder.adapterPosition)?.postCount.toString() != "0") {
                holder.item_posts.text = "${getItem(holder.adapterPosition)?.postCount} posts"
                holder.item_posts.visible()
            } else {
                holder.item_posts.gone()
            }

            // The person is looked up at tap time, so the tap acts on whoever the row shows then.
            // A row with no valid position ignores the tap.
            holder.mainView.setOnClickListener {
                val item = itemOf(holder) ?: return@setOnClickListener
                // The row for the signed-in user opens the user's own profile instead of a
                // publisher profile.
                if (item.username == sharedPreferences.getString("username", " ")) {
                    val intent = Intent(context, UserProfile::class.java)
                    intent.putExtra("origin", "other")
                    context.startActivity(intent)
                } else {
                    openPublisherProfile(item.username)
                }
            }

            // The signed-in user cannot follow themselves
            if (getItem(holder.adapterPosition)?.username == sharedPreferences.getString("username", " ")) {
                holder.item_follow_text.invisible()
            } else {
                holder.item_follow_text.visible()
            }
            // isSelected records a follow tapped in this row. It is cleared on each bind so it
            // doesn't carry over to the next person.
            holder.item_follow_text.isSelected = false

            holder.item_follow_text.setOnClickListener {
                val item = itemOf(holder) ?: return@setOnClickListener
                // A stored follow (1) or a follow tapped here means this tap unfollows; otherwise
                // it follows. Either way the label changes before the DAO's LiveData reports back.
                if (isFollowingDao.isFollowingSync(item.username) == 1 || holder.item_follow_text.isSelected) {
                    holder.item_follow_text.text = "FOLLOW"
                    holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.followText))
                    holder.item_follow_text.isSelected = false
                    // 0 asks the view model to unfollow; the same 0 goes to trackFollow.
                    searchViewModel.userFollow(item.username, 0)
                    SoApplication.get(context as Activity).trackFollow(sharedPreferences
                            .getString("username", " "),
                            item.username,
                            "followersscreen",
                            0, "N/A", SoUtils.getDate(System.currentTimeMillis()))
                    // Offline, the change is still sent to the view model, and a tooltip is
                    // anchored to the button.
                    if (!SoUtils.isConnectedToInternet(context)) {
                        SoUtils.showToolTip(context as Activity, holder.item_follow_text)
                    }
                } else {
                    holder.item_follow_text.text = "FOLLOWING"
                    // Only following plays the pulse.
                    holder.item_follow_text.startAnimation(pulse)
                    holder.item_follow_text.background = ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    holder.item_follow_text.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.item_follow_text.isSelected = true
                    // 1 asks the view model to follow; the same 1 goes to trackFollow.
                    searchViewModel.userFollow(item.username, 1)
                    SoApplication.get(context as Activity).trackFollow(sharedPreferences
                            .getString("username", " "),
                            item.username,
                            "followersscreen",
                            1, "N/A", SoUtils.getDate(System.currentTimeMillis()))
                    if (!SoUtils.isConnectedToInternet(context)) {
                        SoUtils.showToolTip(context as Activity, holder.item_follow_text)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any non-zero type is a person row.
        return if (viewType != VIEWTYPE_PLACEHOLDER) {
            FeedsViewHolder(parent.inflate(R.layout.single_pubsyoufollow_item))
        } else {
            PlaceHolderViewHolder(parent.inflate(R.layout.follow_following_placeholder))
        }
    }

    /**
     * The extra row sits at super.getItemCount(), just past the last person. For example, going
     * from null to false inserts it there, and going from false to true removes it.
     */
    fun setNetworkState(state: Boolean) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = state
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != state) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The id is the position itself, so it is tied to the slot and not to the person in it.
     */
    override fun getItemId(position: Int) = position.toLong()
}

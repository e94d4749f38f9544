/*
 * Fills a RecyclerView list of people with a profile picture, display name, post count and a
 * follow toggle for each row. The follow label is set in two ways. A LiveData from IsFollowingDao,
 * observed on the SearchActivity lifecycle, keeps it current. A click handler checks the
 * synchronous DAO value, flips the label at once, sends the change to SearchViewModel and records
 * it through SoApplication.trackFollow. The row whose username matches the stored "username"
 * preference hides its follow button and opens UserProfile instead of PublishersProfile.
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

import java.util.ArrayList

/**
 * The context must be a SearchActivity, because binding casts it to one for the observers and a
 * cast to any other type throws. The user list is read by adapter position on every bind and every
 * click.
 */
class TopPeopleAdapter(
    val context: Context,
    var user: ArrayList<FollowFollowingListObject>,
    var searchViewModel: SearchViewModel,
    var picasso: Picasso,
    var isFollowingDao: IsFollowingDao,
    var sharedPreferences: SharedPreferences
) : RecyclerView.Adapter<TopPeopleAdapter.FeedsViewHolder>() {

    /**
     * Loaded once and shared by all rows; it only plays when a tap switches a row to following.
     */
    private var pulse: Animation = AnimationUtils.loadAnimation(context, R.anim.pulse)


    /**
     * Caches the views of one single_pubsyoufollow_item row so binding does not look them up
     * again.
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
     * Callers pass a username here, and it is sent as the "publisher_id" extra.
     */
    private fun openPublisherProfile(publisherId: String) {
        val i = Intent(context, PublishersProfile::class.java)
        i.putExtra("publisher_id", publisherId)
        i.putExtra("originActivity", "FollowFollowingActivity")
        context.startActivity(i)

    }

    /**
     * The id is just the row position, for example 3 for the fourth row, so it names a slot in the
     * list rather than a person.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return user.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(b: FeedsViewHolder, position: Int) {
        // The image URL is resized for the stored screen width, and 1080 is used when none has
        // been saved.
        picasso
            .load(
                ImageHandler.modifyCloudinaryUrl(
                    user[b.adapterPosition].cloudProfile,
                    sharedPreferences.getInt("screen_width", 1080)
                )
            )
            .fit()
            .centerCrop()
            .placeholder(R.drawable.ic_feed_pub_placeholder)
            .into(b.item_dp)

        b.item_name.text = user[b.adapterPosition].displayName

        // removeObservers(owner) drops every observer this activity has on the old LiveData, so a
        // recycled row stops reacting to its previous person.
        b.following?.removeObservers(context as SearchActivity)
        val isFollowingLiveData = isFollowingDao.isFollowing(user[b.adapterPosition].username)
        b.following = isFollowingLiveData
        // Any non-null value shows FOLLOWING, whatever its number; only null shows FOLLOW. The
        // observer is tied to the activity's lifecycle until the row is rebound.
        isFollowingLiveData.observe(context as SearchActivity, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                if (integer != null) {
                    b.item_follow_text.text = "FOLLOWING"
                    b.item_follow_text.background =
                        ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    b.item_follow_text.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                } else {
                    b.item_follow_text.text = "FOLLOW"
                    b.item_follow_text.background =
                        ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    b.item_follow_text.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.followText
                        )
                    )
                }
            }

        })



        // The count is compared as text: 12 shows "12 posts", while 0 uses gone so the line takes
        // no space.
        if (user[b.adapterPosition].postCount.toString() != "0") {
            b.item_posts.text = user[b.adapterPosition].postCount.toString() + " posts"
            b.item_posts.visible()
        } else b.item_posts.gone()

        // The position is read when the tap happens, so the listener uses whatever the row shows
        // at that moment. If no username is stored, the " " default is compared instead.
        b.mainView.setOnClickListener {
            if(user[b.adapterPosition].username==sharedPreferences.getString("username"," ")){
                val i = Intent(context, UserProfile::class.java)
                i.putExtra("origin", "other")
                context.startActivity(i)
            }
            else{
                openPublisherProfile(user[b.adapterPosition].username)
            }
        }

        // invisible keeps the button's space for your own row, so names line up with the other
        // rows.
        if (user[b.adapterPosition].username == sharedPreferences.getString(
                "username",
                " "
            )
        ) {
            b.item_follow_text.invisible()
        } else {
            b.item_follow_text.visible()
        }
        // Cleared on each bind so a recycled row does not carry the tapped state of the person it
        // showed before.
        b.item_follow_text.isSelected = false


        b.item_follow_text.setOnClickListener {
            // Follows only when the stored value is not 1 and the row has not already been tapped
            // to follow. A value of 1, or a second tap before the database catches up, goes to
            // unfollow. For example, null and unselected follows, and then isSelected makes the
            // next tap unfollow.
            if (isFollowingDao.isFollowingSync(user[b.adapterPosition].username) != 1 && !b.item_follow_text.isSelected) {
                b.item_follow_text.text =
                    "FOLLOWING"
                b.item_follow_text.startAnimation(pulse)
                b.item_follow_text.background =
                    ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                b.item_follow_text.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                b.item_follow_text.isSelected = true
                // 1 asks the view model to follow this person.
                searchViewModel.userFollow(user[b.adapterPosition].username, 1)

                // The event is logged with the source "followersscreen", action 1 and the current
                // date.
                SoApplication.get(context as Activity).trackFollow(
                    sharedPreferences.getString("username", " "),
                    user[b.adapterPosition].username,
                    "followersscreen",
                    1,
                    "N/A",
                    SoUtils.getDate(System.currentTimeMillis())
                )

                // The label has already changed and the request has been made; when offline, only
                // a tooltip is added.
                if (!SoUtils.isConnectedToInternet(context)) {
                    SoUtils.showToolTip(context as Activity, b.item_follow_text)
                }
            } else {
                b.item_follow_text.text =
                    "FOLLOW"
                b.item_follow_text.background =
                    ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                b.item_follow_text.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.followText
                    )
                )
                b.item_follow_text.isSelected = false
                // 0 asks the view model to unfollow, and the tracking call below logs it with
                // action 0.
                searchViewModel.userFollow(user[b.adapterPosition].username, 0)
                SoApplication.get(context as Activity).trackFollow(
                    sharedPreferences.getString("username", " "),
                    user[b.adapterPosition].username,
                    "followersscreen",
                    0,
                    "N/A",
                    SoUtils.getDate(System.currentTimeMillis())
                )
                if (!SoUtils.isConnectedToInternet(context)) {
                    SoUtils.showToolTip(context as Activity, b.item_follow_text)
                }
            }
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType
    : Int): FeedsViewHolder {
        return FeedsViewHolder(parent.inflate(R.layout.single_pubsyoufollow_item))
    }
}

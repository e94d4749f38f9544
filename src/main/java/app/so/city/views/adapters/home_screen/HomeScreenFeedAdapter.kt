/*
 * Drives the home screen's paged RecyclerView: PagedListAdapter supplies FeedModel items,
 * getItemViewType picks an article, video or trailing status layout, and onBindViewHolder hands
 * each holder to feedViewBindings or videoViewBindings. Each bind drops the LiveData observers
 * left from the holder's previous item, subscribes to DAO LiveData for publisher, follow, like and
 * bookmark state, and wires taps that call FeedViewModel, SoApplication analytics and activity
 * launches. Video rows also get a scroll listener and a player listener, each replaced on rebind.
 * playVideo, pausePlayer and stopVideo share last_video_position and isMute, so the item that last
 * received the player is the one later paused or torn down. The trailing row appears only after
 * setNetworkState(false).
 */
package app.so.city.views.adapters.home_screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.visible
import app.so.city.utils.ImageHandler.getImageUrlFromSlug
import app.so.city.utils.ImageHandler.modifyCloudinaryUrl
import app.so.city.utils.SoUtils.fromBase64ToBitmap
import app.so.city.utils.SoUtils.getDate
import app.so.city.utils.SoUtils.globalLinkShare
import app.so.city.utils.SoUtils.globalVideoShare
import app.so.city.utils.SoUtils.isConnectedToInternet
import app.so.city.utils.SoUtils.showToolTip
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.UserProfile
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

/**
 * Paged home feed with article rows, video rows and an optional trailing status row. One
 * SimpleExoPlayer is shared by every video row. context must be the screen's activity, because it is cast
 * for LiveData observers, analytics and transitions.
 */
open class HomeScreenFeedAdapter(
    var context: Context,
    var picasso: Picasso,
    var publisherDao: PublisherDao,
    var isFollowingDao: IsFollowingDao,
    var isLikedDao: IsLikedDao,
    var isBookmarkedDao: IsBookmarkedDao,
    var diff: DiffUtil.ItemCallback<FeedModel>,
    var feedViewModel: FeedViewModel, var sharedPreferences: SharedPreferences,
    var feedArticleDao: ArticleDetailDao,
    val mFirebaseRemoteConfig: FirebaseRemoteConfig,
    val recyclerView: RecyclerView,
    val simpleExoPlayer: SimpleExoPlayer?,
    val audioattributes : AudioAttributes

) :
    PagedListAdapter<FeedModel, RecyclerView.ViewHolder>(diff) {
    /**
     * View type of the trailing status row. getItemViewType returns it only for the last position
     * while hasExtraRow() is true, and onCreateViewHolder builds a PlaceHolderViewHolder for it
     * and for any type other than VIEWTYPE_FEED and VIEWTYPE_VIDEO.
     */
    private var VIEWTYPE_PLACEHOLDER = 0
    /** The "origin" an opened article is told: the screen these rows are on. */
    internal var articleOrigin = "HomeScreen"
    private var current_video_position = 0

    /**
     * Set by mutePlayer and unMutePlayer and read by playVideo, so a video started in another row
     * keeps the volume choice made in an earlier one.
     */
    private var isMute = false
    private var isPlaying = false
    /**
     * Adapter position of the item that playVideo last handed the shared player. pausePlayer and
     * stopVideo act on the item at this position, not on the holder they are given. It starts at
     * 0, so before any video plays they act on the first item.
     */
    var last_video_position = 0
    /**
     * Null until setNetworkState is first called. Only the value false makes hasExtraRow() true
     * and adds the trailing row.
     */
    private var networkState: Boolean? = null
    var stateIdle = false
    /**
     * Assigned anew by each playVideo call just before the player is prepared with it. Reading it
     * before the first playVideo throws, because it is lateinit.
     */
    private lateinit var videoSource: ExtractorMediaSource
    /**
     * Overwritten by the publisher observer of every bound row, article or video. It holds the
     * profile path from whichever observer fired last, not that of any one row.
     */
    private var video_pub_dp: String? = null
    /**
     * Returned for items whose feedEntity.entityType is "video".
     */
    private val VIEWTYPE_VIDEO = 1
    /**
     * Returned for every other item, including a null item that the paged list has not loaded yet.
     */
    private val VIEWTYPE_FEED = 2
    /**
     * One Animation instance is shared by all rows and started on the like, bookmark and follow
     * views when they are turned on.
     */
    private lateinit var pulse: Animation
    private lateinit var blink: Animation


    /**
     * Both animations load once, when the adapter is built, so context must already be usable at
     * construction.
     */
    init {
        pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)
        blink = AnimationUtils.loadAnimation(context, R.anim.blink_animation)
    }

    // Public: the video listeners read the rows they play.
    public override fun getItem(position: Int): FeedModel? = super.getItem(position)


    /** Binding the View Holder values with Data */

    private fun feedViewBindings(b: FeedsViewHolder) {

        // An image load starts only for an article with a non-blank imageSlug. For any other item
        // no Picasso request is made for feed_pic in this bind.
        if (getItem(b.adapterPosition)?.feedEntity?.entityType == "article"
            && !getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()
        ) {

            // The placeholder is a base64 JPEG data URI. Its "data:image/jpeg;base64" prefix is
            // removed, and the rest is decoded by fromBase64ToBitmap into a bitmap that Picasso
            // shows until the full image arrives.
            if (!getItem(b.adapterPosition)?.placeholder.isNullOrBlank()) {
                this.picasso.load(
                    getItem(b.adapterPosition)?.imageSlug?.let {
                        // The slug becomes a URL sized for the screen width saved in preferences,
                        // or for 1080 when "screen_width" was never stored.
                        getImageUrlFromSlug(
                            it,
                            sharedPreferences.getInt("screen_width", 1080)
                        )
                    }
                )
                    .placeholder(
                        fromBase64ToBitmap(
                            context,
                            getItem(b.adapterPosition)?.placeholder?.replace(
                                "data:image/jpeg;base64",
                                ""
                            )
                        )
                    )
                    .into(b.feed_pic)

            } else {
                // Without a placeholder string the image loads with no interim picture.
                this.picasso.load(
                    getItem(b.adapterPosition)?.imageSlug?.let {
                        getImageUrlFromSlug(
                            it,
                            sharedPreferences.getInt("screen_width", 1080)
                        )
                    }
                )
                    .into(b.feed_pic)
            }

        }

        // A recycled row stops following the item it showed before.
        b.observed.forEach { it.removeObservers(context as AppCompatActivity) }
        //Read Time Calculations
        val estimatedTimeLiveData =
            feedArticleDao.getArticleEstimatedTime(getItem(b.adapterPosition)?.feedEntity?.entityId)
        // Each observer follows the screen's lifecycle until the holder is bound again. context
        // must therefore be an AppCompatActivity, or the cast throws.
        estimatedTimeLiveData.observe(context as AppCompatActivity, FeedReadTimeObserver(b))


        // Publisher name and avatar come from the local publisher table, keyed by the item's
        // createdBy, and refresh whenever that row changes. While the avatar loads,
        // ic_feed_pub_placeholder is shown.
        val publisher = publisherDao.getSinglePublisher(getItem(b.adapterPosition)?.createdBy)
        publisher.observe(context as AppCompatActivity, object : Observer<PublisherModel> {
            override fun onChanged(publisher: PublisherModel?) {
                b.feed_pub_name.text = publisher?.displayName
                this@HomeScreenFeedAdapter.picasso.load(
                    publisher?.cloudProfile?.let {
                        modifyCloudinaryUrl(
                            it, sharedPreferences.getInt(
                                "screen_width", 1080
                            )
                        )
                    }
                ).placeholder(
                    R.drawable.ic_feed_pub_placeholder
                ).into(b.feed_pub_dp)
                // This writes the adapter-wide field, so the last publisher to emit from any row
                // wins.
                video_pub_dp = publisher?.cloudProfile
            }
        })

        // Any non-null value from this LiveData, whatever its number, is shown as FOLLOWING. Null
        // is shown as FOLLOW. Both branches set text, background and colour, so a recycled row
        // never keeps the previous item's look.
        val isFollowing = isFollowingDao.isFollowing(getItem(b.adapterPosition)?.createdBy)
        isFollowing.observe(context as AppCompatActivity, object : Observer<Int> {
            override fun onChanged(isFollowing: Int?) {
                if (isFollowing != null) {

                    b.feed_pub_follow_txt.text = "FOLLOWING"
                    b.feed_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    b.feed_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )


                } else {
                    b.feed_pub_follow_txt.text = "FOLLOW"
                    b.feed_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    b.feed_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.followText
                        )
                    )

                }
            }

        })

        // Like and bookmark icons are set by FeedLikeObserver and FeedBookmarkObserver from the
        // item's entityId. The click handlers below also flip them directly, before the database
        // catches up.
        val isLiked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        isLiked.observe(context as AppCompatActivity, FeedLikeObserver(b))

        val isBookMarked =
            isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        isBookMarked.observe(context as AppCompatActivity,
            FeedBookmarkObserver(b)
        )
        // This list must name every LiveData observed above. One left out would keep updating this
        // holder after it shows another item, because the next bind removes observers only from
        // this list.
        b.observed = listOf(estimatedTimeLiveData, publisher, isFollowing, isLiked, isBookMarked)

        // For any saved city other than "delhi", including the default " " when none is stored,
        // the remote-config value "publishedDate_enabled" of "false" hides the time. For "delhi"
        // the label is set whatever the flag says. No branch here makes the view visible again.
        if (sharedPreferences.getString("current_city", " ") != "delhi") {
            if(mFirebaseRemoteConfig.getString("publishedDate_enabled")=="false"){
                b.feed_publish_time.gone()
            }
            else{
                // publishDate is used when present. Otherwise creationDate is used, and its !!
                // throws if it is null too.
                if (getItem(b.adapterPosition) != null) {
                    if ((getItem(b.adapterPosition)?.publishDate) != null) {
                        // The relative span has second resolution and abbreviated units, and all
                        // dots are removed. If DateUtils returns "2 hr. ago", it becomes "2 hr
                        // ago" and then "2 hrs ago" below.
                        val inputString =
                            DateUtils.getRelativeTimeSpanString(
                                (getItem(b.adapterPosition)?.publishDate)!!,
                                System.currentTimeMillis(),
                                DateUtils.SECOND_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                            ).toString().replace(".", "")

                        // Only the exact text "1 hr ago" keeps the singular. Any other text
                        // containing "hr" gets "hrs"; minutes, days and other units pass through
                        // unchanged.
                        val timeLabel = if (inputString != "1 hr ago") {
                            if (inputString?.contains("hr") == true) {
                                inputString?.replace("hr", "hrs")
                            } else {
                                inputString
                            }
                        } else {
                            "1 hr ago"
                        }
                        b.feed_publish_time.text = timeLabel
                    } else {
                        // This is the creationDate fallback, with the same formatting as the
                        // branch above.
                        val inputString =
                            DateUtils.getRelativeTimeSpanString(
                                (getItem(b.adapterPosition)?.creationDate)!!,
                                System.currentTimeMillis(),
                                DateUtils.SECOND_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                            ).toString().replace(".", "")
                        val timeLabel = if (inputString != "1 hr ago") {
                            if (inputString?.contains("hr") == true) {
                                inputString?.replace("hr", "hrs")
                            } else {
                                inputString
                            }
                        } else {
                            "1 hr ago"
                        }
                        b.feed_publish_time.text = timeLabel

                    }
                }
            }

        }
        else{
            // In "delhi" the remote-config flag is not read and the time is always filled in,
            // provided the item is loaded.
            if (getItem(b.adapterPosition) !=
                null
            ) {
                if ((getItem(b.adapterPosition)?.publishDate) != null) {
                    val inputString =
                        DateUtils.getRelativeTimeSpanString(
                            (getItem(b.adapterPosition)?.publishDate)!!,
                            System.currentTimeMillis(),
                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                        ).toString().replace(".", "")

                    val timeLabel = if (inputString != "1 hr ago") {
                        if (inputString?.contains("hr") == true) {
                            inputString?.replace("hr", "hrs")
                        } else {
                            inputString
                        }
                    } else {
                        "1 hr ago"
                    }
                    b.feed_publish_time.text = timeLabel
                } else {
                    val inputString =
                        DateUtils.getRelativeTimeSpanString(
                            (getItem(b.adapterPosition)?.creationDate)!!,
                            System.currentTimeMillis(),
                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                        ).toString().replace(".", "")

                    val timeLabel = if (inputString != "1 hr ago") {
                        if (inputString?.contains("hr") == true) {
                            inputString?.replace("hr", "hrs")
                        } else {
                            inputString
                        }
                    } else {
                        "1 hr ago"
                    }
                    b.feed_publish_time.text = timeLabel

                }

            }

        }

        // A null item, such as a paging placeholder, sets the title to null, which clears the
        // text.
        b.feed_title.text = getItem(b.adapterPosition)?.title

        // Each listener reads the item at click time through adapterPosition, not at bind time. A
        // tap after the list shifts therefore acts on whatever item now sits at the holder's
        // position. Taps on non-article items do nothing.
        b.feed_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A row being removed has no position, and no item to act on.
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.feedEntity?.entityType == "article") {
                    // entityLinkage.toString() is Kotlin's nullable toString, so a missing linkage
                    // reaches the article screen as the text "null".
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
            }
        })

        b.feed_pic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.feedEntity?.entityType == "article") {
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
            }

        })

        // The item's createdBy is compared with the saved username, whose default is " ". A match
        // opens the user's own profile with origin "other". Otherwise the publisher page opens
        // with the feed item's _id, not createdBy, as "feedid".
        b.feed_pub_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.createdBy ==
                    sharedPreferences.getString("username", " ")
                ) {
                    val intent = Intent(context, UserProfile::class.java)
                    intent.putExtra("origin", "other")
                    context.startActivity(intent)
                } else {
                    openPublisherPage(
                        getItem(b.adapterPosition)?._id
                    )
                }
            }

        })

        // The avatar behaves exactly like the publisher name above.
        b.feed_pub_dp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.createdBy ==
                    sharedPreferences.getString("username", " ")
                ) {
                    val intent = Intent(context, UserProfile::class.java)
                    intent.putExtra("origin", "other")
                    context.startActivity(intent)
                } else {
                    openPublisherPage(
                        getItem(b.adapterPosition)?._id
                    )
                }
            }

        })

        // On the user's own posts, the follow button and its divider are hidden; on others they
        // show, also in a row recycled from an own post.
        if (getItem(b.adapterPosition)?.createdBy ==
            sharedPreferences.getString("username", " ")
        ) {
            b.pipe.gone()
            b.follow_button.gone()
        } else {
            b.pipe.visible()
            b.follow_button.visible()
        }

        // A like is recorded only when both the database query and the icon's selected flag say
        // "not liked". A database value of 1 or a selected icon leads to unlike instead. For
        // example, after a tap selects the icon but before the database stores the like, a second
        // tap unlikes. isLikedSync runs on the calling thread during the click.
        b.like_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 && !b.like_button_img.isSelected) {
                    b.like_button_img.setImageResource(R.drawable.ic_liked)
                    b.like_button_img.startAnimation(pulse)
                    b.like_button_img.isSelected = true
                    // Value 1 records the like and value 0 removes it, with content type
                    // "Articles" for article rows.
                    feedViewModel.userAction(
                        "like",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        1,
                        "Articles"
                    )
                    // An empty interests list sends no interest.
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_like",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    // When offline, the action has already gone to the view model; the tooltip is
                    // only shown beside the button.
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.like_button);
                    }
                } else {
                    // This unlike branch resets icon and flag, then sends value 0 to the view
                    // model and analytics.
                    b.like_button_img.setImageResource(R.drawable.ic_feed_like)
                    b.like_button_img.isSelected = false
                    feedViewModel.userAction(
                        "like",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        0,
                        "Articles"
                    )
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_like",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.like_button);
                    }

                }
            }

        })

        // Bookmarks follow the same two-source test as likes: database value not 1 and icon not
        // selected means add, anything else means remove.
        b.feed_bookmark_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 && !b.feed_bookmark.isSelected) {
                    b.feed_bookmark.setImageResource(R.drawable.ic_feed_bookmarked)
                    b.feed_bookmark.startAnimation(pulse)
                    b.feed_bookmark.isSelected = true
                    feedViewModel.userAction(
                        "bookmark",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        1,
                        "Articles"
                    )
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_bookmark",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.feed_bookmark);
                    }
                } else {
                    // The icon resets before the view model call and the selected flag after it.
                    // Both happen within this one click, so the order has no visible effect.
                    b.feed_bookmark.setImageResource(R.drawable.ic_home_bookmark)
                    feedViewModel.userAction(
                        "bookmark",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        0,
                        "Articles"
                    )
                    b.feed_bookmark.isSelected = false
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_bookmark",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.feed_bookmark);
                    }


                }
            }
        })


        // Follow state is keyed by the publisher (createdBy), not by the article. Following sends
        // userFollow value 1 and trackFollow with the item's city. The text, background and colour
        // change at once, while the LiveData observer above rewrites them when the table changes.
        b.follow_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                if (isFollowingDao.isFollowingSync(getItem(b.adapterPosition)?.createdBy) != 1 && !b.feed_pub_follow_txt.isSelected) {
                    b.feed_pub_follow_txt.text = "FOLLOWING"
                    b.feed_pub_follow_btn.startAnimation(pulse)
                    b.feed_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    b.feed_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    b.feed_pub_follow_txt.isSelected = true
                    feedViewModel.userFollow(getItem(b.adapterPosition)?.createdBy, 1)
                    SoApplication[context as AppCompatActivity].trackFollow(
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.createdBy,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.follow_button);
                    }

                } else {
                    // This unfollow branch resets the button to FOLLOW and sends value 0 to both
                    // the view model and trackFollow.
                    b.feed_pub_follow_txt.text = "FOLLOW"
                    b.feed_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    b.feed_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.followText
                        )

                    )
                    feedViewModel.userFollow(getItem(b.adapterPosition)?.createdBy, 0)
                    b.feed_pub_follow_txt.isSelected = false
                    SoApplication[context as AppCompatActivity].trackFollow(
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.createdBy,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        getDate(
                            System.currentTimeMillis()
                        )
                    )

                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.follow_button);
                    }

                }

            }

        })

        // A share is recorded with value 1 before the share sheet opens. No branch records it with
        // value 0.
        b.share_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                feedViewModel.userAction(
                    "share",
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    1,
                    "Articles"
                )
                globalLinkShare(
                    context,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    getItem(b.adapterPosition)?.city
                )

                SoApplication[context as AppCompatActivity].trackAction(
                    "action_share",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "homescreen",
                    1,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    getDate(
                        System.currentTimeMillis()
                    )
                )
            }

        })


    }


    /** Format time given in Milliseconds to regular time format */

    private fun formatTime(millis: Long): String {
        // The result is minutes and seconds only; whole hours are taken out by the modulo. For
        // example, 3,725,000 ms is 3725 s: 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, so "02:05".
        // Format uses the default locale.
        val seconds = millis / 1000
        return java.lang.String.format(
            "%02d:%02d",
            seconds % 3600 / 60,
            seconds % 60
        )
    }

    /** Measuring the Item visible on Screen */
    internal fun getVisibleHeightPercentage(view: View?): Int? {

        // getLocalVisibleRect fills rect with the part of the view that is on screen. For example,
        // 300 visible pixels of a 400-pixel view give 300 / 400.0 * 100 = 75. A null view gives
        // null. A measured height of 0 divides by 0.0, so the result is Int.MAX_VALUE when some
        // height is visible and 0 when none is.
        val rect = Rect()
        view?.getLocalVisibleRect(rect)
        val visibleHeight = rect.height()
        val viewHeight = view?.measuredHeight?.toDouble()
        return viewHeight?.let { (visibleHeight / it * 100).toInt() }
    }


    /**
     * True only when networkState is false. Null (never set) and true both mean no trailing row.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != true
    }

    /** The feed's own rows, without the trailing status row. */
    internal open fun feedItemCount(): Int = super.getItemCount()

    /**
     * For example, 20 loaded items with networkState false count as 21 rows, and the 21st, at
     * position 20, is the status row.
     */
    override fun getItemCount(): Int = feedItemCount() + if (hasExtraRow()) 1 else 0

    /** Mute the Video Player */
    private fun mutePlayer() {
        // The volume goes to zero and isMute is remembered so the next playVideo keeps it. The
        // player is not paused.
        simpleExoPlayer?.volume = 0f
        isMute = true
    }

    /** Opening the Article Page */
    private fun openArticlePage(
        feedId: String?,
        articleType: String?,
        articleId: String?,
        imageId: String?,
        imageSlug: String?,
        publisher: String?,
        city: String?,
        interests: ArrayList<String>?
    ) {
        // Every value is passed as an extra, and a null is stored as null. "origin" comes from
        // articleOrigin, which is "HomeScreen" unless it is changed.
        val intent = Intent(context, ArticleActivity::class.java)
        intent.putExtra("origin", articleOrigin)
        intent.putExtra("feedid", feedId)
        intent.putExtra("articleType", articleType)
        intent.putExtra("articleId", articleId)
        intent.putExtra("imageId", imageId)
        intent.putExtra("imageSlug", imageSlug)
        intent.putExtra("publisher", publisher)
        intent.putExtra("city", city)
        intent.putStringArrayListExtra("interests", interests)
        context.startActivity(intent)

    }

    /** Opening the Publisher Page */
    private fun openPublisherPage(feedId: String?) {
        // feedId is whatever the caller passes; the row listeners pass the feed item's _id.
        // "originActivity" is fixed to "HomeScreen" and does not follow articleOrigin.
        val intent = Intent(context, PublishersProfile::class.java)
        intent.putExtra("feedid", feedId)
        intent.putExtra("originActivity", "HomeScreen")
        context.startActivity(intent)
    }

    /** Opening the Related Videos List Activity */
    internal fun openRelatedVideoActivity(
        videoUrl: String?,
        videoId: String?,
        publisherId: String?,
        title: String?,
        description: String?,
        aspect: String?,
        thumbnail: String?,
        publishDate: Long?,
        categories: ArrayList<String>?, city: String?,_id:String?
    ) {
        // The shared player stops before the new screen opens, and its currentPosition is read
        // afterwards for the "duration" extra. A null player leaves that extra null.
        simpleExoPlayer?.stop()
        val intent = Intent(context, RelatedVideoFeed::class.java)
        intent.putExtra("video_url", videoUrl)
        intent.putExtra("publisher_id", publisherId)
        intent.putExtra("video_title", title)
        intent.putExtra("video_des", description)
        intent.putExtra("video_id", videoId)
        intent.putExtra("aspect", aspect)
        intent.putExtra("duration", simpleExoPlayer?.currentPosition)
        intent.putExtra("publish_date", publishDate)
        intent.putExtra("thumbnail", thumbnail)
        intent.putExtra("city", city)
        intent.putExtra("_id", _id)
        intent.putStringArrayListExtra("categories", categories)
        context.startActivity(intent)
        (context as AppCompatActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)


    }

    /** Pausing the Video */
    internal fun pausePlayer(holder: VideoViewHolder) {
        // holder is not used. Only the item at last_video_position is paused, and only if its
        // player field is still set; stopVideo clears that field, so after stopVideo this does
        // nothing.
        getItem(last_video_position)?.player?.playWhenReady = false
    }


    /** Playing the Video at the given position */
    internal fun playVideo(holder: VideoViewHolder, videoPosition: Int) {
        // Volume and icon are set from isMute before playback starts, so a newly played row keeps
        // the mute choice made in an earlier one.
        holder.video_player.requestFocus()

        if (isMute) {
            simpleExoPlayer?.volume = 0F
            holder.video_volume.setImageResource(R.drawable.ic_volume_off)
            holder.video_volume.visible()
        } else {
            simpleExoPlayer?.volume = 1F
            holder.video_volume.setImageResource(R.drawable.ic_volume_on)
            holder.video_volume.visible()
        }

        // The shared player is stored on the item at videoPosition and then attached to this
        // holder's PlayerView. The same player instance is the one used by all rows.
        getItem(videoPosition)?.player = simpleExoPlayer

        holder.video_player.player = getItem(videoPosition)?.player

        // Produces DataSource instances through which media data is loaded.
        val dataSourceFactory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, "SO"))
        // This is the MediaSource representing the media to be played.
        videoSource =
            ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(getItem(holder.adapterPosition)?.videoUrl))

        // Prepare the player with the source.
        getItem(videoPosition)?.player?.prepare(videoSource)

        // playWhenReady starts playback as soon as the prepared source has buffered. The item's
        // isPlaying flag lets a rebind of this row skip showing the thumbnail and play icon.
        getItem(videoPosition)?.player?.playWhenReady = true
        getItem(videoPosition)?.isPlaying = true

        // The previous item's flag is cleared only when a different position takes over. Any
        // exception while reading that item is ignored.
        try {
            if (last_video_position != videoPosition) {
                getItem(last_video_position)?.isPlaying = false
            }
        } catch (e: Exception) {
        }

        // Saving the position last lets the comparison above still see the previous item.
        last_video_position = videoPosition
    }

    /**
     * The thumbnail and play icon come back and the spinner hides, whatever happens next.
     */
    internal fun stopVideo(holder: VideoViewHolder, sendAnalytics: Boolean) {
        holder.video_thumbnail.visible()
        holder.video_play.visible()
        holder.video_load_progress.gone()
        // Analytics are sent only when the caller asks and playback passed 10,000 ms. The time
        // text is built from currentPosition. For example, 75,000 ms gives 75 / 60 = 1 and 75 % 60
        // = 15, so "1 min 15 sec". Any exception from these calls is ignored.
        if (simpleExoPlayer != null && simpleExoPlayer.currentPosition > 10000 && sendAnalytics) {
            try {
                SoApplication[context as AppCompatActivity].trackEventWithFourParams(
                    "video_view",
                    "video_id",
                    "username",
                    "time",
                    "city",
                    getItem(holder.adapterPosition)?.feedEntity?.entityId,
                    sharedPreferences.getString(
                        "username", " "
                    ),
                    (simpleExoPlayer.currentPosition / 1000 / 60).toString() + " min "
                            + (simpleExoPlayer.currentPosition / 1000 % 60).toString() + " sec",
                    getItem(holder.adapterPosition)?.primaryCity
                )
                // The view count and watch time go to the view model with content type "FeedVideo"
                // and the raw position in milliseconds.
                feedViewModel.videoViewCount(getItem(holder.adapterPosition)?.feedEntity?.entityId)
                feedViewModel.videoViewTime(
                    "read",
                    getItem(holder.adapterPosition)?.feedEntity?.entityId,
                    1,
                    "FeedVideo",
                    simpleExoPlayer.currentPosition
                )
            } catch (e: Exception) {

            }


        }
        // Teardown acts on the item at last_video_position, whichever row the holder shows. It
        // clears the playing flag, pauses, detaches the PlayerView and resets the shared player
        // with stop(true). Then it clears the item's player field, after which pausePlayer on that
        // item does nothing.
        getItem(last_video_position)?.isPlaying = false
        getItem(last_video_position)?.player?.playWhenReady = false
        holder.video_player.player = null
        getItem(last_video_position)?.player?.stop(true)
        getItem(last_video_position)?.player = null
    }

    /** Swapping the UnMute the player */
    private fun unMutePlayer() {
        // Audio focus handling is turned on here with setAudioAttributes(audioattributes, true).
        // mutePlayer does not turn it off.
        simpleExoPlayer?.volume = 1f
        isMute = false
        simpleExoPlayer?.setAudioAttributes(audioattributes, true)
    }

    /** Binding the Values For Video Views */
    private fun videoViewBindings(b: VideoViewHolder) {

        // The thumbnail's ConstraintLayout ratio is the item's aspectRatio text, such as "16:9",
        // or "4:3" when blank. requestLayout makes the new ratio take effect on a recycled view.
        if (!getItem(b.adapterPosition)?.aspectRatio.isNullOrBlank()) {
            var params = b.video_thumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = getItem(b.adapterPosition)?.aspectRatio
            b.video_thumbnail.requestLayout()
        } else {
            var params = b.video_thumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "4:3"
            b.video_thumbnail.requestLayout()
        }

        // viewTime!! throws if the item has a slug but no viewTime. The value is passed to
        // formatTime as milliseconds.
        if (getItem(b.adapterPosition)?.imageSlug != null && !getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()) {
            if (!getItem(b.adapterPosition)?.placeholder.isNullOrBlank()) {
                this.picasso.load(
                    getItem(b.adapterPosition)?.imageSlug?.let {
                        getImageUrlFromSlug(
                            it,
                            sharedPreferences.getInt("screen_width", 1080)
                        )
                    }
                )
                    .placeholder(
                        fromBase64ToBitmap(
                            context,
                            getItem(b.adapterPosition)?.placeholder?.replace(
                                "data:image/jpeg;base64",
                                ""
                            )
                        )
                    )
                    .into(b.video_thumbnail)
            } else {
                this.picasso.load(
                    getItem(b.adapterPosition)?.imageSlug?.let {
                        getImageUrlFromSlug(
                            it,
                            sharedPreferences.getInt("screen_width", 1080)
                        )
                    }
                )
                    .into(b.video_thumbnail)
            }
            b.viewTime.text = formatTime(getItem(b.adapterPosition)?.viewTime!!.toLong())
        } else if (getItem(b.adapterPosition)?.feedEntity?.entityType == "video") {
            if (getItem(b.adapterPosition) != null && !getItem(b.adapterPosition)!!.isPlaying) {
                b.video_thumbnail.visible()
                b.video_play.visible()
            }
        }

        b.video_title.text = getItem(b.adapterPosition)?.title

        // The whole video area, the thumbnail and the title all open the related-video screen with
        // the item read at click time. That screen stops the shared player first.
        b.video_view_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A row being removed has no position, and no item to act on.
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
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

        })

        b.video_thumbnail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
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

        })

        // The RecyclerView and the shared player hold one listener of each row, replaced when
        // the row is bound again.
        b.scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        b.scrollListener = VideoScrollListener(this@HomeScreenFeedAdapter,b).also { recyclerView.addOnScrollListener(it) }

        b.playerListener?.let { simpleExoPlayer?.removeListener(it) }
        b.playerListener = VideoPlayerListener(this@HomeScreenFeedAdapter,b).also { simpleExoPlayer?.addListener(it) }


        // Mute or unmute is chosen from the player's current volume, not from isMute. Any volume
        // above 0 mutes. Nothing happens without a player.
        b.video_volume.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                simpleExoPlayer?.let {
                    if (it.volume > 0) {
                        mutePlayer()
                        b.video_volume.setImageResource(R.drawable.ic_volume_off)
                    } else {
                        unMutePlayer()
                        b.video_volume.setImageResource(R.drawable.ic_volume_on)

                    }
                }
            }

        })

        /*** Follow Button *****/
        b.observed.forEach { it.removeObservers(context as AppCompatActivity) }
        // These observers match the article row's, writing to the video row's views. Video rows
        // have no read-time observer.
        val publisher = publisherDao.getSinglePublisher(getItem(b.adapterPosition)?.createdBy)
        publisher.observe(context as AppCompatActivity, object : Observer<PublisherModel> {
            override fun onChanged(publisher: PublisherModel?) {
                b.video_pub_name.text = publisher?.displayName
                this@HomeScreenFeedAdapter.picasso.load(
                    publisher?.cloudProfile?.let {
                        modifyCloudinaryUrl(
                            it, sharedPreferences.getInt(
                                "screen_width", 1080
                            )
                        )
                    }
                ).placeholder(
                    R.drawable.ic_feed_pub_placeholder
                ).into(b.video_pub_dp)
                video_pub_dp = publisher?.cloudProfile
            }
        })

        val isFollowing = isFollowingDao.isFollowing(getItem(b.adapterPosition)?.createdBy)
        isFollowing.observe(context as AppCompatActivity, object : Observer<Int> {
            override fun onChanged(isFollowing: Int?) {
                if (isFollowing != null) {

                    b.video_pub_follow_txt.text = "FOLLOWING"
                    b.video_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    b.video_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )


                } else {
                    b.video_pub_follow_txt.text = "FOLLOW"
                    b.video_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    b.video_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.followText
                        )
                    )

                }
            }

        })
        /*** Like Button **/

        val isLiked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        isLiked.observe(context as AppCompatActivity, VideoLikeObserver(b))

        /*** Bookmark Button ****/
        val isBookMarked =
            isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        isBookMarked.observe(context as AppCompatActivity, VideoBookmarkObserver(b))
        // Four LiveData are tracked here, one for each observer attached above, so the next bind
        // can remove them all.
        b.observed = listOf(publisher, isFollowing, isLiked, isBookMarked)

        // Same date rules as the article row: outside "delhi", the remote-config flag can hide the
        // time; in "delhi" it is always filled in.
        if (sharedPreferences.getString("current_city", " ") != "delhi") {
            if(mFirebaseRemoteConfig.getString("publishedDate_enabled")=="false"){
                b.video_publish_time.gone()
            }
            else{
                if (getItem(b.adapterPosition) != null) {
                    // publishDate is preferred. The creationDate fallback throws if that is null
                    // as well.
                    if ((getItem(b.adapterPosition)?.publishDate) != null) {
                        val inputString =
                            DateUtils.getRelativeTimeSpanString(
                                (getItem(b.adapterPosition)?.publishDate)!!,
                                System.currentTimeMillis(),
                                DateUtils.SECOND_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                            ).toString().replace(".", "")

                        // Only the exact text "1 hr ago" stays singular; other hour counts become
                        // "hrs".
                        val timeLabel = if (inputString != "1 hr ago") {
                            if (inputString?.contains("hr") == true) {
                                inputString?.replace("hr", "hrs")
                            } else {
                                inputString
                            }
                        } else {
                            "1 hr ago"
                        }
                        b.video_publish_time.text = timeLabel
                    } else {
                        val inputString =
                            DateUtils.getRelativeTimeSpanString(
                                (getItem(b.adapterPosition)?.creationDate)!!,
                                System.currentTimeMillis(),
                                DateUtils.SECOND_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                            ).toString().replace(".", "")
                        val timeLabel = if (inputString != "1 hr ago") {
                            if (inputString?.contains("hr") == true) {
                                inputString?.replace("hr", "hrs")
                            } else {
                                inputString
                            }
                        } else {
                            "1 hr ago"
                        }
                        b.video_publish_time.text = timeLabel

                    }
                }
            }

        }
        else{
            // In "delhi" the flag is skipped and the label is computed as above.
            if (getItem(b.adapterPosition) !=
                null
            ) {
                if ((getItem(b.adapterPosition)?.publishDate) != null) {
                    val inputString =
                        DateUtils.getRelativeTimeSpanString(
                            (getItem(b.adapterPosition)?.publishDate)!!,
                            System.currentTimeMillis(),
                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                        ).toString().replace(".", "")

                    val timeLabel = if (inputString != "1 hr ago") {
                        if (inputString?.contains("hr") == true) {
                            inputString?.replace("hr", "hrs")
                        } else {
                            inputString
                        }
                    } else {
                        "1 hr ago"
                    }
                    b.video_publish_time.text = timeLabel
                } else {
                    val inputString =
                        DateUtils.getRelativeTimeSpanString(
                            (getItem(b.adapterPosition)?.creationDate)!!,
                            System.currentTimeMillis(),
                            DateUtils.SECOND_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                        ).toString().replace(".", "")

                    val timeLabel = if (inputString != "1 hr ago") {
                        if (inputString?.contains("hr") == true) {
                            inputString?.replace("hr", "hrs")
                        } else {
                            inputString
                        }
                    } else {
                        "1 hr ago"
                    }
                    b.video_publish_time.text = timeLabel

                }

            }

        }


        b.video_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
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

        })

        // A tap on the user's own post opens their profile; any other post opens the publisher
        // page with the item's _id.
        b.video_pub_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.createdBy ==
                    sharedPreferences.getString("username", " ")
                ) {
                    val intent = Intent(context, UserProfile::class.java)
                    intent.putExtra("origin", "other")
                    context.startActivity(intent)
                } else {
                    openPublisherPage(
                        getItem(b.adapterPosition)?._id
                    )
                }
            }

        })

        b.video_pub_dp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (getItem(b.adapterPosition)?.createdBy ==
                    sharedPreferences.getString("username", " ")
                ) {
                    val intent = Intent(context, UserProfile::class.java)
                    intent.putExtra("origin", "other")
                    context.startActivity(intent)
                } else {
                    openPublisherPage(
                        getItem(b.adapterPosition)?._id
                    )
                }
            }

        })

        // Own videos hide the follow button and its divider, and all others show them, so a
        // recycled row is reset either way.
        if (getItem(b.adapterPosition)?.createdBy ==
            sharedPreferences.getString("username", " ")
        ) {
            b.video_pipe.gone()
            b.video_follow_button.gone()
        } else {
            b.video_pipe.visible()
            b.video_follow_button.visible()
        }

        // The same two-source like test as article rows, with content type "FeedVideo". Where
        // article rows pass entityLinkage to trackAction, video rows pass the number 2.
        b.video_like_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 && !b.video_like_button_img.isSelected) {
                    b.video_like_button_img.setImageResource(R.drawable.ic_liked)
                    b.video_like_button_img.startAnimation(pulse)
                    b.video_like_button_img.isSelected = true
                    feedViewModel.userAction(
                        "like",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        1,
                        "FeedVideo"
                    )
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_like",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_like_button);
                    }
                } else {
                    b.video_like_button_img.setImageResource(R.drawable.ic_feed_like)
                    b.video_like_button_img.isSelected = false
                    feedViewModel.userAction(
                        "like",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        0,
                        "FeedVideo"
                    )
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_like",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_like_button);
                    }

                }
            }

        })

        // The same two-source bookmark test as article rows: database value not 1 and icon not
        // selected means add, anything else means remove.
        b.video_bookmark_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) != 1 && !b.video_bookmark.isSelected) {
                    b.video_bookmark.setImageResource(R.drawable.ic_feed_bookmarked)
                    b.video_bookmark.startAnimation(pulse)
                    b.video_bookmark.isSelected = true
                    feedViewModel.userAction(
                        "bookmark",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        1,
                        "FeedVideo"
                    )
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_bookmark",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_bookmark);
                    }
                } else {
                    b.video_bookmark.setImageResource(R.drawable.ic_home_bookmark)
                    feedViewModel.userAction(
                        "bookmark",
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        0,
                        "FeedVideo"
                    )
                    b.video_bookmark.isSelected = false
                    SoApplication[context as AppCompatActivity].trackAction(
                        "action_bookmark",
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_bookmark);
                    }


                }
            }
        })


        // Follow works as in article rows, keyed by the item's createdBy and sent with userFollow
        // value 1 or 0.
        b.video_follow_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                if (isFollowingDao.isFollowingSync(getItem(b.adapterPosition)?.createdBy) != 1 && !b.video_pub_follow_txt.isSelected) {
                    b.video_pub_follow_txt.text = "FOLLOWING"
                    b.video_pub_follow_btn.startAnimation(pulse)
                    b.video_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.following_home_drawable)
                    b.video_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    b.video_pub_follow_txt.isSelected = true
                    feedViewModel.userFollow(getItem(b.adapterPosition)?.createdBy, 1)
                    SoApplication[context as AppCompatActivity].trackFollow(
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.createdBy,
                        "homescreen",
                        1,
                        getItem(b.adapterPosition)?.city,
                        getDate(
                            System.currentTimeMillis()
                        )
                    )
                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_follow_button);
                    }

                } else {
                    b.video_pub_follow_txt.text = "FOLLOW"
                    b.video_pub_follow_txt.background =
                        ContextCompat.getDrawable(context, R.drawable.follow_home_drawable)
                    b.video_pub_follow_txt.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.followText
                        )

                    )
                    feedViewModel.userFollow(getItem(b.adapterPosition)?.createdBy, 0)
                    b.video_pub_follow_txt.isSelected = false
                    SoApplication[context as AppCompatActivity].trackFollow(
                        sharedPreferences.getString("username", " "),
                        getItem(b.adapterPosition)?.createdBy,
                        "homescreen",
                        0,
                        getItem(b.adapterPosition)?.city,
                        getDate(
                            System.currentTimeMillis()
                        )
                    )

                    if (!isConnectedToInternet(context)) {
                        showToolTip(context as AppCompatActivity, b.video_follow_button);
                    }

                }

            }

        })

        // The share is recorded with value 1, and then globalVideoShare opens sharing for the
        // entityId and city.
        b.video_share_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                feedViewModel.userAction(
                    "share",
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    1,
                    "FeedVideo"
                )
                globalVideoShare(
                    context,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    getItem(b.adapterPosition)?.city
                )

                SoApplication[context as AppCompatActivity].trackAction(
                    "action_share",
                    sharedPreferences.getString("username", " "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "homescreen",
                    1,
                    getItem(b.adapterPosition)?.city,
                    2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    getDate(
                        System.currentTimeMillis()
                    )
                )
            }

        })

    }


    /** Getting the ItemType based on List */
    override fun getItemViewType(position: Int): Int {
        // When the extra row is present, the last position, past the items, is the placeholder
        // type. A null item, such as a paging placeholder, has no entityType
        // and falls through to VIEWTYPE_FEED.
        return if (hasExtraRow() && position == itemCount - 1) {
            VIEWTYPE_PLACEHOLDER
        } else {
            if (getItem(position)?.feedEntity?.entityType == "video") VIEWTYPE_VIDEO else VIEWTYPE_FEED
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows match neither branch, so nothing is bound to them.
        if (holder.itemViewType == VIEWTYPE_FEED) {
            feedViewBindings(holder as HomeScreenFeedAdapter.FeedsViewHolder)
        } else if (holder.itemViewType == VIEWTYPE_VIDEO) {
            videoViewBindings(holder as HomeScreenFeedAdapter.VideoViewHolder)
        }

    }


    /**
     * Any view type other than feed and video, including VIEWTYPE_PLACEHOLDER, inflates the
     * placeholder layout. The video layout is inflated with attachToRoot false, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder

        if (viewType == VIEWTYPE_FEED) {
            val view: View = parent.inflate(R.layout.single_homescreen_feed_item)
            viewHolder = FeedsViewHolder(view)
        } else if (viewType == VIEWTYPE_VIDEO) {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val v: View = inflater.inflate(R.layout.single_video_view_layout, parent, false)
            viewHolder = VideoViewHolder(v)
        } else {
            val view: View = parent.inflate(R.layout.homescreen_feed_placeholder)
            viewHolder = PlaceHolderViewHolder(view)
        }
        return viewHolder
    }


    fun setNetworkState(state: Boolean) {

        // Both the old state and the old row flag must be read before the new state is stored, or
        // the comparison below would see no change.
        val previousState = this.networkState

        val previousExtraRow = hasExtraRow()

        this.networkState = state

        val newExtraRow = hasExtraRow()

        // For example, with 20 items, going from null or true to false inserts row 20, and going
        // from false to true removes row 20. feedItemCount() excludes the status row, so it is
        // that row's position.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(feedItemCount())
            } else {
                notifyItemInserted(feedItemCount())
            }

        } else if (newExtraRow && previousState != state) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /** Getting the itemId based on the PagedList Position */
    override fun getItemId(position: Int): Long {
        // The id is the position itself, so an item gets a new id whenever rows before it are
        // inserted or removed.
        return position.toLong()
    }

    /**
     * View references are looked up once, when the row is created. follow_button and
     * feed_pub_follow_btn are found by the same id and are one view: the click listener is set on
     * one name and the pulse animation started on the other.
     */
    class FeedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.home_feed_item)
        val feed_pic: AppCompatImageView = itemView.findViewById(R.id.feed_pic)
        val feed_bookmark: AppCompatImageView =
            itemView.findViewById(R.id.feed_bookmark)
        val feed_bookmark_layout: LinearLayout =
            itemView.findViewById(R.id.feed_bookmark_layout)
        val feed_pub_dp: AppCompatImageView =
            itemView.findViewById(R.id.feed_pub_dp)
        val feed_pub_name: TextView = itemView.findViewById(R.id.feed_pub_name)
        val feed_publish_time: TextView =
            itemView.findViewById(R.id.feed_publish_time)
        val feed_read_time: TextView = itemView.findViewById(R.id.feed_read_time)

        val feed_pub_follow_txt: TextView =
            itemView.findViewById(R.id.feed_pub_follow_txt)
        val feed_pub_follow_btn: LinearLayout =
            itemView.findViewById(R.id.feed_pub_follow_btn)
        /**
         * This divider is hidden together with the follow button on the user's own posts.
         */
        val pipe: View = itemView.findViewById(R.id.pipe1)

        val feed_title: TextView = itemView.findViewById(R.id.feed_title)

        val like_button: LinearLayout =
            itemView.findViewById(R.id.like_button)
        val like_button_img: AppCompatImageView =
            itemView.findViewById(R.id.feed_like_image)

        val share_button: LinearLayout =
            itemView.findViewById(R.id.share_button)
        val follow_button: LinearLayout =
            itemView.findViewById(R.id.feed_pub_follow_btn)
        /** What the row's observers follow, let go when the row is bound again. */
        var observed: List<LiveData<*>> = emptyList()
    }

    /**
     * The status row's holder keeps only its root layout; onBindViewHolder never binds it.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeHolder: RelativeLayout = itemView.findViewById(R.id.placeholder_home_feed_item)
    }

     /**
      * As in FeedsViewHolder, video_follow_button and video_pub_follow_btn share one id and so
      * name one view.
      */
     class VideoViewHolder(video_itemView: View) :
        RecyclerView.ViewHolder(video_itemView) {
        val videoMainView: RelativeLayout =
            video_itemView.findViewById(R.id.home_video_item)
        val video_thumbnail: AppCompatImageView =
            video_itemView.findViewById(R.id.video_thumbnail)
        /**
         * The shared player is attached to this view by playVideo and detached from it by
         * stopVideo.
         */
        val video_player: PlayerView =
            video_itemView.findViewById(R.id.video_player)
        val video_view_layout: ConstraintLayout =
            video_itemView.findViewById(R.id.video_view_layout)
        val viewTime: TextView = video_itemView.findViewById(R.id.viewTime)
        val video_play: AppCompatImageView =
            video_itemView.findViewById(R.id.video_play)
        val video_volume: AppCompatImageView =
            video_itemView.findViewById(R.id.video_volume)

        val video_bookmark_layout: LinearLayout =
            video_itemView.findViewById(R.id.video_bookmark_layout1)


        /**
         * stopVideo hides this spinner.
         */
        val video_load_progress: ProgressBar =
            video_itemView.findViewById(R.id.video_load_progress)
        val video_error1: LinearLayout =
            video_itemView.findViewById(R.id.video_error1)

        val video_pub_dp: AppCompatImageView =
            video_itemView.findViewById(R.id.video_pub_dp1)
        val video_pub_name: TextView =
            video_itemView.findViewById(R.id.video_pub_name)
        val video_publish_time: TextView =
            video_itemView.findViewById(R.id.video_publish_time)

        val video_pub_follow_txt: TextView =
            video_itemView.findViewById(R.id.video_pub_follow_txt)
        val video_pub_follow_btn: LinearLayout =
            video_itemView.findViewById(R.id.video_pub_follow_btn)
        val video_pipe: View = video_itemView.findViewById(R.id.video_pipe1)

        val video_title: TextView = video_itemView.findViewById(R.id.video_title1)

        val video_like_button: LinearLayout =
            video_itemView.findViewById(R.id.video_like_button1)
        val video_like_button_img: AppCompatImageView =
            video_itemView.findViewById(R.id.video_like_image1)

        val video_share_button: LinearLayout =
            video_itemView.findViewById(R.id.video_share_button1)

        val video_follow_button: LinearLayout =
            video_itemView.findViewById(R.id.video_pub_follow_btn)
        val video_bookmark : AppCompatImageView =
            video_itemView.findViewById(R.id.video_bookmark1)
        /** What the row's observers and listeners follow, let go when the row is bound again. */
        var observed: List<LiveData<*>> = emptyList()
        /**
         * This is the scroll listener registered on the RecyclerView for this row. It is kept so
         * the next bind can remove it before adding a new one, which keeps one listener per
         * holder.
         */
        var scrollListener: VideoScrollListener? = null
        /**
         * This is the listener added to the shared player for this row. It is kept so the next
         * bind can remove it, which keeps one listener per holder on the player.
         */
        var playerListener: VideoPlayerListener? = null

    }
}

/*
 * Shows related videos in paged rows and runs a single shared player across them. The player
 * listener and the scroll listener set up in init both act on playingHolder, the one row holding
 * the player. Only playVideo and stopVideo change that field, and recycling that row stops
 * playback. Each bind registers observers for publisher, follow, like and bookmark state against
 * the owning activity. The like, bookmark, follow and share buttons report to FeedViewModel and to
 * the app's tracking. setNetworkState adds or drops a placeholder row after the paged items.
 */
package app.so.city.views.adapters

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.format.DateUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.utils.ImageHandler.getImageUrlFromSlug
import app.so.city.utils.ImageHandler.modifyCloudinaryUrl
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.invisible
import app.so.city.utils.visible
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.UserProfile
import app.so.city.views.adapters.home_screen.HomeScreenFeedAdapter.VideoViewHolder
import app.so.city.views.adapters.home_screen.VideoBookmarkObserver
import app.so.city.views.adapters.home_screen.VideoLikeObserver
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

/**
 * The videos related to the one on RelatedVideoFeed, in the home feed's video rows, with a
 * trailing status row while more are loading. One SimpleExoPlayer plays the row that is fully in
 * view once scrolling stops, or the row whose picture is tapped. context must be the
 * RelatedVideoFeed, whose lifecycle the rows' observers follow.
 */
class RelatedVideoAdapter(
    val context: Context,
    val picasso: Picasso,
    val publisherDao: PublisherDao,
    val isFollowingDao: IsFollowingDao,
    val isLikedDao: IsLikedDao,
    val isBookmarkedDao: IsBookmarkedDao,
    diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>,
    val feedViewModel: FeedViewModel,
    val sharedPreferences: SharedPreferences,
    val mFirebaseRemoteConfig: FirebaseRemoteConfig,
    val recyclerView: RecyclerView,
    val simpleExoPlayer: SimpleExoPlayer?,
    val audioAttributes: AudioAttributes
) : PagedListAdapter<RelatedFeedModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * View types: the trailing placeholder row versus a video row.
     */
    private val VIEWTYPE_PLACEHOLDER = 0
    private val VIEWTYPE_VIDEO = 1

    /**
     * null until setNetworkState is first called. Only false adds the trailing placeholder row.
     */
    private var networkState: Boolean? = null
    /**
     * One mute choice for all rows; playVideo reapplies it to the player and to the new row's
     * icon.
     */
    private var isMute = false
    /**
     * Row that holds the player, or null when nothing plays; the listeners update only this row.
     */
    private var playingHolder: VideoViewHolder? = null
    /**
     * One animation instance reused for every like, bookmark and follow pulse.
     */
    private val pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)
    /**
     * The cast throws unless context is a LifecycleOwner; every observer in bind uses it.
     */
    private val owner = context as LifecycleOwner

    init {
        // All callbacks are ignored while no row holds the player.
        simpleExoPlayer?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val b = playingHolder ?: return
                when (playbackState) {
                    Player.STATE_BUFFERING -> b.video_load_progress.visible()
                    Player.STATE_READY -> {
                        b.video_load_progress.gone()
                        b.video_thumbnail.invisible()
                        b.video_play.gone()
                    }
                    // At the end the player seeks back to 0, and because playWhenReady is still
                    // true the video plays again.
                    Player.STATE_ENDED -> simpleExoPlayer.seekTo(0)
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // b is read before stopVideo clears playingHolder, so the error view appears on
                // the row that failed.
                val b = playingHolder ?: return
                stopVideo()
                b.video_error1.visible()
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once scrolling has stopped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                    ?: return
                val holder = recyclerView.findViewHolderForAdapterPosition(position) as? VideoViewHolder
                // A placeholder row is not a VideoViewHolder and never plays; the row already
                // playing is left alone.
                if (holder != null && holder != playingHolder) playVideo(holder)
            }
        })
    }

    private fun hasExtraRow() = networkState == false

    /**
     * Adds or removes the trailing status row when the state changes.
     */
    fun setNetworkState(state: Boolean) {
        // Only a real change notifies. The extra row sits at super.getItemCount(), just past the
        // paged items: with 20 items, false inserts at 20 and a later true removes position 20.
        val previousExtraRow = hasExtraRow()
        networkState = state
        if (previousExtraRow != hasExtraRow()) {
            if (previousExtraRow) notifyItemRemoved(super.getItemCount()) else notifyItemInserted(super.getItemCount())
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /**
     * itemCount here includes the extra row, so with 20 items and the row present, position 20 is
     * the placeholder.
     */
    override fun getItemViewType(position: Int): Int =
        if (hasExtraRow() && position == itemCount - 1) VIEWTYPE_PLACEHOLDER else VIEWTYPE_VIDEO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEWTYPE_VIDEO) VideoViewHolder(parent.inflate(R.layout.single_video_view_layout))
        else object : RecyclerView.ViewHolder(parent.inflate(R.layout.homescreen_feed_placeholder)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) getItem(position)?.let { bind(holder, it) }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // A recycled row's view goes to another item, so a row holding the player is stopped
        // first.
        if (holder == playingHolder) stopVideo()
    }

    private fun bind(b: VideoViewHolder, item: RelatedFeedModel) {
        // id is null when feedEntity is null; the like, bookmark, view and share calls then pass
        // null.
        val id = item.feedEntity?.entityId
        (b.video_thumbnail.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if (item.aspectRatio.isNotBlank()) item.aspectRatio else "4:3"
        b.video_thumbnail.requestLayout()
        // A reused view may come from a row that played or failed, so the thumbnail, play button
        // and error view return to the idle state.
        b.video_thumbnail.visible()
        b.video_play.visible()
        b.video_error1.gone()
        if (item.imageSlug.isNotBlank()) {
            picasso.load(getImageUrlFromSlug(item.imageSlug, sharedPreferences.getInt("screen_width", 1080)))
                .placeholder(R.drawable.listing_image_loader).into(b.video_thumbnail)
        }
        // viewTime in ms shown as minutes and seconds within the hour: 125000 gives "02:05"; whole
        // hours are not shown.
        b.viewTime.text = String.format("%02d:%02d", item.viewTime / 1000 % 3600 / 60, item.viewTime / 1000 % 60)
        b.video_title.text = item.title
        showPublishTime(b, item)

        b.video_thumbnail.setOnClickListener { playVideo(b) }
        b.video_play.setOnClickListener { playVideo(b) }
        b.video_volume.setOnClickListener {
            // Each tap flips the sound: a player with volume above 0 becomes muted. With no
            // player, isMute becomes false.
            isMute = (simpleExoPlayer?.volume ?: 0f) > 0
            simpleExoPlayer?.volume = if (isMute) 0f else 1f
            // Unmuted, the player manages audio focus again.
            if (!isMute) simpleExoPlayer?.setAudioAttributes(audioAttributes, true)
            b.video_volume.setImageResource(if (isMute) R.drawable.ic_volume_off else R.drawable.ic_volume_on)
        }

        // Observed against owner, so these stop when the activity is destroyed. With no profile
        // picture, load gets null and Picasso shows only the placeholder.
        publisherDao.getSinglePublisher(item.createdBy).observe(owner, Observer {
            b.video_pub_name.text = it?.displayName
            picasso.load(it?.cloudProfile?.let { profile -> modifyCloudinaryUrl(profile, sharedPreferences.getInt("screen_width", 1080)) })
                .placeholder(R.drawable.ic_feed_pub_placeholder).into(b.video_pub_dp)
        })
        // Any non-null following row counts as following.
        isFollowingDao.isFollowing(item.createdBy).observe(owner, Observer { showFollow(b, it != null) })
        isLikedDao.isLiked(id).observe(owner, VideoLikeObserver(b))
        isBookmarkedDao.isBookmarked(id).observe(owner, VideoBookmarkObserver(b))

        // own hides the follow controls and decides whether a publisher tap opens UserProfile or
        // PublishersProfile.
        val own = item.createdBy == sharedPreferences.getString("username", " ")
        if (own) {
            b.video_pipe.gone()
            b.video_follow_button.gone()
        }
        b.video_pub_name.setOnClickListener { openPublisher(item, own) }
        b.video_pub_dp.setOnClickListener { openPublisher(item, own) }

        // As in the feed, the stored state or the view's selected flag decides each toggle.
        b.video_like_button.setOnClickListener {
            // Status 1 (like) only when the stored state is not 1 and the image is not selected.
            // For example, stored 0 and not selected gives 1, while a selected image gives 0, an
            // unlike.
            val status = if (isLikedDao.isLikedSync(id) != 1 && !b.video_like_button_img.isSelected) 1 else 0
            b.video_like_button_img.isSelected = status == 1
            b.video_like_button_img.setImageResource(if (status == 1) R.drawable.ic_liked else R.drawable.ic_feed_like)
            if (status == 1) b.video_like_button_img.startAnimation(pulse)
            feedViewModel.userAction("like", id, status, "FeedVideo")
            track("action_like", item, status)
        }
        b.video_bookmark_layout.setOnClickListener {
            val status = if (isBookmarkedDao.isBookmarkedSync(id) != 1 && !b.video_bookmark.isSelected) 1 else 0
            b.video_bookmark.isSelected = status == 1
            b.video_bookmark.setImageResource(if (status == 1) R.drawable.ic_feed_bookmarked else R.drawable.ic_home_bookmark)
            if (status == 1) b.video_bookmark.startAnimation(pulse)
            feedViewModel.userAction("bookmark", id, status, "FeedVideo")
            track("action_bookmark", item, status)
        }
        b.video_follow_button.setOnClickListener {
            // Same rule as like, using the selected flag that showFollow keeps on the follow text.
            val status = if (isFollowingDao.isFollowingSync(item.createdBy) != 1 && !b.video_pub_follow_txt.isSelected) 1 else 0
            showFollow(b, status == 1)
            if (status == 1) b.video_pub_follow_btn.startAnimation(pulse)
            feedViewModel.userFollow(item.createdBy, status)
            // The cast needs context to be RelatedVideoFeed; the follow is tracked with source
            // "relatedvideo".
            SoApplication[context as RelatedVideoFeed].trackFollow(sharedPreferences.getString("username", " "),
                item.createdBy, "relatedvideo", status, item.city, SoUtils.getDate(System.currentTimeMillis()))
        }
        b.video_share_button.setOnClickListener {
            // Share always reports status 1.
            feedViewModel.userAction("share", id, 1, "FeedVideo")
            SoUtils.globalVideoShare(context, id, item.city)
            track("action_share", item, 1)
        }
    }

    /**
     * For cities other than "delhi", remote config "publishedDate_enabled" set to "false" hides the
     * publish time.
     */
    private fun showPublishTime(b: VideoViewHolder, item: RelatedFeedModel) {
        // publishDate falls back to creationDate.
        val date = item.publishDate ?: item.creationDate
        // && binds tighter than ||, so the time hides when the city is not delhi and the config
        // says "false", or when there is no date at all.
        if (sharedPreferences.getString("current_city", " ") != "delhi"
            && mFirebaseRemoteConfig.getString("publishedDate_enabled") == "false" || date == null) {
            b.video_publish_time.gone()
            return
        }
        val time = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
            DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().replace(".", "")
        // After the dots are removed, any hr text other than exactly "1 hr ago" gets plural: "3 hr
        // ago" becomes "3 hrs ago".
        b.video_publish_time.text = if (time != "1 hr ago" && time.contains("hr")) time.replace("hr", "hrs") else time
    }

    private fun showFollow(b: VideoViewHolder, following: Boolean) {
        // The selected flag doubles as the follow state that the follow button's toggle reads.
        b.video_pub_follow_txt.isSelected = following
        b.video_pub_follow_txt.text = if (following) "FOLLOWING" else "FOLLOW"
        b.video_pub_follow_txt.background = ContextCompat.getDrawable(context,
            if (following) R.drawable.following_home_drawable else R.drawable.follow_home_drawable)
        b.video_pub_follow_txt.setTextColor(ContextCompat.getColor(context, if (following) R.color.white else R.color.followText))
    }

    private fun openPublisher(item: RelatedFeedModel, own: Boolean) {
        // The user's own profile opens with origin "other"; another publisher is found from the
        // item's _id sent as feedid.
        val intent = if (own) {
            Intent(context, UserProfile::class.java).putExtra("origin", "other")
        } else {
            Intent(context, PublishersProfile::class.java).putExtra("feedid", item._id).putExtra("originActivity", "HomeScreen")
        }
        context.startActivity(intent)
    }

    private fun track(event: String, item: RelatedFeedModel, status: Int) {
        // The cast needs context to be RelatedVideoFeed; the first interest, or null, is sent with
        // the event.
        SoApplication[context as RelatedVideoFeed].trackAction(event, sharedPreferences.getString("username", " "), item.title,
            item.feedEntity?.entityId, "relatedvideo", status, item.city, 2, item.interests?.firstOrNull(),
            SoUtils.getDate(System.currentTimeMillis()))
    }

    /**
     * Keeps the holder's current position only while it lies within the paged items, so -1
     * (detached) and the placeholder index give null instead of a lookup.
     */
    private fun itemOf(b: VideoViewHolder) = b.adapterPosition.takeIf { it in 0 until super.getItemCount() }?.let { getItem(it) }

    /**
     * Hands the shared player to this row and starts its video; the row playing before stops.
     */
    private fun playVideo(b: VideoViewHolder) {
        // A row whose position no longer maps to an item is not played.
        val item = itemOf(b) ?: return
        // Stopping first reports the previous row's view and restores its thumbnail before the
        // player moves to this row.
        stopVideo()
        playingHolder = b
        b.video_error1.gone()
        simpleExoPlayer?.volume = if (isMute) 0f else 1f
        b.video_volume.setImageResource(if (isMute) R.drawable.ic_volume_off else R.drawable.ic_volume_on)
        b.video_volume.visible()
        // item.player and isPlaying record the play state on the model; stopVideo clears both.
        item.player = simpleExoPlayer
        item.isPlaying = true
        b.video_player.player = simpleExoPlayer
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "SO"))
        // A new media source is built on every play, and prepare replaces whatever the player held
        // before.
        simpleExoPlayer?.prepare(ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.videoUrl)))
        // Playback starts once the player is ready, and the listener then hides this row's
        // thumbnail and spinner.
        simpleExoPlayer?.playWhenReady = true
    }

    /**
     * Stops the playing row, if any, and shows its picture again. More than 10 seconds watched
     * counts as a view, with the time watched.
     */
    private fun stopVideo() {
        val b = playingHolder ?: return
        // Cleared first, so callbacks caused by stop() below find no row and are ignored.
        playingHolder = null
        val item = itemOf(b)
        // currentPosition is in ms, so 10000 is 10 s. Stopping at 12000 reports a view count and a
        // read with time 12000.
        if (simpleExoPlayer != null && simpleExoPlayer.currentPosition > 10000) {
            feedViewModel.videoViewCount(item?.feedEntity?.entityId)
            feedViewModel.videoViewTime("read", item?.feedEntity?.entityId, 1, "FeedVideo", simpleExoPlayer.currentPosition)
        }
        item?.isPlaying = false
        item?.player = null
        b.video_player.player = null
        simpleExoPlayer?.playWhenReady = false
        simpleExoPlayer?.stop()
        // Puts the row back in its idle state so it shows its picture and play button again.
        b.video_thumbnail.visible()
        b.video_play.visible()
        b.video_load_progress.gone()
    }
}

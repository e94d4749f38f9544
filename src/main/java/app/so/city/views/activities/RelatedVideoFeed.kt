/*
 * Shows one video at the top of the screen, with its title, description, publisher and like,
 * bookmark, follow and share controls, all taken from intent extras, and a list of related videos
 * below it that is loaded through FeedViewModel. onCreate creates two ExoPlayer instances and then
 * chooses one of two paths from the "origin" extra. For "isFromLink" or "notificationScreen" it
 * hides the collapsing toolbar and only loads the related list. Otherwise it sets up the app bar,
 * binds the header views, starts header playback (which then builds the list) and wires the action
 * buttons. The app bar's collapse fraction drives header play, pause and view reporting, while
 * FeedViewModel's status LiveData switches between the placeholder, the list and the "more videos"
 * banner. onPause stores the header position, and onDestroy releases both players.
 */
package app.so.city.views.activities

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.utils.HomeFeedItemDecoration
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.invisible
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.withDelay
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.adapters.RelatedVideoAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_related_video_feed.*

import me.saket.bettermovementmethod.BetterLinkMovementMethod

class RelatedVideoFeed: BaseActivity(){
    @Inject
    lateinit var feedViewModel: FeedViewModel
    @Inject
    lateinit var picasso: Picasso
    private var collapsedPosition: Long = 0

    /**
     * A second injected Picasso. This one is passed to RelatedVideoAdapter in both list setups,
     * while picasso loads the header thumbnail and the publisher image.
     */
    @Inject
    lateinit var piccaso: Picasso
    /**
     * Loaded in setViewStates and played on the like, bookmark and follow views when they switch
     * on. It stays null on the link path, where neither setViewStates nor handleUserAction runs.
     */
    private var pulse: Animation? = null
    @Inject
    lateinit var diffFeed: DiffUtil.ItemCallback<RelatedFeedModel>
    /**
     * Stays null until setUpRecyclerView or fetchRelatedVideoForLink creates it. The app bar
     * listener, the player's end-of-video branch and setupMoreFeedLayout read currentList with !!,
     * so those paths depend on the adapter existing by then.
     */
    private var relatedVideoAdapter: RelatedVideoAdapter? = null
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var isFollowingDao : IsFollowingDao
    @Inject
    lateinit var isLikedDao : IsLikedDao
    @Inject
    lateinit var isBookmarkedDao : IsBookmarkedDao
    @Inject
    lateinit var publisherDao : PublisherDao
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var headerPlayer: SimpleExoPlayer? = null
    /**
     * Read by playVideo to choose the starting volume and icon. It is changed only by mutePlayer
     * and unMutePlayer. It starts as false, so the first playVideo call plays with sound.
     */
    var isMute: Boolean = false
    /**
     * Starts at 0, so the playVideo call from onCreate takes the branch that seeks to the
     * "duration" extra.
     */
    private var currentPosition: Long = 0
    /**
     * Set by the player listener, where it is true exactly in STATE_READY (including a paused but
     * ready player), and by the app bar listener. It makes the resume and pause branches act once
     * per crossing instead of on every offset callback.
     */
    private var isPlaying: Boolean = false
    /**
     * Set to "loaded" only by the "completed" and "error initial" statuses in fetchRelatedVideo.
     * Until then, setUpAppBar skips its auto-expand check.
     */
    private var status: String? = null
    /**
     * Replaced by a new SpeedyLayoutManager each time one of the two list setups runs.
     */
    private var linearLayoutManager = SpeedyLayoutManager(this)
    /**
     * Recomputed on every app bar offset callback once status is "loaded". It lets the fully
     * collapsed check know that the bar was pushed open because the list was empty.
     */
    private var expanded: Boolean = false
    /**
     * Set to false when the "more videos" banner is shown. The scroll listener hides the banner
     * only when it sees false, and then posts true, so a second scroll leaves the banner state
     * alone.
     */
    var isShown:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Alpha animator on more_video_layout with target 1.0. start fades the banner in and reverse
     * fades it out. It is created only in setViewStates, so it stays null on the link path.
     */
    var anim: ObjectAnimator? = null
    @Inject
    lateinit var audioAttributes: AudioAttributes

    /**
     * With origin "isFromLink", back starts HomeScreen and finishes this activity. Every other
     * origin, including "notificationScreen", uses the default back behavior.
     */
    override fun onBackPressed() {

        if(intent.getStringExtra("origin")=="isFromLink"){
            startActivity(Intent(this, HomeScreen::class.java))
            finish()
        }else{
            super.onBackPressed()
        }
    }
    /**
     * Builds a progressive media source from the "video_url" extra, using a user agent derived
     * from "SO". It sets the volume and icon from isMute, prepares and seeks headerPlayer, starts
     * playback, adds the state listener and finally builds the related list. On the non-link path
     * this is the only route to setUpRecyclerView.
     */
    private fun playVideo(currentPosition: Long?) {
        val dataSourceFactory = DefaultDataSourceFactory(this,
            Util.getUserAgent(this, "SO"))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(intent?.getStringExtra("video_url")))
        // Both branches show the volume icon for 3 s. The 3000 ms timer's 1000 ms ticks do
        // nothing, and onFinish makes the icon invisible.
        if (isMute) {
            headerPlayer?.volume = 0f
            first_video_volume.setImageResource(R.drawable.ic_volume_off)
            first_video_volume.visible()
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    first_video_volume.invisible()
                }
            }.start()
        } else {
            headerPlayer?.volume = 1f
            first_video_volume.setImageResource(R.drawable.ic_volume_on)
            first_video_volume.visible()
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    first_video_volume.invisible()
                }
            }.start()
        }
        // The view gets the player before prepare, so the first rendered frame has a surface to
        // draw on.
        first_video_player.player = headerPlayer
        headerPlayer?.prepare(mediaSource)

        // toString gives "0" only for a non-null Long 0, because null gives "null". In that case
        // playback starts at the "duration" extra, or at 0 when the extra is missing; for example,
        // a duration of 12000 starts 12 s into the video. Any other non-null value is used as the
        // seek target in milliseconds.
        if (currentPosition.toString() == "0") {
            headerPlayer?.seekTo(intent.getLongExtra("duration",0))
        } else if (currentPosition != null) {
            headerPlayer?.seekTo(currentPosition)
        }
        headerPlayer?.playWhenReady = true

        // Only onSeekProcessed, onPlayerStateChanged and onPlayerError do any work. The other
        // callbacks are empty.
        headerPlayer?.addListener(object : Player.EventListener {
            // Every seek that lands more than 5000 ms into the video calls videoViewCount. The
            // exo_position watcher in setViewStates also calls it when the clock reads "00:05".
            override fun onSeekProcessed() {
                if(headerPlayer?.contentPosition!!>5000){
                    feedViewModel.videoViewCount(intent.getStringExtra("video_id"))
                }
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
            }

            override fun onPositionDiscontinuity(reason: Int) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onTimelineChanged(
                timeline: Timeline?,
                manifest: Any?,
                reason: Int
            ) {
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray?,
                trackSelections: TrackSelectionArray?
            ) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                isPlaying = playbackState == Player.STATE_READY
                // When the video ends and the list has items, the app bar collapses and the list
                // scrolls 200 px toward its top. A negative dy in scrollBy moves toward the first
                // item.
                if (playbackState == Player.STATE_ENDED) {
                    if(relatedVideoAdapter?.currentList!!.size>0){
                        related_appBarLayout?.setExpanded(false)
                        relatedVideos_recycler_View.scrollBy(0,-200)
                    }
                }else if (playbackState == Player.STATE_READY) {
                    first_video_thumbnail.invisible()
                    first_video_play.invisible()
                    first_video_load_progress.gone()
                } else if (playbackState == Player.STATE_BUFFERING){
                    first_video_load_progress.visible()
                }
            }

            // Playback errors only reveal video_error2. The player and the rest of the screen are
            // left as they are.
            override fun onPlayerError(error: ExoPlaybackException?) {
                video_error2.visible()
            }
        })
        setUpRecyclerView()
    }

    /**
     * Silences both the header player and the list player, and records the choice so that a later
     * playVideo starts muted.
     */
    private fun mutePlayer(){
        headerPlayer?.volume = 0f
        simpleExoPlayer?.volume = 0f
        isMute = true
    }

    /**
     * Restores full volume on both players. It then sets the header player's audio attributes
     * again, with the flag that turns on audio focus handling.
     */
    private fun unMutePlayer(){
        headerPlayer?.volume = 1f
        simpleExoPlayer?.volume = 1f
        isMute = false
        headerPlayer?.setAudioAttributes(audioAttributes,true)
    }

    /**
     * Injection runs before super.onCreate so that the fields are set first. requestWindowFeature
     * must be called before setContentView, because the window's features are fixed once the
     * content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SoApplication.component.injectRelatedVideoFeedActivity(this)
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_related_video_feed)
        enableErrorMessageSnackbar(this)
        // headerPlayer plays the header video. simpleExoPlayer is handed to the adapter for
        // list rows. Both must exist before playVideo and setUpRecyclerView use them.
        headerPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        // Tapping the banner collapses the app bar, fades the banner out through anim when anim
        // exists, and hides it.
        more_video_layout.setOnClickListener {
            related_appBarLayout?.setExpanded(false)
            anim?.reverse()
            more_video_layout.gone()
        }
        // On the link and notification path, setUpAppBar, setViewStates, playVideo and
        // handleUserAction are not called. headerPlayer is therefore created but never prepared,
        // and only the list and the plain toolbar are used.
        if(intent.getStringExtra("origin")=="isFromLink"||intent.getStringExtra("origin")=="notificationScreen"){
            related_collapsingToolbar.gone()
            related_screen_toolbar1.visible()
            setSupportActionBar(related_screen_toolbar1)
            // supportActionBar is non-null here because setSupportActionBar was just given a
            // toolbar.
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            fetchRelatedVideoForLink()
        }else{
            setSupportActionBar(related_screen_toolbar)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            // The order matters. setViewStates creates pulse and anim before playVideo builds the
            // list (which can start the banner), and before handleUserAction's listeners use
            // pulse.
            setUpAppBar()
            setViewStates()
            playVideo(currentPosition)
            handleUserAction(intent.getStringExtra("city"))



        }
    }

    /**
     * percentage is |verticalOffset| / totalScrollRange, where 0 means fully expanded and 1 means
     * collapsed. With a range of 600, an offset of -300 gives 0.5: if nothing is playing, the
     * header restarts from 0 and the list player pauses. An offset of -480 gives 0.8: the header
     * pauses and, past 5000 ms, reports its watch time. Between 0.7 and 0.75 neither branch runs.
     */
    private fun setUpAppBar() {
        related_appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val percentage: Double =
                (Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange).toDouble()

            if(percentage<0.7 && percentage>0.1 && !isPlaying){
                headerPlayer?.seekTo(0)
                headerPlayer?.playWhenReady = true
                simpleExoPlayer?.playWhenReady = false
                isPlaying = true
            }
            if(percentage>0.75 && isPlaying) {
                headerPlayer?.playWhenReady = false
                // collapsedPosition holds where the header was paused by collapsing.
                // currentPosition holds where it stopped in onPause.
                collapsedPosition = headerPlayer!!.currentPosition
                if(headerPlayer!!.currentPosition>5000){
                    // Watch time is sent only when the header is paused by collapsing and has
                    // played more than 5000 ms. The position is passed in milliseconds.
                    feedViewModel.videoViewTime("read",intent.getStringExtra("video_id"),1,"FeedVideo",headerPlayer?.currentPosition)
                }
                isPlaying = false
            }
            if(status=="loaded") {
                // expanded becomes true only on a callback where the bar is more than 60%
                // collapsed, the list is empty and the previous callback left expanded false.
                // Every other callback sets it back to false.
                expanded = if (percentage>0.6 && relatedVideoAdapter?.currentList!!.size == 0 && !expanded) {
                    related_appBarLayout?.setExpanded(true)
                    placeholder_video_screen.gone()
                    true
                } else {
                    false
                }
            }
            // The difference is zero only when the bar is fully collapsed. In that state, an empty
            // list with expanded set triggers the "No more feed available" toast.
            if(Math.abs(verticalOffset)-appBarLayout.totalScrollRange==0){
                if(expanded && relatedVideoAdapter?.currentList!!.size == 0){
                    toast("No more feed available")
                }
            }
        })
    }

    /**
     * Inflates a menu with a cancel item. onOptionsItemSelected routes that item through
     * onBackPressed, so the link-origin handling applies here too.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_related_videos, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_cancel){
            onBackPressed()
        }
        // Returns true for every item, so no item falls through to the default handling.
        return true
    }

    /**
     * Binds the header views to the intent extras and the DAOs, and creates pulse and anim. It
     * must run before playVideo and handleUserAction, which rely on those views and animations.
     */
    private fun setViewStates() {
        pulse = AnimationUtils.loadAnimation(this,R.anim.pulse)
        anim = ObjectAnimator.ofFloat(more_video_layout, View.ALPHA, 1.0f)
        // The "aspect" extra is used directly as a ConstraintLayout ratio string such as "16:9". A
        // missing or blank value falls back to "4:3".
        if(!intent.getStringExtra("aspect").isNullOrBlank()){
            val params = first_video_thumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = intent.getStringExtra("aspect")
            first_video_thumbnail.requestLayout()
        }else{
            val params = first_video_thumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "4:3"
            first_video_thumbnail.requestLayout()
        }
        first_video_title1.text = intent.getStringExtra("video_title")
        // API 24 and later take the flags overload of Html.fromHtml, and older versions take the
        // single-argument form. A blank description leaves the view's text unchanged.
        if(!intent.getStringExtra("video_des").isNullOrBlank()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                first_video_description.text = Html.fromHtml(intent.getStringExtra("video_des"), Html.FROM_HTML_MODE_LEGACY)
            else
                first_video_description.text = Html.fromHtml(intent.getStringExtra("video_des"))
        }
        // Links are found across all Linkify types. tel: opens the dialer, mailto: opens a mail
        // app, maps links open directions, and everything else opens in the in-app browser.
        // Returning true marks the click as handled.
        BetterLinkMovementMethod.linkify(Linkify.ALL, first_video_description)
            .setOnLinkClickListener { textView, url ->
                when {
                    url.startsWith("tel:") ->  {
                        // This local intent shadows the activity's intent only inside this branch.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                    }
                    url.startsWith("mailto:") -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.`data` = Uri.parse(url)
                        startActivity(intent)
                    }
                    // The destination is the link's first query value, for example
                    // "...?q=12.9,77.6&z=15" gives "12.9,77.6". A link without one opens as it is.
                    url.startsWith("https://maps.google.com/") ||  url.startsWith("http://maps.google.com/") -> {
                        val geoaddress = Uri.parse(url).run { queryParameterNames.firstOrNull()?.let { getQueryParameter(it) } }
                        // Uri.encode keeps commas unescaped, so a pair like "12.9,77.6" stays
                        // intact while other reserved characters become percent escapes.
                        val gmmIntentUri = if (geoaddress == null) Uri.parse(url)
                            else Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(geoaddress, ","))
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        startActivity(mapIntent)
                    }
                    else -> {
                        SoUtils.openInAppBrowser(this,url)
                    }
                }
                true
            }
        // current_city defaults to " ". For any city other than "delhi", the remote flag
        // "publishedDate_enabled" set to "false" hides the time. Otherwise both branches build the
        // same label.
        val city = sharedPreferences.getString("current_city", " ")
        var publishTime = ""
        if (city != "delhi"){
            val publishedDateEnabled = mFirebaseRemoteConfig.getString("publishedDate_enabled")
            if (publishedDateEnabled == "false"){
                first_video_publish_time.gone()
                publishTime = ""
            }
            else{
                // The abbreviated relative span has its dots removed and "hr" pluralized; for
                // example "3 hr. ago" becomes "3 hrs ago", while "1 hr ago" stays singular. A
                // missing "publish_date" is read as 0.
                publishTime = DateUtils.getRelativeTimeSpanString(intent.getLongExtra("publish_date", 0), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
                publishTime = publishTime.replace(".","")
                if (publishTime == "1 hr ago")
                    publishTime = publishTime
                else if(publishTime.contains("hr"))
                    publishTime = publishTime.replace("hr","hrs")
                first_video_publish_time.text =publishTime
            }
        }else{
            publishTime = (DateUtils.getRelativeTimeSpanString(intent.getLongExtra("publish_date", 0), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString())
            publishTime = publishTime.replace(".","")
            if (publishTime == "1 hr ago")
                publishTime = publishTime
            else if(publishTime.contains("hr"))
                publishTime = publishTime.replace("hr","hrs")
            first_video_publish_time.text = publishTime
        }
        // If the publisher is the signed-in user (publisher_id equals the stored username), the
        // user's own UserProfile opens with origin "other". Otherwise the "_id" extra opens
        // PublishersProfile. The avatar listener below does the same.
        first_video_pub_name.setOnClickListener {
            if (intent.getStringExtra("publisher_id") == sharedPreferences.getString("username", " ")) {
                val profile = Intent(this, UserProfile::class.java)
                profile.putExtra("origin", "other")
                startActivity(profile)
            }else{
                openPublisherPage(intent.getStringExtra("_id"))
            }
        }
        first_video_pub_dp1.setOnClickListener {
            if (intent.getStringExtra("publisher_id") == sharedPreferences.getString("username", " ")) {
                val profile = Intent(this, UserProfile::class.java)
                profile.putExtra("origin", "other")
                startActivity(profile)
            }else{
                openPublisherPage(intent.getStringExtra("_id"))
            }
        }

        // The four DAO observers are tied to this activity's lifecycle and redraw their views on
        // every emission. A null publisher leaves the name empty and loads a null URL, and the
        // placeholder drawable is set for that case. The stored screen width, 1080 by default, is
        // passed to the URL sizing.
        publisherDao.getSinglePublisher(intent.getStringExtra("publisher_id")).observe(this, Observer<PublisherModel> {
            first_video_pub_name.text = it?.displayName
            picasso.load(it?.cloudProfile?.let { profile -> ImageHandler.modifyCloudinaryUrl(profile, sharedPreferences.getInt("screen_width", 1080)) }).placeholder(R.drawable.ic_feed_pub_placeholder).into(
                first_video_pub_dp1
            )
        })
        // A non-null count means the user follows this publisher and shows the filled "FOLLOWING"
        // style. Null shows "FOLLOW".
        isFollowingDao.isFollowing(intent.getStringExtra("publisher_id")).observe(this, Observer<Int> {
            if (it != null) {
                first_video_pub_follow_txt.text = "FOLLOWING"
                first_video_pub_follow_txt.background = ContextCompat.getDrawable(this,R.drawable.following_home_drawable)
                first_video_pub_follow_txt.setTextColor(ContextCompat.getColor(this, R.color.white))
            }else{
                first_video_pub_follow_txt.text = "FOLLOW"
                first_video_pub_follow_txt.background = ContextCompat.getDrawable(this,R.drawable.follow_home_drawable)
                first_video_pub_follow_txt.setTextColor(ContextCompat.getColor(this, R.color.followText))
            }
        })

        // The like and bookmark icons use the same rule: a null result shows the empty icon, and
        // any other value shows the filled one.
        isLikedDao.isLiked(intent.getStringExtra("video_id")).observe(this, Observer<Int> {
            when(it){
                null -> first_video_like_image1.setImageResource(R.drawable.ic_video_like)
                else -> {
                    first_video_like_image1.setImageResource(R.drawable.ic_liked)
                }
            }
        })
        isBookmarkedDao.isBookmarked(intent.getStringExtra("video_id")).observe(this, Observer<Int> {
            when(it){
                null -> first_video_bookmark1.setImageResource(R.drawable.ic_video_bookmark)
                else -> {
                    first_video_bookmark1.setImageResource(R.drawable.ic_video_bookmarked)
                }
            }
        })

        // The current header volume decides the action. Any volume above 0 mutes both players; 0
        // unmutes both.
        first_video_volume.setOnClickListener({
            if (headerPlayer!!.volume > 0) {
                mutePlayer()
                first_video_volume.setImageResource(R.drawable.ic_volume_off)
            } else {
                unMutePlayer()
                first_video_volume.setImageResource(R.drawable.ic_volume_on)
            }
        })

        // The thumbnail shows until the player reaches STATE_READY, and then the listener in
        // playVideo hides it.
        if (!intent.getStringExtra("thumbnail").isNullOrBlank())
            picasso.load(ImageHandler.getImageUrlFromSlug(intent.getStringExtra("thumbnail"),sharedPreferences.getInt("screen_width",1080))).into(first_video_thumbnail)

        // A touch shows the volume icon for 3 s. Returning false passes the touch on, so the
        // player view still handles it.
        first_video_player.setOnTouchListener { view, motionEvent ->
            first_video_volume.visible()
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    first_video_volume.invisible()
                }
            }.start()
            false
        }
        // exo_position is the player control's elapsed-time text. Each change that makes it read
        // exactly "00:05" calls videoViewCount.
        exo_position.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(p0.toString()=="00:05"){
                    feedViewModel.videoViewCount(intent.getStringExtra("video_id"))
                }
            }
        })
    }

    /**
     * Each toggle treats the item as already on when the synchronous DAO query returns 1 or the
     * view is selected. It then flips the icon and the selected flag, sends 0 (off) or 1 (on) to
     * FeedViewModel and records analytics, and shows a tooltip above the button when there is no
     * connection. For example, if the DAO reports the video as liked, a tap sends ("like", id, 0).
     */
    private fun handleUserAction(city: String?){
        first_video_like_button1.setOnClickListener({
            if (isLikedDao.isLikedSync(intent.getStringExtra("video_id")) == 1||first_video_like_image1.isSelected) {
                first_video_like_image1.setImageResource(R.drawable.ic_video_like)
                first_video_like_image1.isSelected = false
                feedViewModel.userAction("like", intent.getStringExtra("video_id"), 0,"FeedVideo")
                // The analytics call reads the first entry of "categories" with !!, so this
                // requires a non-empty "categories" extra.
                SoApplication.get(this).trackAction("action_like", sharedPreferences.getString("username", " "), intent.getStringExtra("video_title"), intent.getStringExtra("video_id"),"relatedvideo", 0,city, 2,intent?.getStringArrayListExtra("categories")!![0], SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_like_button1)
                }
            } else {
                first_video_like_image1.setImageResource(R.drawable.ic_liked)
                first_video_like_image1.startAnimation(pulse)
                first_video_like_image1.isSelected = true
                feedViewModel.userAction("like", intent.getStringExtra("video_id"), 1,"FeedVideo")
                SoApplication.get(this).trackAction("action_like", sharedPreferences.getString("username", " "), intent.getStringExtra("video_title"), intent.getStringExtra("video_id"), "relatedvideo",1,city, 2,intent?.getStringArrayListExtra("categories")!![0], SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_like_button1)
                }
            }
        })
        first_video_bookmark_layout1.setOnClickListener({
            if (isBookmarkedDao.isBookmarkedSync(intent.getStringExtra("video_id")) == 1||first_video_bookmark1.isSelected) {
                first_video_bookmark1.setImageResource(R.drawable.ic_video_bookmark)
                first_video_bookmark1.isSelected = false
                feedViewModel.userAction("bookmark", intent.getStringExtra("video_id"), 0,"FeedVideo")
                SoApplication.get(this).trackAction("action_bookmark", sharedPreferences.getString("username", " "), intent.getStringExtra("video_title"),intent.getStringExtra("video_id"), "relatedvideo",0,city, 2,intent?.getStringArrayListExtra("categories")!![0], SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_bookmark_layout1)
                }
            } else {
                first_video_bookmark1.setImageResource(R.drawable.ic_video_bookmarked)
                first_video_bookmark1.startAnimation(pulse)
                first_video_bookmark1.isSelected = true
                feedViewModel.userAction("bookmark", intent.getStringExtra("video_id"), 1,"FeedVideo")
                SoApplication.get(this).trackAction("action_bookmark", sharedPreferences.getString("username", " "), intent.getStringExtra("video_title"), intent.getStringExtra("video_id"),"relatedvideo", 1,city, 2,intent?.getStringArrayListExtra("categories")!![0], SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_bookmark_layout1)
                }            }
        })
        // Follow uses the same rule as like, with the DAO's isFollowingSync, userFollow and
        // trackFollow, and restyles the text and background instead of an icon.
        first_video_pub_follow_btn.setOnClickListener({
            if (isFollowingDao.isFollowingSync(intent.getStringExtra("publisher_id")) == 1 || first_video_pub_follow_txt.isSelected) {
                first_video_pub_follow_txt.text = "FOLLOW"
                first_video_pub_follow_txt.background = ContextCompat.getDrawable(this,R.drawable.follow_home_drawable)
                first_video_pub_follow_txt.setTextColor(ContextCompat.getColor(this, R.color.followText))
                first_video_pub_follow_txt.isSelected = false
                feedViewModel.userFollow(intent.getStringExtra("publisher_id"), 0)
                SoApplication.get(this).trackFollow(sharedPreferences.getString("username", " "), intent.getStringExtra("publisher_id"),"relatedvideo", 0,city,SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_pub_follow_btn)
                }
            } else {
                first_video_pub_follow_txt.text = "FOLLOWING"
                first_video_pub_follow_txt.startAnimation(pulse)
                first_video_pub_follow_txt.background = ContextCompat.getDrawable(this,R.drawable.following_home_drawable)
                first_video_pub_follow_txt.setTextColor(ContextCompat.getColor(this, R.color.white))
                first_video_pub_follow_txt.isSelected = true
                feedViewModel.userFollow(intent.getStringExtra("publisher_id"), 1)
                SoApplication.get(this).trackFollow(sharedPreferences.getString("username", " "), intent.getStringExtra("publisher_id"),"relatedvideo", 1,city,SoUtils.getDate(System.currentTimeMillis()))
                if (!SoUtils.isConnectedToInternet(this)) {
                    SoUtils.showToolTipAbove(this, first_video_pub_follow_btn)
                }
            }
        })
        // Share does not toggle. It always sends 1, opens the share flow for this video and city,
        // and records the action.
        first_video_share_button1.setOnClickListener({
            feedViewModel.userAction("share", intent.getStringExtra("video_id"), 1,"FeedVideo")
            SoUtils.globalVideoShare(this, intent.getStringExtra("video_id"),city)
            SoApplication.get(this).trackAction("action_share", sharedPreferences.getString("username", " "), intent.getStringExtra("video_title"), intent.getStringExtra("video_id"),"relatedvideo", 1, city, 2,intent?.getStringArrayListExtra("categories")!![0], SoUtils.getDate(System.currentTimeMillis()))
        })
    }

    /**
     * The local intent shadows the activity's intent. Only "feedid" and an origin of "HomeScreen"
     * are passed to PublishersProfile.
     */
    private fun openPublisherPage(feedId: String?) {
        val intent = Intent(this, PublishersProfile::class.java)
        intent.putExtra("feedid", feedId)
        intent.putExtra("originActivity","HomeScreen")
        startActivity(intent)
    }
    /**
     * Both players are paused, and the header position is kept in currentPosition. headerPlayer is
     * non-null from onCreate, so the !! holds.
     */
    override fun onPause() {
        super.onPause()
        headerPlayer?.playWhenReady = false
        simpleExoPlayer?.playWhenReady = false
        currentPosition = headerPlayer?.currentPosition!!
    }

    /**
     * Releases both players, including the one shared with RelatedVideoAdapter. Neither can be
     * used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        headerPlayer?.release()
        simpleExoPlayer?.release()
    }

    /**
     * Builds the list with a fresh layout manager, a zero-spacing decoration and an adapter that
     * shares simpleExoPlayer, then starts loading. It is called only from playVideo.
     */
    private fun setUpRecyclerView() {
        linearLayoutManager = SpeedyLayoutManager(this)
        relatedVideos_recycler_View.layoutManager = linearLayoutManager
        relatedVideos_recycler_View.addItemDecoration(HomeFeedItemDecoration(0)) //Adding item decoration to the recyclerview
        relatedVideoAdapter = RelatedVideoAdapter(this, piccaso, publisherDao, isFollowingDao, isLikedDao, isBookmarkedDao,diffFeed, feedViewModel,  sharedPreferences, mFirebaseRemoteConfig,relatedVideos_recycler_View,simpleExoPlayer, audioAttributes)//init adapter
        relatedVideos_recycler_View.adapter = relatedVideoAdapter
        fetchRelatedVideo()
    }
    private fun fetchRelatedVideo() {
        val videoId = intent.getStringExtra("video_id")
        // The cast requires the "categories" extra. A missing extra makes the cast throw, unlike
        // the nullable value used in the link path.
        val category = intent?.getStringArrayListExtra("categories") as ArrayList<String>
        // false selects the regular request, as opposed to the true passed in the link path. Each
        // emitted list replaces the adapter's list through submitList.
        feedViewModel.getRelatedVideos(videoId,category,sharedPreferences.getString("current_city"," "),false).observe(this, Observer {
            relatedVideoAdapter?.submitList(it) })
        // "completed" marks the screen as loaded, shows the list and sets up the banner. "initial
        // loading" shows the placeholder. "error initial" marks the screen as loaded and hides
        // both the placeholder and the list. "error after" shows a toast. Any other value, or
        // null, clears the adapter's network state.
        feedViewModel.status?.observe(this, Observer {
            if (it != null) {
                when (it) {
                    "completed" -> {
                        status = "loaded"
                        placeholder_video_screen.gone()
                        relatedVideoAdapter?.setNetworkState(true)
                        relatedVideos_recycler_View.visible()
                        setupMoreFeedLayout()
                    }
                    "initial loading" ->{
                        placeholder_video_screen.visible()}
                    "error initial" -> {
                        status = "loaded"
                        if (SoUtils.isConnectedToInternet(this) && relatedVideoAdapter?.currentList?.isEmpty() == true) {
                            placeholder_video_screen.gone()
                            relatedVideos_recycler_View.gone()
                        }else{
                            placeholder_video_screen.gone()
                            relatedVideos_recycler_View.gone()
                        }
                    }
                    "error after" -> {
                        toast("Something went wrong. Please check your network connection!")
                        placeholder_video_screen.gone()
                        if (SoUtils.isConnectedToInternet(this) && relatedVideoAdapter?.currentList?.isEmpty() == true) {
                            placeholder_video_screen.gone()
                            relatedVideos_recycler_View.gone()
                        }
                    }
                    else -> relatedVideoAdapter?.setNetworkState(false)
                }
            } else {
                relatedVideoAdapter?.setNetworkState(false)
            }
        })
    }

    /**
     * Sets up the same list as setUpRecyclerView, but passes true to getRelatedVideos and allows a
     * null category list. On completion it decides between the list and no_related_layout. Errors
     * with an empty list while online show relatedVideo_server_error with white text.
     */
    private fun fetchRelatedVideoForLink() {
            linearLayoutManager = SpeedyLayoutManager(this)
            relatedVideos_recycler_View.layoutManager = linearLayoutManager
            relatedVideos_recycler_View.addItemDecoration(HomeFeedItemDecoration(0)) //Adding item decoration to the recyclerview
            relatedVideoAdapter = RelatedVideoAdapter(this, piccaso, publisherDao, isFollowingDao, isLikedDao, isBookmarkedDao,diffFeed, feedViewModel,  sharedPreferences, mFirebaseRemoteConfig,relatedVideos_recycler_View,simpleExoPlayer, audioAttributes)//init adapter
            relatedVideos_recycler_View.adapter = relatedVideoAdapter
            val videoId = intent.getStringExtra("video_id")
            val category = intent?.getStringArrayListExtra("categories")
            feedViewModel.getRelatedVideos(videoId,category,sharedPreferences.getString("current_city"," "),true).observe(this, Observer {
                relatedVideoAdapter?.submitList(it) })
            feedViewModel.status?.observe(this, Observer {
                if (it != null) {
                    when (it) {
                        "completed" -> {
                            placeholder_video_screen.gone()
                            relatedVideoAdapter?.setNetworkState(true)
                            relatedVideos_recycler_View.visible()
                            // The list's emptiness is checked 500 ms after "completed", using
                            // whatever list the adapter holds at that moment.
                            withDelay(500) {
                                if(relatedVideoAdapter?.currentList?.size==0){
                                    no_related_layout.visible()
                                    relatedVideos_recycler_View.gone()
                                }else{
                                    no_related_layout.gone()
                                    relatedVideos_recycler_View.visible()
                                }
                            }
                            setupMoreFeedLayout()
                        }
                        "initial loading" ->{
                            placeholder_video_screen.visible()}
                        "error initial" -> {
                            if (SoUtils.isConnectedToInternet(this) && relatedVideoAdapter?.currentList?.isEmpty() == true) {
                                server_text.setTextColor(ContextCompat.getColor(this, R.color.white))
                                relatedVideo_server_error.visible()
                                placeholder_video_screen.gone()
                                relatedVideos_recycler_View.gone()
                            }else{
                                placeholder_video_screen.gone()
                                relatedVideos_recycler_View.gone()
                            }
                        }
                        "error after" -> {
                            toast("Something went wrong. Please check your network connection!")
                            placeholder_video_screen.gone()
                            if (SoUtils.isConnectedToInternet(this)&& relatedVideoAdapter?.currentList?.isEmpty() == true) {
                                server_text.setTextColor(ContextCompat.getColor(this, R.color.white))
                                relatedVideo_server_error.visible()
                                placeholder_video_screen.gone()
                                relatedVideos_recycler_View.gone()
                            }
                        }
                        else -> relatedVideoAdapter?.setNetworkState(false)
                    }
                } else {
                    relatedVideoAdapter?.setNetworkState(false)
                }
            })

    }

    /**
     * With a non-empty list, the banner fades in (on the link path anim is null, so it simply
     * appears) and isShown becomes false. On any scroll state change, an observer on isShown hides
     * the banner when it sees false and posts true. postValue delivers that true later on the main
     * thread.
     */
    private fun setupMoreFeedLayout(){
        if(relatedVideoAdapter?.currentList!!.size>0) {
            anim?.start()
            more_video_layout?.visible()
            isShown.postValue(false)
        }
        relatedVideos_recycler_View.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isShown.observe(this@RelatedVideoFeed, Observer {
                    if(it==false){
                        anim?.reverse()
                        more_video_layout?.gone()
                        isShown.postValue(true)
                    }
                })
            }
        })
    }

}

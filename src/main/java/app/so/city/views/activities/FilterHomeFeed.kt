/*
 * Shows a paged feed of articles filtered by one query and one city, both taken from the launching
 * intent. onCreate injects the fields and inflates the layout, then initvars reads the extras,
 * starts observing the view model's filtered feed and status, builds an ExoPlayer and finally the
 * adapter that receives it. Paged lists go to the adapter through submitList, while status strings
 * switch between the placeholder, empty, server-error and retry views. The player is stopped in
 * onPause and released in onDestroy, and back navigation opens HomeScreen and finishes this
 * screen.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.adapters.home_screen.FilterHomeFeedAdapter
import app.so.city.views.helpers.SpeedyLayoutManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_filter_home_feed.*
import javax.inject.Inject

class FilterHomeFeed : BaseActivity() {

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var audioAttributes: AudioAttributes

    @Inject
    lateinit var feedViewModel: FeedViewModel

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<FilterFeedModel>

    @Inject
    lateinit var piccaso: Picasso

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var feedArticleDao: ArticleDetailDao

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var isLikedDao: IsLikedDao

    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao

    @Inject
    lateinit var  mFirebaseRemoteConfig : FirebaseRemoteConfig

    private var adapter: FilterHomeFeedAdapter? = null
    private var filter: String? = null
    private var city: String? = null
    private var filterName: String? = null
    private var simpleExoPlayer : SimpleExoPlayer? = null
    /**
     * Holds a single element, the filterquery extra passed through toString, so a missing extra
     * becomes the text "null". The retry button reuses this same list.
     */
    private var filterQuery: ArrayList<String> = ArrayList()


    /**
     * Built with this when the activity is constructed, before onCreate. The scroll-up button
     * scrolls through this manager.
     */
    private var linearLayoutManager =
        SpeedyLayoutManager(this)

    /**
     * Setting the scroll flags to 0 pins the toolbar so it stops collapsing with the list.
     * setLayoutParams is called again so that the change takes effect.
     */
    private fun disableScroll() {

        val params = home_filter_toolbar.getLayoutParams() as AppBarLayout.LayoutParams
        params.setScrollFlags(0)
        home_filter_toolbar.setLayoutParams(params);
    }

    /**
     * Starts HomeScreen and finishes this activity, so leaving this screen always lands on the
     * home screen.
     */
    private fun goToHomeScreen() {

        startActivity(Intent(this,HomeScreen::class.java))
        finish()

    }

    /**
     * Passes simpleExoPlayer as it is at call time, so this must run after initvars has created
     * the player.
     */
    private fun setAdapter() {

        home_filter_recycler_view.layoutManager = linearLayoutManager
        adapter = FilterHomeFeedAdapter(this,piccaso, publisherDao, isFollowingDao , isLikedDao, isBookmarkedDao , diffCallback, feedViewModel, sharedPreferences,feedArticleDao,city,mFirebaseRemoteConfig , home_filter_recycler_view , simpleExoPlayer,audioAttributes)
        home_filter_recycler_view.adapter = adapter
    }

    /**
     * Each call registers new observers on the filtered LiveData and on the status, both tied to
     * this activity's lifecycle.
     */
    private fun updateFilteredList(selectedFilter : ArrayList<String>) {

        val liveData = feedViewModel.getFilteredFeed(selectedFilter, city)
        liveData.observe(this, object: Observer<PagedList<FilterFeedModel>> {
            override fun onChanged(t: PagedList<FilterFeedModel>?) {
                // diffCallback decides which rows of the new page list changed.
                adapter?.submitList(t)
            }
        })

        val networkState = feedViewModel.status
        // When status is null, only the feed is observed and the placeholder and error views are
        // never switched.
        networkState?.observe(this, object: Observer<String> {
            override fun onChanged(msg: String?) {
                when (msg) {
                    "completed" -> {

                        placeholder_filter_screen.gone()
                        adapter?.setNetworkState(true)
                        // Nothing matched the filter
                        if (adapter?.currentList?.isEmpty() == true || adapter?.currentList?.size == null) {

                            no_filter_layout.visible()
                            disableScroll()
                        }

                        return
                    }
                    "error initial" -> {

                        // Offline, or with rows already loaded, the screen shows the retry layout
                        // instead, whose button reruns updateFilteredList with the same
                        // filterQuery.
                        if (SoUtils.isConnectedToInternet(this@FilterHomeFeed) && adapter?.currentList?.isEmpty() == true) {
                            // Online but nothing loaded, so the server failed
                            filter_server_error.visible()
                            placeholder_filter_screen.gone()
                            home_filter_recycler_view.gone()

                        } else {

                            placeholder_filter_screen.gone()
                            filter_retry_layout.visible()
                        }

                        return
                    }
                    "error after" -> {

                        // A later page failed. The toast is always shown, and the server-error
                        // view is shown only when the device is online and nothing has loaded.
                        this@FilterHomeFeed.toast("Something went wrong. Please check your network connection!")

                        placeholder_filter_screen.gone()
                        if (SoUtils.isConnectedToInternet(this@FilterHomeFeed) && adapter?.currentList?.isEmpty() == true) {

                            filter_server_error.visible()
                            placeholder_filter_screen.gone()
                            home_filter_recycler_view.gone()
                        }

                        return
                    }
                    "initial loading" -> {
                        placeholder_filter_screen.visible()
                        return
                    }
                    else -> {
                        // Any other status, including null, sets the adapter's network state to
                        // false, while "completed" sets it to true.
                        adapter?.setNetworkState(false)
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        goToHomeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any lateinit field is read. The remote config defaults are
        // set before initvars because the adapter built there receives mFirebaseRemoteConfig.
        SoApplication.component.injectFilterHomeFeedScreen(this)
        enableErrorMessageSnackbar(this)
        setContentView(R.layout.activity_filter_home_feed)
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        initvars()

        refresh_filter.setOnClickListener {

            filter_retry_layout.gone()
            updateFilteredList(filterQuery)

        }

        home_filter_toolbar.setOnClickListener {
            // super.onBackPressed skips the override above, so tapping the toolbar does the
            // default back instead of opening HomeScreen.
            super.onBackPressed()
        }

        fab_scroll_up.setOnClickListener {
            // Scrolls back to position 0.
            linearLayoutManager.smoothScrollToPosition(home_filter_recycler_view, null,0)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the player that was created in initvars and shared with the adapter.
        simpleExoPlayer?.release()

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        // Returns true for every item, so every menu selection counts as handled, whether or not
        // it is the home button.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Stopping here halts playback while the screen is hidden, and the player instance is kept
        // until onDestroy.
        simpleExoPlayer?.stop()
    }

    fun initvars() {

        setSupportActionBar(findViewById(R.id.home_filter_toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        filterName = intent?.getStringExtra("filtername")
        filter = intent.getStringExtra("filterquery")
        city = intent.getStringExtra("city")
        filterQuery.add(filter.toString())
        // Observation starts here, while adapter is still null. Pages that arrive before
        // setAdapter are dropped by the safe call.
        updateFilteredList(filterQuery)

        home_filter_text.text = filterName

        home_filter_recycler_view.addOnScrollListener(object:ScrollToTopListner(this){})

        // Created after updateFilteredList and before setAdapter, so the adapter receives a
        // non-null player.
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        setAdapter()
    }

}

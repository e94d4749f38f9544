/*
 * Shows a paged list of the accounts that a given publisher follows, switching between
 * placeholder, empty, retry and server-error layouts. onCreate injects dependencies, reads the
 * "source" and "publisher" intent extras, sets up the toolbar and the RecyclerView with a
 * PubsYouFollowAdapter, then calls updateFollowingPubsList. That method feeds the view model's
 * paged list to the adapter and maps the view model's status string to which layouts are visible.
 * Tapping retry calls the same method again, which registers another pair of observers on the view
 * model.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.SharedPreferences

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.FollowFollowingViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.adapters.user_profile.PubsYouFollowAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso

import javax.inject.Inject

class PublishersYouFollow : BaseActivity() {

    private lateinit var originActivity: String
    private lateinit var publisher: String

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>

    @Inject
    lateinit var followFollowingViewModel: FollowFollowingViewModel
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var piccaso: Picasso
    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    /**
     * Replaced in onCreate before being attached, so only that second instance drives the list and
     * the scroll-up button.
     */
    private var linearLayoutManager = SpeedyLayoutManager(this)
    private var adapter: PubsYouFollowAdapter? = null

    /**
     * Clearing every scroll flag pins the toolbar so it stops collapsing with the list. The params
     * are assigned back so the change takes effect.
     */
    private fun disableScroll() {
        val layoutParams = findViewById<Toolbar>(R.id.pubsYouFollow_screen_toolbar).layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = 0
        findViewById<Toolbar>(R.id.pubsYouFollow_screen_toolbar).layoutParams = layoutParams
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private fun updateFollowingPubsList() {

        followFollowingViewModel.getPagedFollowing(publisher).observe(this, Observer { pagedList -> adapter?.submitList(pagedList) })

        // status is nullable, so if it is null no layout ever changes. Any status string not
        // matched below marks the adapter's network state as false.
        followFollowingViewModel.status?.observe(this, Observer { status ->
            when (status) {
                "initial loading" -> findViewById<View>(R.id.placeholder_follow_screen).visible()
                "completed" -> {
                    findViewById<View>(R.id.placeholder_follow_screen).gone()
                    adapter?.setNetworkState(true)
                    // Shows the empty layout when loading finishes with no rows, for example a
                    // null or zero-length current list.
                    if (adapter?.currentList.isNullOrEmpty() || adapter == null) {
                        findViewById<RelativeLayout>(R.id.no_following_layout).visible()
                        disableScroll()
                    }
                }
                "error initial" -> {
                    // With a connection and no rows shown, the failure is treated as a server
                    // error and the list is hidden. When offline, or when rows are already shown,
                    // only the retry layout appears.
                    if (SoUtils.isConnectedToInternet(this)
                        && adapter?.currentList?.isEmpty() == true
                    ) {
                        findViewById<View>(R.id.following_server_error).visible()
                        findViewById<View>(R.id.placeholder_follow_screen).gone()
                        findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view).gone()
                    } else {
                        findViewById<View>(R.id.placeholder_follow_screen).gone()
                        findViewById<RelativeLayout>(R.id.pubfollow_retry_layout).visible()
                    }
                }
                "error after" -> {
                    // The toast shows for every later failure. Rows already loaded stay visible
                    // unless the list is empty while online.
                    toast("Something went wrong. Please check your network connection!")

                    findViewById<View>(R.id.placeholder_follow_screen).gone()

                    if (SoUtils.isConnectedToInternet(this)
                        && adapter?.currentList?.isEmpty() == true
                    ) {
                        findViewById<View>(R.id.following_server_error).visible()
                        findViewById<View>(R.id.placeholder_follow_screen).gone()
                        findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view).gone()
                    }
                }
                else -> adapter?.setNetworkState(false)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun initvars() {
        setSupportActionBar(findViewById(R.id.pubsYouFollow_screen_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Only an exact "PublisherProfile" source gives the "Following" title; any other value
        // gives "Users you Follow".
        if (originActivity == "PublisherProfile") {
            findViewById<TextView>(R.id.pubsYouFollow_toolbar_title).text = "Following"
        } else {
            findViewById<TextView>(R.id.pubsYouFollow_toolbar_title).text = "Users you Follow"
        }

        // The returned instance is discarded; the injected followFollowingViewModel is the one
        // that is observed and passed to the adapter.
        ViewModelProviders.of(this, ViewModelUtil.createFor(followFollowingViewModel))
            .get(FollowFollowingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publishers_you_follow)

        enableErrorMessageSnackbar(this)

        // Must run before initvars and before the adapter is built, since both read lateinit
        // fields that throw if they are accessed uninitialised.
        SoApplication.component.injectPublishersYourFollow(this)

        val extras = intent.extras
        // Assumes both extras are present; the code does no null check on them.
        originActivity = extras.getString("source")
        publisher = extras.getString("publisher")

        initvars()

        linearLayoutManager = SpeedyLayoutManager(this)
        findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view).layoutManager = linearLayoutManager
        adapter = PubsYouFollowAdapter(this, followFollowingViewModel, piccaso, diffCallback,isFollowingDao,sharedPreferences)
        findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view).adapter = adapter

        // Smooth-scrolls back to the first row, position 0.
        findViewById<FloatingActionButton>(R.id.fab_scroll_up).setOnClickListener { linearLayoutManager.smoothScrollToPosition(findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view),null,0) }

        findViewById<FrameLayout>(R.id.refresh_pubfollow).setOnClickListener {
            findViewById<RelativeLayout>(R.id.pubfollow_retry_layout).gone()
            updateFollowingPubsList()
        }
        findViewById<RecyclerView>(R.id.pubsYouFollow_recycler_view).addOnScrollListener(object :
            ScrollToTopListner(this) {})

        updateFollowingPubsList()

    }

    /**
     * Returns true for every item, so all menu selections count as handled; only home triggers
     * back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}

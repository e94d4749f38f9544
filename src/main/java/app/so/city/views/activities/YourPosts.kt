/*
 * Shows the user's own posts as a paged list in a RecyclerView, with one ExoPlayer shared with the
 * adapter for media in the items. onCreate injects dependencies, then initvars sets up the toolbar
 * and player, and only then is the adapter built, because it takes the player and the injected
 * fields. updateYourPostsList observes two view model streams: the paged data goes to the adapter,
 * and a status string switches between the loading placeholder, a server error view and an
 * empty-state layout. The player is stopped on pause and released on destroy.
 */
package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.yourPosts.YourPostsFeedObject
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.viewmodels.YourPostsViewModel
import app.so.city.views.adapters.user_profile.YourPostsAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso

import javax.inject.Inject

class YourPosts : BaseActivity() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var piccaso: Picasso

    @Inject
    lateinit var isLikedDao: IsLikedDao

    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao

    @Inject
    lateinit var yourPostsViewModel: YourPostsViewModel

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<YourPostsFeedObject>

    @Inject
    lateinit var feedArticleDao: ArticleDetailDao

    @Inject
    lateinit var audioAttributes: AudioAttributes

    private var simpleExoPlayer: SimpleExoPlayer? = null

    /**
     * Replaced with a new instance in onCreate before it is attached to the RecyclerView; the
     * scroll-up button uses whatever instance the field holds at click time.
     */
    private var linearLayoutManager = SpeedyLayoutManager(this)
    private var adapter: YourPostsAdapter? = null

    private fun disableScroll() {
        val params = findViewById<Toolbar>(R.id.yourposts_screen_toolbar)
            .layoutParams as AppBarLayout.LayoutParams
        // Zero clears every scroll flag, so the toolbar stays pinned instead of collapsing with
        // the list.
        params.scrollFlags = 0
        // Assigning the params back makes the view lay itself out again with the changed flags.
        findViewById<Toolbar>(R.id.yourposts_screen_toolbar).layoutParams = params
    }

    /**
     * Both observers are bound to this activity's lifecycle. This is called after the adapter
     * exists, because callbacks reach it through safe calls that would drop data while it is null.
     */
    private fun updateYourPostsList() {
        yourPostsViewModel.getPagedPosts().observe(this,
            Observer<PagedList<YourPostsFeedObject>> { posts ->
                adapter?.submitList(posts)
            })

        // If the view model's status is null, no observer is registered at all.
        yourPostsViewModel.status?.observe(this, Observer<String?> { status ->
            if (status == null) {
                adapter?.setNetworkState(false)
            } else {
                when (status) {
                    "error" -> {
                        findViewById<View>(R.id.placeholder_your_posts).gone()
                        toast(this, "Something went wrong. Please check your network connection!")
                        if (SoUtils.isConnectedToInternet(this)) {
                            if (adapter?.currentList?.isEmpty() == true) {
                                findViewById<View>(R.id.posts_server_error).visible()
                                findViewById<View>(R.id.placeholder_your_posts).gone()
                                findViewById<RecyclerView>(R.id.yourPosts_recycler_view).gone()
                            }
                        }
                    }
                    "completed" -> {
                        findViewById<View>(R.id.placeholder_your_posts).gone()
                        // An empty list after completion means the user has no posts, so the
                        // empty-state layout is shown and the toolbar is pinned.
                        adapter?.setNetworkState(true)
                        if (adapter?.currentList?.isEmpty() == true) {
                            findViewById<RelativeLayout>(R.id.no_posts_layout).visible()
                            disableScroll()
                        }
                    }
                    else -> {
                        // Any status other than error or completed counts as not finished.
                        adapter?.setNetworkState(false)
                    }
                }
            }
        })
    }

    /**
     * Must run after injection, since it reads the lateinit view model; the non-null assertions
     * rely on setSupportActionBar having set an action bar.
     */
    fun initvars() {

        setSupportActionBar(findViewById(R.id.yourposts_screen_toolbar))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()

        )

        findViewById<Toolbar>(R.id.yourposts_screen_toolbar).setOnClickListener {
            findViewById<RecyclerView>(R.id.yourPosts_recycler_view).smoothScrollToPosition(0)
        }

        // Passes the injected view model to ViewModelUtil.createFor to build the provider factory,
        // then obtains it by class from this activity's provider.
        ViewModelProviders.of(
            this, ViewModelUtil.createFor(
                yourPostsViewModel
            )
        )
            .get(YourPostsViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_posts)
        enableErrorMessageSnackbar(this)
        // Injection has to come before initvars and the adapter, because reading a lateinit field
        // before it is assigned throws.
        SoApplication.component.injectYourPosts(this)
        initvars()

        linearLayoutManager = SpeedyLayoutManager(this)
        findViewById<RecyclerView>(R.id.yourPosts_recycler_view).layoutManager = linearLayoutManager
        // The adapter gets the RecyclerView and the single player, so every item that plays media
        // uses this one instance.
        adapter = YourPostsAdapter(
            this,
            piccaso,
            publisherDao,
            diffCallback,
            isLikedDao,
            isBookmarkedDao,
            yourPostsViewModel,
            sharedPreferences,
            feedArticleDao,
            findViewById(R.id.yourPosts_recycler_view),
            simpleExoPlayer,
            audioAttributes
        )
        findViewById<RecyclerView>(R.id.yourPosts_recycler_view).adapter = adapter

        findViewById<FloatingActionButton>(R.id.fab_scroll_up).setOnClickListener {
            linearLayoutManager.smoothScrollToPosition(
                findViewById<RecyclerView>(R.id.yourPosts_recycler_view), null, 0
            )
        }

        // The anonymous subclass overrides nothing, so all scroll behaviour comes from
        // ScrollToTopListner.
        findViewById<RecyclerView>(R.id.yourPosts_recycler_view).addOnScrollListener(object :
            ScrollToTopListner(this) {
        })

        updateYourPostsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips release when no player was created.
        simpleExoPlayer?.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }

        // Every menu item is reported as handled, though only the home button has an action.
        return true
    }

    override fun onPause() {
        // Stopping before super.onPause halts playback when the screen leaves the foreground; the
        // player itself is kept until onDestroy.
        simpleExoPlayer?.stop()
        super.onPause()
    }
}

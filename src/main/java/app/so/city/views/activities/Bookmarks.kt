/*
 * Shows the signed-in user's bookmarks as a paged list and maps loading states onto the screen's
 * placeholder, empty, retry and server-error layouts. onCreate injects dependencies, sets up the
 * toolbar and list, then observes the user; each user emission calls fetchBookmarks, which swaps
 * in a fresh paged LiveData and a new adapter and observes publisherViewModel's status strings.
 * The retry button reruns that fetch with the user value already held. On Android 7.1 and later a
 * dynamic launcher shortcut to this screen is registered, and onDestroy calls the DAO's
 * deleteBookmarkTable on an IO thread.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.UserProfileViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso

import java.util.Arrays

import javax.inject.Inject

import app.so.city.utils.gone
import app.so.city.utils.visible
import app.so.city.utils.toast
import app.so.city.utils.ioThread

import kotlinx.android.synthetic.main.activity_bookmarks.*

class Bookmarks : BaseActivity() {
    // Replaced by setAdapter on every fetch; the FAB listener reads this field when clicked, so it
    // always scrolls with the current manager.
    private var linearLayoutManager = app.so.city.views.helpers.SpeedyLayoutManager(this)

    private var adapter: BookmarkFeedAdapter? = null
    // Kept so the next fetch can detach this activity's observer from the previous paged list
    // before observing a new one.
    private var bookmarks: LiveData<PagedList<UserBookmarksModel>>? = null

    @Inject lateinit var publisherViewModel: PublisherViewModel
    @Inject lateinit var userProfileViewModel: UserProfileViewModel
    @Inject lateinit var diffCallback: DiffUtil.ItemCallback<UserBookmarksModel>
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var isBookmarkedDao: IsBookmarkedDao
    @Inject lateinit var isLikedDao: IsLikedDao
    @Inject lateinit var publisherFeedModelDao: PublisherFeedModelDao

    // ShortcutManager exists only from API 25, so onCreate guards the call with the same SDK
    // check.
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun addAsShortcut() {
        val pm = getSystemService(ShortcutManager::class.java)
        // The last intent is the one launched and the earlier one forms the back stack, so Back
        // from the shortcut lands on HomeScreen in a cleared task.
        val shortcut = ShortcutInfo.Builder(this, "bookmark")
                .setShortLabel("Bookmarks")
                .setLongLabel("Bookmarks")
                .setDisabledMessage("Login to open this")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_bookmark))
                .setIntents(arrayOf(
                        Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeScreen::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, Bookmarks::class.java)
                ))
                .build()

        pm.addDynamicShortcuts(Arrays.asList(shortcut))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmarks)

        enableErrorMessageSnackbar(this)

        // Must run before initvars and the user observation, because both read injected lateinit
        // fields that would throw if still unset.
        SoApplication.component.injectYourBookmarks(this)
        initvars()

        val user = userProfileViewModel.getUser()
        // Every emission refetches, including a null user, which passes a null username through to
        // the view model.
        user.observe(this, Observer {
            fetchBookmarks(loggedInUserUsername = it?.username)
        })

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            addAsShortcut()
        }

        // FAB on click
        fab_scroll_up.setOnClickListener { linearLayoutManager.smoothScrollToPosition(bookmarks_recycler_view, null, 0) }


        refresh_bm.setOnClickListener {
            gone(bm_retry_layout)
            // The retry runs the fetch again for the user already observed above.
            fetchBookmarks(loggedInUserUsername = user.value?.username)
        }

        val action = intent.action

        if (action == Intent.ACTION_MAIN) {
            // No extra handling for a MAIN launch
        }

    }

    // Builds the whole data pipeline from scratch, so calling it again for the same user also
    // resets the adapter and list position.
    private fun fetchBookmarks(loggedInUserUsername: String?){
        // A new fetch replaces the list and status of the one before, so their observers go first.
        bookmarks?.removeObservers(this)
        publisherViewModel.status?.removeObservers(this)
        val publisherObserver: Observer<PagedList<UserBookmarksModel>> = object : Observer<PagedList<UserBookmarksModel>> {
            override fun onChanged(it: PagedList<UserBookmarksModel>?) {
                adapter?.submitList(it)
            }
        }

        bookmarks = publisherViewModel.getPagedBookmarks(loggedInUserUsername)
        bookmarks?.observe(this, publisherObserver)

        // The list observer reads the adapter field when it fires, so pages go to the adapter
        // created here rather than the one it replaces.
        setAdapter()

        publisherViewModel.status?.observe(this, Observer {
            when (it) {
                "initial loading" -> visible(placeholder_bookmark_screen)
                "completed" -> {
                    gone(placeholder_bookmark_screen)
                    adapter?.setNetworkState(true)
                    // A null size means no list has been submitted yet, which is treated the same
                    // as an empty list.
                    if(adapter?.currentList?.isEmpty() == true || adapter?.currentList?.size == null){
                        visible(no_bm_layout)
                        // An empty screen has nothing to scroll, so the toolbar is pinned.
                        disableScroll()
                    }
                }
                "error initial" -> {
                    // Online with nothing loaded is reported as a server error; offline, or with
                    // items already shown, the retry layout is offered instead.
                    if (SoUtils.isConnectedToInternet(this) && adapter?.currentList?.isEmpty() == true){
                        visible(bm_server_error)
                        gone(placeholder_bookmark_screen)
                        gone(bookmarks_recycler_view)
                    }
                    else{
                        gone(placeholder_bookmark_screen)
                        visible(bm_retry_layout)
                    }
                }
                "error after" -> {
                    // The toast appears on every later-page error, while the server-error layout
                    // replaces the list only when online and still empty.
                    toast(this, "Something went wrong. Please check your network connection!")
                    gone(placeholder_bookmark_screen)
                    if (SoUtils.isConnectedToInternet(this) && adapter?.currentList?.isEmpty() == true){
                        visible(bm_server_error)
                        gone(placeholder_bookmark_screen)
                        gone(bookmarks_recycler_view)
                    }
                }
                else -> {
                    // Any other status, null included, puts the adapter into its not-ready network
                    // state.
                    adapter?.setNetworkState(false)
                }
            }
        })
    }

    private fun setAdapter(){
        linearLayoutManager = SpeedyLayoutManager(this)
        bookmarks_recycler_view.layoutManager = linearLayoutManager
        adapter = BookmarkFeedAdapter(this, picasso, diffCallback, isBookmarkedDao, isLikedDao, publisherViewModel, sharedPreferences)
        bookmarks_recycler_view.adapter = adapter
    }

    fun initvars(){
        setSupportActionBar(bookmarks_screen_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        ViewModelProviders.of(this, ViewModelUtil.createFor(publisherViewModel)).get(PublisherViewModel::class.java)

        bookmarks_recycler_view.addOnScrollListener(object: ScrollToTopListner(this){

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued to the IO thread so the database call never blocks the main thread while the
        // activity is torn down.
        ioThread {  publisherFeedModelDao.deleteBookmarkTable() }
    }

    private fun disableScroll(){
        val toolbarLayoutParams = bookmarks_screen_toolbar.layoutParams as AppBarLayout.LayoutParams
        // Zero clears every scroll flag, so the toolbar stays fixed instead of collapsing with the
        // list.
        toolbarLayoutParams.scrollFlags = 0
        bookmarks_screen_toolbar.layoutParams = toolbarLayoutParams
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            onBackPressed()
        }
        // Returns true for every item, so no menu selection falls through to the default handling.
        return true
    }
}

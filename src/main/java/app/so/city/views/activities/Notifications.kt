/*
 * Shows the user's notifications as a paged list and swaps between loading, empty, error and retry
 * views as loading progresses. onCreate inflates the layout, injects dependencies, sets up the
 * toolbar, then wires the recycler view to a SpeedyLayoutManager and a NotificationAdapter. It
 * then calls updateNotifications, which observes two view-model LiveData streams: paged lists go
 * to the adapter and status strings drive which views are shown. Opening the screen also resets
 * the stored notification count to zero.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.viewmodels.NotificationsViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.adapters.navigation_drawer.NotificationAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso

import javax.inject.Inject

class Notifications : BaseActivity() {

    /**
     * Created in onCreate before updateNotifications runs, so the observer callbacks normally find
     * it set; the safe calls skip the work if it is still null.
     */
    internal var adapter: NotificationAdapter?= null

    @Inject
    lateinit var piccaso: Picasso

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<NotificationsDataClass>

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var notificationsViewModel: NotificationsViewModel

    private var linearLayoutManager: SpeedyLayoutManager = SpeedyLayoutManager(this)

    /**
     * Setting the toolbar's scroll flags to 0 keeps it fixed instead of letting it scroll with the
     * list. The params are assigned back so the change takes effect. It is called only when the
     * list turns out empty.
     */
    private fun disableScroll(){
        val toolbar = findViewById<Toolbar>(R.id.notifications_screen_toolbar)
        val paramsToolbar=toolbar.layoutParams as AppBarLayout.LayoutParams
        paramsToolbar.scrollFlags=0
        toolbar.layoutParams=paramsToolbar
    }


    /**
     * Each call adds new observers tied to this activity's lifecycle. The retry button calls it
     * again after an initial load error.
     */
    private fun updateNotifications(){
        notificationsViewModel.getPagedNotifications().observe(this, Observer<PagedList<NotificationsDataClass>> { posts ->
            adapter?.submitList(posts)
        })

        // status is nullable; if it is null, no status observer is added and none of the
        // placeholder or error views change.
        notificationsViewModel.status?.observe(this, Observer<String>{

            when(it){
                "initial loading" -> {
                    findViewById<View>(R.id.placeholder_notifications).visible()
                }

                "completed" -> {
                    findViewById<View>(R.id.placeholder_notifications).gone()
                    adapter?.setNetworkState(true)
                    // After a completed load, a null or empty adapter list shows the
                    // no-notifications layout and pins the toolbar.
                    if(adapter?.currentList.isNullOrEmpty() || adapter?.currentList?.size == null) {
                        findViewById<RelativeLayout>(R.id.no_noti_layout).visible()
                        disableScroll()
                    }
                }

                "error initial" -> {
                    // When the device is online and the list is empty, the server error view
                    // replaces the recycler. Otherwise, whether offline or with items already
                    // shown, the retry layout appears; its refresh button hides it and calls
                    // updateNotifications again.
                    if(SoUtils.isConnectedToInternet(this) && adapter?.currentList?.isEmpty() == true) {
                        findViewById<View>(R.id.noti_server_error).visible()
                        findViewById<View>(R.id.placeholder_notifications).gone()
                        findViewById<RecyclerView>(R.id.notifications_recycler_view).gone()
                    }else{
                        findViewById<View>(R.id.placeholder_notifications).gone()
                        findViewById<RelativeLayout>(R.id.noti_retry_layout).visible()
                    }
                }

                "error after" -> {
                    // A load that fails after the first page always shows a toast and hides the
                    // placeholder. The server error view appears only when the device is online
                    // and the list is still empty.
                    toast(this, "Something went wrong. Please check your network connection!")
                    findViewById<View>(R.id.placeholder_notifications).gone()
                        if(SoUtils.isConnectedToInternet(this)) {
                            if(adapter?.currentList?.isEmpty() == true) {
                                findViewById<View>(R.id.noti_server_error).visible()
                                findViewById<View>(R.id.placeholder_notifications).gone()
                                findViewById<RecyclerView>(R.id.notifications_recycler_view).gone()
                            }
                        }


                }

                else -> {
                    // Any other status string, including "loading after", passes false to the
                    // adapter's setNetworkState.
                    adapter?.setNetworkState(false)
                }
            }
        })

    }

    @SuppressLint("SetTextI18n")
    fun initvars(){
        setSupportActionBar(findViewById(R.id.notifications_screen_toolbar))
        // The !! relies on setSupportActionBar having just set the bar. The up arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        ViewModelProviders.of(this, ViewModelUtil.createFor(notificationsViewModel)).get(NotificationsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        // Must run before initvars and the adapter creation, because both read lateinit fields.
        // Reading one before injection throws UninitializedPropertyAccessException.
        SoApplication.component.injectNotificationScreen(this)

        enableErrorMessageSnackbar(this)

        initvars()

        findViewById<FloatingActionButton>(R.id.fab_scroll_up).setOnClickListener {

            // Smooth-scrolls the list back to position 0.
            linearLayoutManager.smoothScrollToPosition(findViewById(R.id.notifications_recycler_view),null, 0)
        }

        findViewById<FrameLayout>(R.id.refresh_noti).setOnClickListener {
            findViewById<RelativeLayout>(R.id.noti_retry_layout).gone()
            updateNotifications()
        }

        linearLayoutManager = SpeedyLayoutManager(this)
        findViewById<RecyclerView>(R.id.notifications_recycler_view).layoutManager = linearLayoutManager
        adapter = NotificationAdapter(this, piccaso,diffCallback, sharedPreferences)
        findViewById<RecyclerView>(R.id.notifications_recycler_view).adapter = adapter

        findViewById<RecyclerView>(R.id.notifications_recycler_view).addOnScrollListener(object : ScrollToTopListner(this){

        })

        updateNotifications()

        // apply writes the zeroed count asynchronously.
        sharedPreferencesEditor.putInt("notification_count", 0).apply()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notification, menu)
        return true
    }

    /**
     * Returns true for every item, including ones not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){

            R.id.menu_help -> {
                SoUtils.openInAppBrowser(this, "https://www.app-site.example/app/help")
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }
}

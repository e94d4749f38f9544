/*
 * Shows a publisher's followers as a paged list, with loading, retry, server-error and empty-state
 * views. onCreate reads the source and publisher extras, sets up the toolbar and adapter, then
 * calls updateFollowerList. That method feeds paged results from FollowFollowingViewModel into
 * YourFollowersAdapter. It also maps the view model's status strings to which layouts are visible.
 * The retry button hides the retry layout and calls updateFollowerList again.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil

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
import app.so.city.views.adapters.user_profile.YourFollowersAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_your_followers.*

import javax.inject.Inject

class YourFollowers : BaseActivity() {

    @Inject
    lateinit var followFollowingViewModel: FollowFollowingViewModel

    @Inject
    lateinit var piccaso: Picasso

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>

    private var linearLayoutManager = SpeedyLayoutManager(this)

    private lateinit var originActivity: String
    private lateinit var publisher: String
    private var adapter: YourFollowersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_followers)
        enableErrorMessageSnackbar(this)

        SoApplication.component.injectYourFollowers(this)

        // Both extras are required: a missing bundle or key throws here, before any view is set
        // up.
        originActivity = intent.extras!!.getString("source")!!
        publisher = intent.extras!!.getString("publisher")!!

        // This must run after originActivity is assigned, because initvars reads that lateinit
        // field to choose the toolbar title.
        initvars()
        // The recycler view and the scroll-up button both use the manager created on this line,
        // since the button reads the field at click time.
        linearLayoutManager = SpeedyLayoutManager(this)
        yourFollowers_recycler_view.layoutManager = linearLayoutManager
        adapter = YourFollowersAdapter(
            this,
            followFollowingViewModel,
            piccaso,
            diffCallback,
            isFollowingDao,
            sharedPreferences
        )
        yourFollowers_recycler_view.adapter = adapter

        fab_scroll_up.setOnClickListener {
            linearLayoutManager.smoothScrollToPosition(yourFollowers_recycler_view, null,0)
        }

        refresh_followers.setOnClickListener {
            gone(followers_retry_layout)
            updateFollowerList()
        }

        yourFollowers_recycler_view.addOnScrollListener(object :
            ScrollToTopListner(this) {})

        updateFollowerList()
    }

    /**
     * Each call observes a fresh paged list for the publisher and also observes the view model's
     * status LiveData.
     */
    private fun updateFollowerList(){
        followFollowingViewModel.getPagedFollowers(publisher)
            .observe(this, Observer { result ->
                adapter?.submitList(result)
            })

        followFollowingViewModel.status?.observe(this,Observer{status->
            when (status) {
                "initial loading" -> {
                    visible(placeholder_followers_screen)
                }
                "error initial" ->{
                    // An empty loaded list while online shows the server-error view. If the device
                    // is offline or the list was never loaded, the retry layout is shown instead.
                    if(SoUtils.isConnectedToInternet(this) && adapter?.currentList!=null && adapter?.currentList?.size==0){
                        visible(followers_server_error)
                        gone(placeholder_followers_screen)
                        gone(yourFollowers_recycler_view)
                    }
                    else{
                        gone(placeholder_followers_screen)
                        visible(followers_retry_layout)
                    }
                }
                "completed"->{
                    gone(placeholder_followers_screen)
                    adapter?.setNetworkState(true)

                    // The empty state is shown when the list is empty or has not been loaded
                    if(adapter==null || adapter?.currentList==null|| !adapter?.currentList?.isEmpty()!!){
                        if(adapter?.currentList?.size!=null){
                            return@Observer
                        }
                    }
                    visible(no_followers_layout)
                    disableScroll()
                }
                "error after"->{
                    // This failure happened after a first load, so rows already shown stay
                    // visible. The error view replaces them only when the device is online and the
                    // list is empty.
                    toast(this,"Something went wrong. Please check your network connection!")
                    gone(placeholder_followers_screen)
                    if(SoUtils.isConnectedToInternet(this)){
                        if(adapter?.currentList!=null && adapter?.currentList?.isEmpty()!!){
                            visible(followers_server_error)
                            gone(placeholder_followers_screen)
                            gone(yourFollowers_recycler_view)
                        }
                    }
                }
                else -> {
                    // Any other status, including null, marks the adapter's network state false.
                    adapter?.setNetworkState(false)
                }

            }
        })

    }

    @SuppressLint("SetTextI18n")
    fun initvars() {
        setSupportActionBar(yourfollowers_screen_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // "PublisherProfile" as the source gives the title "Followers"; any other source gives
        // "Your Followers".
        if (originActivity == "PublisherProfile") {
            yourfollowers_toolbar_title.text = "Followers"
        } else {
            yourfollowers_toolbar_title.text = "Your Followers"
        }

        // The instance returned here is not stored; the rest of the activity uses the injected
        // followFollowingViewModel field.
        ViewModelProviders.of(
            this,
            ViewModelUtil.createFor(followFollowingViewModel)
        ).get(FollowFollowingViewModel::class.java)
    }

    /**
     * Home navigates back. The method returns true for every item, so no item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onBackPressed()
        }
        return true
    }
    /**
     * Clearing the scroll flags to 0 keeps the toolbar from collapsing when there is nothing to
     * scroll. Assigning the params back is what applies the change.
     */
    private fun disableScroll() {
        val toolbar = findViewById<Toolbar>(R.id.yourfollowers_screen_toolbar)
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0
        toolbar.layoutParams = params
    }
}

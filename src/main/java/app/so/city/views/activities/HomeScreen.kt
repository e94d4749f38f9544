/*
 * Runs the home screen: a toolbar with a navigation drawer, a carousel of trending feed items
 * loaded from the network, a one-tab pager holding the YourFeed fragment, and a button that opens
 * NearbyActivity. onCreate injects dependencies and sets the layout, then initializeVars wires the
 * drawer, starts the carousel request, resends a pending push token, joins messaging topics and
 * builds the main pager. SharedPreferences hold the shared state: "notification_count" drives the
 * drawer badge from onResume, the drawer callbacks and the change listener, and flags such as
 * "tokennotsent", "city_subscribed" and the intro keys gate one-time work. The carousel response
 * is written to the DAOs on a background thread while the UI swaps its placeholder for the pager.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.Config
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.models.gson.homeFeed.TrendingFeedBody
import app.so.city.models.gson.notifications.NotificationsTokenBody
import app.so.city.models.network.FeedInterface
import app.so.city.models.network.NotificationsInterface
import app.so.city.utils.gone
import app.so.city.utils.ioThread
import app.so.city.utils.visible
import app.so.city.utils.ShowcaseUtils
import app.so.city.utils.SmoothActionBarDrawerToggle
import app.so.city.viewmodels.DrawerViewModel
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.adapters.home_screen.CarouselAdapter
import app.so.city.views.adapters.home_screen.MainPagerAdapter
import app.so.city.views.adapters.navigation_drawer.NavigationDrawerAdapter
import app.so.city.views.fragments.home_screen.YourFeed
import app.so.city.views.helpers.BadgeDrawerArrowDrawable

import com.crashlytics.android.Crashlytics
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Registers itself as a SharedPreferences listener only between onResume and onPause, so badge
 * updates made while paused are picked up by the check in onResume instead.
 */
class HomeScreen : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Counts back presses made while the drawer is closed, for the life of the activity; the
     * second such press exits.
     */
    private var back_press_count = 0
    var tabOne: View? = null
    private var tabOne_text: TextView? = null
    private lateinit var yourFeed_titleBar: LinearLayout
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    private var carouselAdapter: CarouselAdapter? = null
    private var mainPagerAdapter: MainPagerAdapter? = null
    private var actionBarDrawerToggle: SmoothActionBarDrawerToggle? = null
    private var bell: Animation? = null
    /**
     * Stays Typeface.DEFAULT until the font callback in initializeVars delivers the ubuntu font,
     * and it is passed to the showcase helpers.
     */
    private var typeface: Typeface = Typeface.DEFAULT
    private var trendingDetails: FeedInterface? = null
    private var citychanged: String? = null
    private var nav_item_titles: Array<String>? = null
    /**
     * Only these city keys have the nearby button's visibility set from remote config in
     * updateFabVisibility; for any other "current_city" the button keeps whatever visibility it
     * already has.
     */
    private val SELECTED_CITY =
        arrayOf(
            "agra",
            "amritsar",
            "andaman",
            "coorg",
            "darjeeling",
            "delhi",
            "jaisalmer",
            "kasol",
            "lehladakh",
            "mcleodganjanddharamshala",
            "mussoorie",
            "nainital",
            "nashik",
            "ooty",
            "pondicherry",
            "rishikesh",
            "shillong",
            "shimla",
            "srinagar",
            "udaipur",
            "varanasi"
        )

    /**
     * All injected fields are filled by SoApplication.component.injectHomeScreen in onCreate, so
     * nothing may read them before that call.
     */
    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var drawerViewModel: DrawerViewModel

    @Inject
    lateinit var feedViewModel: FeedViewModel

    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var feedArticleDao: ArticleDetailDao

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var articleDetailDao: ArticleDetailDao

    @Inject
    lateinit var userDao: UserDao

    /**
     * Must run after setContentView, since every step looks views up by id; it also fills
     * nav_item_titles and actionBarDrawerToggle, which setupNavigationDrawer passes on.
     */
    @SuppressLint("RestrictedApi")
    private fun initializeVars() {

        // The font loads through a callback, so typeface may still be DEFAULT if a showcase is
        // built before the callback arrives.
        ResourcesCompat.getFont(this, R.font.ubuntu, TypedValue(), 0, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrievalFailed(reason: Int) {
                typeface = Typeface.DEFAULT
            }

            override fun onFontRetrieved(tf: Typeface) {
                typeface = tf
            }
        })

        nav_item_titles = resources.getStringArray(R.array.nav_items_title)

        yourFeed_titleBar = findViewById(R.id.yourFeed_titlebar)


        // The toggle is added as a drawer listener and then synced, so the toolbar icon matches
        // the drawer's current open or closed state.
        actionBarDrawerToggle = SmoothActionBarDrawerToggle(
            this,
            findViewById(R.id.DrawerLayout),
            findViewById(R.id.home_screen_toolbar),
            R.string.opendrawer,
            R.string.closedrawer
        )
        findViewById<DrawerLayout>(R.id.DrawerLayout).addDrawerListener(actionBarDrawerToggle!!)
        actionBarDrawerToggle?.syncState()
        // A second listener on the same DrawerLayout, which runs alongside the toggle, adds the
        // notification badge, dot and bell handling.
        findViewById<DrawerLayout>(R.id.DrawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {

            }

            // Show the badge on the drawer icon only while there are unread notifications
            override fun onDrawerClosed(drawerView: View) {
                // With a count above zero the badge drawable keeps its default look; the same two
                // branches are repeated in onResume and onSharedPreferenceChanged.
                if (sharedPreferences.getInt("notification_count", 0) > 0) {
                    val toggle = ActionBarDrawerToggle(
                        this@HomeScreen,
                        findViewById(R.id.DrawerLayout),
                        findViewById(R.id.home_screen_toolbar),
                        0,
                        0
                    )
                    toggle.drawerArrowDrawable = BadgeDrawerArrowDrawable(this@HomeScreen)
                } else {
                    val toggle = ActionBarDrawerToggle(
                        this@HomeScreen,
                        findViewById(R.id.DrawerLayout),
                        findViewById(R.id.home_screen_toolbar),
                        0,
                        0
                    )
                    // With no unread notifications the drawable is given a fixed dark color and
                    // its isEnabled is set to false.
                    val drawable = BadgeDrawerArrowDrawable(this@HomeScreen)
                    drawable.color = Color.parseColor("#323232")
                    toggle.drawerArrowDrawable = drawable
                    drawable.isEnabled = false
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Runs on every slide step, so the header dot follows the current count while the
                // drawer moves.
                if (sharedPreferences.getInt("notification_count", 0) > 0) {
                    findViewById<AppCompatImageView>(R.id.nav_notification_dot)?.visible()
                } else {
                    findViewById<AppCompatImageView>(R.id.nav_notification_dot)?.gone()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                // The drawer showcase appears until "nav_intro_done" exists; that key is never
                // written here, and the editor is passed to ShowcaseUtils.
                if (!sharedPreferences.contains("nav_intro_done")) {
                    ShowcaseUtils.createShowCaseForNavDrawer(
                        this@HomeScreen,
                        findViewById(R.id.profile_pic),
                        typeface,
                        sharedPreferencesEditor
                    )
                }
                // bell is loaded in onCreate after initializeVars returns.
                if (sharedPreferences.getInt("notification_count", 0) > 0)
                    findViewById<AppCompatImageView>(R.id.nav_header_noti_icon).startAnimation(bell)
                else
                    findViewById<AppCompatImageView>(R.id.nav_notification_dot)?.gone()
            }

        })
        findViewById<FloatingActionButton>(R.id.nearby_fab).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@HomeScreen, NearbyActivity::class.java)
                startActivity(intent)
            }

        })

        // The request is asynchronous; the carousel stays on its placeholder until fetchData's
        // callback runs.
        fetchData()

        // "tokennotsent" is set to true by sendTokenToBackend's onError, so each new HomeScreen
        // retries a failed upload.
        if (sharedPreferences.getBoolean("tokennotsent", false))
            sendTokenToBackend()

        if (!sharedPreferences.getBoolean("city_subscribed", false)) {
            // The topic is the current city key, with "delhi" as the fallback when "current_city"
            // is absent.
            FirebaseMessaging.getInstance()
                .subscribeToTopic(sharedPreferences.getString("current_city", "delhi"))
                .addOnCompleteListener {
                    sharedPreferencesEditor.putBoolean("city_subscribed", true)
                }.addOnFailureListener {
                    sharedPreferencesEditor.putBoolean("city_subscribed", false)
                }
        }

        // Reads the same "citychanged" extra that onCreate later stores in citychanged.
        setUpMainPager(intent?.getStringExtra("citychanged"))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Injection comes before initializeVars and every other step that reads an injected field.
        SoApplication.component.injectHomeScreen(this)
        setContentView(R.layout.activity_home_screen)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(findViewById(R.id.home_screen_toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Defaults are set before updateFabVisibility reads the "nearby_" keys at the end of
        // onCreate.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        // initializeVars must come before setupNavigationDrawer, whose adapter takes
        // nav_item_titles and actionBarDrawerToggle.
        initializeVars()
        setupNavigationDrawer()
        citychanged = intent?.getStringExtra("citychanged")
        findViewById<TextView>(R.id.toolbar_title).text = sharedPreferences.getString("city_name", " ")
        bell = AnimationUtils.loadAnimation(this, R.anim.bell_icon)

        // Leave the previous version's topic and join the one for the installed version
        FirebaseMessaging.getInstance().unsubscribeFromTopic((packageManager.getPackageInfo(packageName, 0).versionName.toDouble() - 0.1).toString())
        // versionName must parse as a Double or the line above throws; for "2.5" it leaves topic
        // "2.4" and this line joins "2.5".
        FirebaseMessaging.getInstance().subscribeToTopic(packageManager.getPackageInfo(packageName, 0).versionName)

        Crashlytics.setUserIdentifier(sharedPreferences.getString("username", "unknown"))

        // Runs last, so the remote config defaults are in place when the "nearby_" flags are read.
        updateFabVisibility()
    }

    /**
     * Uploads the stored "firebaseToken" with platform "ANDROID" and records the outcome in
     * "tokennotsent" so a failed upload is retried on a later launch.
     */
    private fun sendTokenToBackend() {
        val ni = retrofit.create(NotificationsInterface::class.java)
        val token = sharedPreferences.getString("firebaseToken", " ")
        ni.sendTokenToServer(
            NotificationsTokenBody(
                "ANDROID",
                token
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onComplete() {
                    // Only a completed request clears the retry flag; a response in onNext alone
                    // changes nothing.
                    sharedPreferencesEditor.putBoolean("tokennotsent", false).apply()
                    compositeDisposable.clear()
                }

                override fun onSubscribe(d: Disposable) {
                    // The subscription goes into the shared CompositeDisposable, which onDestroy
                    // clears.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: UserActionResponse) {

                }

                override fun onError(e: Throwable) {
                    // Marks the token as unsent so initializeVars sends it again next time.
                    sharedPreferencesEditor.putBoolean("tokennotsent", true).apply()
                }
            })
    }

    /**
     * Throws if success is null; a false value leaves the pager with no adapter.
     */
    private fun setUpCarouselPager(feedData: FeedData) {
        if (feedData.success!!) {
            carouselAdapter =
                CarouselAdapter(
                    this,
                    feedData,
                    picasso,
                    feedArticleDao,
                    publisherDao,
                    isFollowingDao,
                    sharedPreferences,
                    feedViewModel,
                    mFirebaseRemoteConfig
                )
            findViewById<ViewPager>(R.id.carousel_pager).adapter = carouselAdapter
            findViewById<CircleIndicator>(R.id.viewPagerCountDots).setViewPager(findViewById(R.id.carousel_pager))
            // Registering the indicator's observer keeps the dot count in step with later changes
            // to the adapter's data.
            carouselAdapter?.registerDataSetObserver(findViewById<CircleIndicator>(R.id.viewPagerCountDots).dataSetObserver)
            findViewById<ViewPager>(R.id.carousel_pager).currentItem = 0
        }
    }

    /**
     * Builds a pager holding one YourFeed tab with an empty title; cityChanged is handed to the
     * adapter unchanged.
     */
    private fun setUpMainPager(cityChanged: String?) {
        mainPagerAdapter = MainPagerAdapter(supportFragmentManager, cityChanged)
        mainPagerAdapter?.addTab(YourFeed(), "")
        findViewById<ViewPager>(R.id.mainPager)?.adapter = mainPagerAdapter
        // setupWithViewPager creates the tabs from the adapter, so tab 0 exists only after this
        // call.
        findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(findViewById(R.id.mainPager))
        findViewById<ViewPager>(R.id.mainPager)?.currentItem = 0
        findViewById<TabLayout>(R.id.tabLayout)?.visible()
        // Must follow setupWithViewPager, because setUpTabIcons replaces the view of tab 0.
        setUpTabIcons()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpTabIcons() {
        // Inflated without a parent because TabLayout adopts it as the custom view of tab 0.
        tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        tabOne_text = tabOne?.findViewById(R.id.tab_Content)
        val tab_icon: ImageView = tabOne?.findViewById<ImageView>(R.id.tab_icon)!!
        tabOne_text?.text = "Your Feed"
        tab_icon.setImageResource(R.drawable.ic_feed_icon)
        tabOne_text?.setTextColor(ContextCompat.getColorStateList(this, R.color.tabs_selector))
        // Throws if the TabLayout is absent or has no tab at index 0.
        findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(0)!!.customView = tabOne
    }

    /**
     * The adapter receives the drawer toggle and DrawerLayout, so initializeVars must already have
     * created them.
     */
    private fun setupNavigationDrawer() {
        findViewById<RecyclerView>(R.id.nav_recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.nav_recycler_view).setHasFixedSize(true)
        navigationDrawerAdapter =
            NavigationDrawerAdapter(
                this,
                nav_item_titles,
                actionBarDrawerToggle,
                findViewById(R.id.DrawerLayout),
                drawerViewModel,
                picasso,
                sharedPreferences
            )
        findViewById<RecyclerView>(R.id.nav_recycler_view).adapter = navigationDrawerAdapter
    }

    private fun updateFabVisibility()
    {
        // Falls back to " ", which matches no entry, when "current_city" is unset.
        val currCity: String? = sharedPreferences.getString("current_city", " ")

        if (SELECTED_CITY.contains(currCity)) {
            // Only the exact string "false" hides the button; for example "nearby_udaipur" =
            // "false" hides it for "udaipur", and any other value shows it.
            if (mFirebaseRemoteConfig.getString("nearby_$currCity") == "false") {
                findViewById<FloatingActionButton>(R.id.nearby_fab).gone()
            } else {
                findViewById<FloatingActionButton>(R.id.nearby_fab).visible()
            }
        }
        // Runs after visibility is settled, because the home showcase points at the button only
        // when it is visible.
        updateShowCaseView()
    }

    private fun updateShowCaseView() {
        // Shown until "home_intro_done" exists and only while the nearby button is visible.
        if (!sharedPreferences.contains("home_intro_done") && findViewById<FloatingActionButton>(R.id.nearby_fab).visibility == View.VISIBLE) {
            ShowcaseUtils.createShowCaseForHome(this, findViewById(R.id.nearby_fab), typeface, sharedPreferencesEditor)
        }
    }

    /**
     * Built when the activity is constructed, so it is ready before onCreate calls fetchData or
     * sendTokenToBackend.
     */
    internal var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Config.BASE_URL)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun fetchData() {
        trendingDetails = retrofit.create(FeedInterface::class.java)
        // Asks for 5 trending items for the stored city and access token, with "default" used for
        // either value when it is missing.
        val call = trendingDetails?.getTrendingFeeds(TrendingFeedBody(sharedPreferences.getString("current_city", "default"), 5, sharedPreferences.getString("UserAccessToken", "default")))
        call?.enqueue(object : Callback<FeedData?> {
            override fun onFailure(call: Call<FeedData?>?, t: Throwable?) {
                // A network failure hides the whole carousel section, including its placeholder.
                findViewById<LinearLayout>(R.id.carouselLayout)?.gone()
            }

            override fun onResponse(call: Call<FeedData?>?, response: Response<FeedData?>?) {
                // An empty or missing feed is treated like a failure: the placeholder is removed
                // and the whole carousel hidden.
                if (response!!.isSuccessful && (response.body()?.data?.feed?.size ?: 0) > 0) {
                    // Cache the publishers, articles and followed publishers off the main thread
                    ioThread {
                        // Each entity list must be non-null inside a non-empty feed, or the
                        // background thread throws on the !! calls.
                        for (i in 0 until response.body()?.data?.feed!!.size) {
                            for (j in 0 until response.body()?.data?.publishers!!.size)
                                publisherDao.insertPublisher(response.body()!!.data!!.publishers!![j]!!)
                            for (j in 0 until response.body()?.data?.articles!!.size)
                                articleDetailDao.insertArticle(response.body()!!.data!!.articles!![j]!!)
                            for (j in 0 until response.body()?.data?.followingList!!.size)
                                isFollowingDao.insertFollowing(FollowingListModel(response.body()!!.data!!.followingList!![j]!!))
                        }
                    }
                    // Retrofit delivers enqueue callbacks on the Android main thread, so the pager
                    // can be built here while the cache writes continue in the background.
                    response.body()?.let { setUpCarouselPager(it) }
                    stopLoadingEffect()

                } else {
                    stopLoadingEffect()
                    findViewById<LinearLayout>(R.id.carouselLayout)?.gone()
                }
            }

        })
    }

    /**
     * Swaps the loading placeholder and its dot row for the real pager and indicator; on an empty
     * response the carousel layout is hidden right after.
     */
    fun stopLoadingEffect() {
        findViewById<View>(R.id.carousel_placeholder_layout).gone()
        findViewById<View>(R.id.pagercount_ph).gone()
        findViewById<ViewPager>(R.id.carousel_pager).visible()
        findViewById<CircleIndicator>(R.id.viewPagerCountDots).visible()
    }


    override fun onBackPressed()

    {
        // An open drawer takes the back press and closes without counting it.
        if (findViewById<DrawerLayout>(R.id.DrawerLayout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.DrawerLayout).closeDrawer(Gravity.START)
        } else {
            // With a count of 1 the toast asks for another press; at 2 finishAffinity closes this
            // activity and the ones below it in the task.
            back_press_count++
            if (back_press_count == 2)
                finishAffinity()
            else
                Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any subscription still held, including a token upload that has not finished.
        compositeDisposable.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_homescreen, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search and filter open their screens, and the item is then still passed to the toggle,
        // whose result is returned.
        when (item.itemId) {
            R.id.menu_search_home -> {
                startActivity(Intent(this, SearchActivity::class.java))
            }

            R.id.menu_filter -> {
                startActivity(Intent(this, FilterScreen::class.java))

            }
        }

        // The toggle's result is returned for every item, including search and filter.
        return actionBarDrawerToggle!!.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so no preference callbacks reach the activity
        // while it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        // Reapplies the badge state from the stored count, covering changes made while the
        // listener was off.
        if (sharedPreferences.getInt("notification_count", 0) > 0) {
            val toggle = ActionBarDrawerToggle(
                this@HomeScreen,
                findViewById(R.id.DrawerLayout),
                findViewById(R.id.home_screen_toolbar),
                0,
                0
            )
            toggle.drawerArrowDrawable = BadgeDrawerArrowDrawable(this@HomeScreen)
        } else {
            val toggle = ActionBarDrawerToggle(
                this@HomeScreen,
                findViewById(R.id.DrawerLayout),
                findViewById(R.id.home_screen_toolbar),
                0,
                0
            )
            val drawable = BadgeDrawerArrowDrawable(this@HomeScreen)
            drawable.color = Color.parseColor("#323232")
            toggle.drawerArrowDrawable = drawable
            drawable.isEnabled = false
        }
        // isInMultiWindowMode needs API 24; in split-screen the nearby button is hidden and
        // nothing here shows it again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(isInMultiWindowMode){
                findViewById<FloatingActionButton>(R.id.nearby_fab).gone()
            }
        }

    }

    /**
     * Only changes to "notification_count" matter; a count above zero keeps the default badge
     * drawable, and zero gives the dark, disabled one, as in the drawer callbacks.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == "notification_count") {
            if (preferences.getInt(key, 0) > 0) {
                val toggle = ActionBarDrawerToggle(
                    this@HomeScreen,
                    findViewById(R.id.DrawerLayout),
                    findViewById(R.id.home_screen_toolbar),
                    0,
                    0
                )
                toggle.drawerArrowDrawable = BadgeDrawerArrowDrawable(this@HomeScreen)
            } else {
                val toggle = ActionBarDrawerToggle(
                    this@HomeScreen,
                    findViewById(R.id.DrawerLayout),
                    findViewById(R.id.home_screen_toolbar),
                    0,
                    0
                )
                val drawable = BadgeDrawerArrowDrawable(this@HomeScreen)
                drawable.color = Color.parseColor("#323232")
                toggle.drawerArrowDrawable = drawable
                drawable.isEnabled = false
            }
        }
    }

}

/*
 * Shows the home feed in a RecyclerView. The list is a paged list that FeedViewModel reads from
 * the local database, and the fragment also reacts to the view model's network state and new-feed
 * count. onCreate injects the dependencies, onCreateView creates the ExoPlayer that the adapter is
 * given, and onViewCreated calls setUpViews. setUpViews uses the citychanged argument and the
 * stored feed count to decide whether to clear the table and which of fetchData and setUpAdapter
 * to run. onActivityCreated wires views of the host activity, and the new-feeds banner's state is
 * shared through isShown between the observer that shows it and the scroll listener that hides it.
 */
package app.so.city.views.fragments.home_screen

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.utils.HomeFeedItemDecoration
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.utils.withDelay
import app.so.city.viewmodels.FeedViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.activities.HomeScreen
import app.so.city.views.adapters.home_screen.HomeScreenFeedAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

import javax.inject.Inject

/**
 * Fragment for the home feed list; most injected fields are only passed on to
 * HomeScreenFeedAdapter when setUpAdapter builds it.
 */
class YourFeed : Fragment() {
    @Inject
    lateinit var piccaso:Picasso
    /**
     * Text view of the new-feeds banner, found in the host activity rather than in this fragment's
     * layout.
     */
    var morefeed: TextView? = null
    var scrollUpFab: FloatingActionButton? = null
    @Inject
    lateinit var feedDao: FeedDao

    @Inject
    lateinit var feedViewModel: FeedViewModel
    var anim: ObjectAnimator? = null
    var appBarLayout:AppBarLayout?=null
    var moreFeedLayout:RelativeLayout?=null
    private var toolBarHomeScreen:Toolbar?=null
    private var arrow:ImageView?=null

    @Inject
    lateinit var audioAttributes:AudioAttributes

    /**
     * Replaced by a new instance on every setUpAdapter call, so observers reach it through this
     * field rather than holding an instance.
     */
    internal var adapter: HomeScreenFeedAdapter? = null
    /**
     * Set to the activity in onCreateView; uses of context in this class read this field, not
     * Fragment.getContext, which is called explicitly where wanted.
     */
    internal var context: Context? = null
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var feeds: LiveData<PagedList<FeedModel>>? = null
    /**
     * The context field is still null when this runs, so setUpAdapter replaces this manager before
     * the list ever uses it.
     */
    var linearLayoutManager = SpeedyLayoutManager(context)
    private var citychanged: String? = null
    /**
     * False while the new-feeds banner is showing and true once a scroll has hidden it; null until
     * the banner first appears.
     */
    var isShown: MutableLiveData<Boolean> = MutableLiveData()
    @Inject
    lateinit var isFollowingDao: IsFollowingDao
    @Inject
    lateinit var isLikedDao: IsLikedDao
    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao
    @Inject
    lateinit var publisherDao:PublisherDao
    @Inject
    lateinit var feedArticleDao:ArticleDetailDao
    @Inject
    lateinit var mFirebaseRemoteConfig:FirebaseRemoteConfig
    @Inject
    lateinit var diffFeed:DiffUtil.ItemCallback<FeedModel>
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var editor: SharedPreferences.Editor

    @SuppressLint("SetTextI18n")

    private fun fetchData() {
            // In setUpViews, fetchData runs before setUpAdapter. Observers owned by the view get
            // values only once it is started, and by then the adapter exists. The adapter!!
            // below depends on that order. A refresh runs this again, so the observers of the
            // list and states it replaces go first.
            feeds?.removeObservers(viewLifecycleOwner)
            feedViewModel.network2State?.removeObservers(viewLifecycleOwner)
            feedViewModel.morefeed?.removeObservers(viewLifecycleOwner)
            // Each call returns a new LiveData built from the current time in milliseconds as a
            // string, which is why the previous list's observer is removed above.
            feeds = feedViewModel.getFromDb(System.currentTimeMillis().toString())
            feeds?.observe(viewLifecycleOwner, Observer {
                    adapter!!.submitList(it)
                })
            // Each state string picks one branch, and any other value, null included, falls to the
            // else branch.
            feedViewModel.network2State?.observe(viewLifecycleOwner, Observer { netState2 ->
                    when (netState2) {
                        "loading" -> {
                            requireView().findViewById<View>(R.id.placeholder_home_screen)
                                .gone()
                            // Throws if the adapter is null while loading, unlike the other
                            // branches, which skip a null adapter.
                            adapter?.setNetworkState(false) ?: throw java.lang.NullPointerException()

                        }
                        "completed" -> {

                            requireView().findViewById<View>(R.id.placeholder_home_screen)
                                .gone()
                            adapter?.setNetworkState(true)
                        }
                        "initial loading" -> {
                            requireView().findViewById<View>(R.id.placeholder_home_screen)
                                .visible()
                        }
                        "no new feeds" -> getContext()?.toast("Couldn't refresh feed")
                        else -> {
                            getContext()?.toast("Something went wrong. Please check your Network connection!")
                            // Throws if the context field is null; when the device is offline the
                            // placeholder is hidden.
                            if (!SoUtils.isConnectedToInternet(
                                    context
                                        ?: throw java.lang.NullPointerException()
                                )
                            ) {
                                requireView().findViewById<View>(R.id.placeholder_home_screen)
                                    .gone()
                            }


                            // With items on screen only the placeholder goes; with an empty list
                            // the list is hidden and the no-feed layout shown, which the refresh
                            // button later reverses.
                            adapter?.getCurrentList().let {
                                if (!it.isNullOrEmpty()) {
                                    requireView().findViewById<View>(R.id.placeholder_home_screen)
                                        .gone()
                                } else {
                                    requireView().findViewById<View>(R.id.placeholder_home_screen)
                                        .gone()
                                    requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
                                        .gone()
                                    requireView().findViewById<RelativeLayout>(R.id.no_homeFeed_layout)
                                        .visible()
                                }
                            }
                        }
                    }
            })

        // Shows the banner for a positive count only: 1 gives "1 New Feed" and 3 gives "3 New
        // Feeds", while 0 or a negative count does nothing.
        feedViewModel.getMoreFeedStatus().observe(viewLifecycleOwner, Observer {
            it?.let {
               if (it > 0) {
                   when(it){
                       1->{
                           morefeed?.text = it.toString() + " New Feed"
                           anim?.start()
                           moreFeedLayout?.visible()
                           // postValue applies the value later on the main thread, so the scroll
                           // listener sees false only after that.
                           isShown.postValue(false)

                       }
                       else-> {
                           morefeed?.text = it.toString() + " New Feeds"
                           anim?.start()
                           moreFeedLayout?.visible()
                           isShown.postValue(false)

                       }
                   }

               }
            }
            })
        // The listener of an earlier run goes, and with it those of the adapter it replaces.
        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
            .addOnScrollListener(
                object : ScrollToTopListner(context as HomeScreen) {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Hides the banner on the first scroll-state change after it appeared;
                        // later changes see true, and null skips everything before the first
                        // banner.
                        isShown.value.let {
                            if (it == false) {
                                anim?.reverse()
                                moreFeedLayout?.gone()
                                isShown.postValue(true)
                            }
                        }
                    }
                })
        }
    /**
     * Needs the fragment's view and the player from onCreateView, and passes both the RecyclerView
     * and the player into the adapter.
     */
    private fun setUpAdapter() {
        // Each view gets its own layout manager; one can serve a single list only.
        linearLayoutManager = SpeedyLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View).layoutManager =
            linearLayoutManager
        // A refresh runs this again on the same list, which keeps its one decoration.
        if (requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View).itemDecorationCount == 0)
        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
            .addItemDecoration(
                HomeFeedItemDecoration(
                    5
                )
            )
        // The adapter shares this fragment's player, which onPause stops and onDestroyView
        // releases.
        adapter = HomeScreenFeedAdapter(
            context ?: throw java.lang.NullPointerException(),
            piccaso,
            publisherDao,
            isFollowingDao,
            isLikedDao,
            isBookmarkedDao,
            diffFeed,
            feedViewModel,
            sharedPreferences,
            feedArticleDao,
            mFirebaseRemoteConfig,
            requireView().findViewById(R.id.yourfeed_fragment_recycler_View),
            simpleExoPlayer,
            audioAttributes
        )
        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
            .adapter = adapter

    }
    /**
     * Looks up the banner, toolbar, app bar and fab in the host activity, so these views must
     * exist in its layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the activity is gone or has no more_feed view; the other lookups simply leave
        // their fields null.
        morefeed = activity?.findViewById(R.id.more_feed)?:throw NullPointerException()
        arrow = activity?.findViewById<AppCompatImageView>(R.id.up_arrow)
        moreFeedLayout = activity?.findViewById(R.id.more_feed_layout)
        appBarLayout = activity?.findViewById(R.id.appBarLayout)
        // The cast requires the host activity to be HomeScreen; the scroll listener and refresh
        // handler rely on the same cast.
        this.scrollUpFab = (context as HomeScreen).findViewById<View>(R.id.fab_scroll_up) as FloatingActionButton
        toolBarHomeScreen = activity?.findViewById(R.id.home_screen_toolbar)
        // Animates the banner's alpha toward 1: start fades it in and reverse fades it back.
        anim = ObjectAnimator.ofFloat(moreFeedLayout, View.ALPHA, 1f)
        ViewModelProviders.of(this, ViewModelUtil.createFor(feedViewModel)).get(
            FeedViewModel::class.java
        )
        // All three tap handlers below make the same scroll call on the list and hide the banner;
        // they differ only in how the app bar is set.
        toolBarHomeScreen?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                linearLayoutManager.smoothScrollToPosition(requireView().findViewById(R.id.yourfeed_fragment_recycler_View),null,-10);
                appBarLayout?.setExpanded(true)
                anim?.reverse()
                moreFeedLayout?.gone()
            }
        })
        moreFeedLayout?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                linearLayoutManager.smoothScrollToPosition(requireView().findViewById(R.id.yourfeed_fragment_recycler_View),null,-10);
                // Tapping the banner collapses the app bar, while the toolbar and fab expand it.
                appBarLayout?.setExpanded(false)
                anim?.reverse()
                moreFeedLayout?.gone()
            }
        })
        scrollUpFab?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                linearLayoutManager.smoothScrollToPosition(requireView().findViewById(R.id.yourfeed_fragment_recycler_View),null,-10);
                // The app bar is expanded only after the delay passed to withDelay, while the
                // scroll and banner hiding happen at once.
                withDelay(100) { appBarLayout?.setExpanded(true)
                }
                anim?.reverse()
                moreFeedLayout?.gone()
            }
        })
        // Refreshes only when online: setUpViews rebuilds observers and adapter, then the
        // placeholder and list are shown and the no-feed layout hidden before HomeScreen fetches
        // again.
        requireView().findViewById<FrameLayout>(R.id.refresh_feed)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (SoUtils.isConnectedToInternet(context)) {
                        setUpViews()

                        requireView().findViewById<View>(R.id.placeholder_home_screen).visible()
                        requireView().findViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View).visible()
                        requireView().findViewById<RelativeLayout>(R.id.no_homeFeed_layout).gone()
                        (context as HomeScreen).fetchData()
                        activity?.findViewById<LinearLayout?>(R.id.carouselLayout)?.visible()
                    } else {
                        context?.toast("Please check you network settings")
                    }
                }
            })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        SoApplication.soComponent.injectYourFeedFragment(this)
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null container gives a null view, and then onViewCreated, and with it setUpViews, is
        // not called.
        val view = container?.inflate(R.layout.fragment_yourfeed)
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        // Only "changed" and a null or blank value lead setUpViews to call fetchData.
        citychanged = arguments?.getString("citychanged")
        context = activity
        // A new player is created with each view. It is stopped in onPause and released with the
        // view in onDestroyView.
        simpleExoPlayer =
            ExoPlayerFactory.newSimpleInstance(
                context,
                DefaultRenderersFactory(context),
                DefaultTrackSelector(),
                DefaultLoadControl()
            )
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Released with each view, because onCreateView creates a new player for every view.
        simpleExoPlayer?.release()

    }
    override fun onPause() {
        super.onPause()
        simpleExoPlayer?.stop()

    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    /**
     * Reruns on refresh; the stored feed count, which is queried directly, together with
     * citychanged picks what runs, and each case ends with setUpAdapter.
     */
    fun setUpViews() {
        when {
            (citychanged == "changed" ) -> {
                    if (feedDao.getFeeds() > 0) {
                        feedDao.deleteFeedTable()
                        fetchData()
                        setUpAdapter()
                        return
                    }
                }
            }
        when {
          (citychanged.isNullOrBlank()) -> {

                // With no argument and stored feeds, the existing rows are observed as they are.
                if (feedDao.getFeeds() > 0) {
                    fetchData()
                    setUpAdapter()
                return
                }
            }
            }
        when {
            (citychanged == "changed") -> {
                    // Reached only for "changed" when the count is 0; here the count is queried a
                    // second time.
                    if (feedDao.getFeeds() == 0) {
                        fetchData()
                        setUpAdapter()
                        return
                    }
            }
        }
        when {
            (citychanged.isNullOrBlank()) -> {
                    // With no argument and an empty table, fetchData runs here and setUpAdapter
                    // follows after this block.
                    if (feedDao.getFeeds() == 0) {
                        fetchData()
                    }
            }

        }
        // Reached for a null or blank argument with an empty table, or for any other value than
        // "changed", in which case no data or state observers are attached.
        setUpAdapter()
    }
}

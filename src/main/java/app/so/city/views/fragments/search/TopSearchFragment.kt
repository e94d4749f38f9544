/*
 * Shows the top search results for the keyword in the fragment arguments: a people list and an
 * article list, hosted inside SearchActivity. onCreateView injects the dependencies and inflates
 * the layout, then onViewCreated starts getTopResults, which sends the keyword with the stored
 * access token and handles the answer on the main thread. onNext stores each followed entry, shows
 * and orders the two sections, and swaps in the new feed and users lists. onComplete then builds
 * fresh adapters over those lists, so adapters are never made before onNext has run. Errors and
 * the refresh button switch between the retry, server-error and placeholder views.
 */
package app.so.city.views.fragments.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.Config
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.models.gson.search.top.TopBody
import app.so.city.models.gson.search.top.TopData
import app.so.city.models.network.SearchInterface
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.visible
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.activities.SearchActivity
import app.so.city.views.adapters.search.TopArticleAdapter
import app.so.city.views.adapters.search.TopPeopleAdapter

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class TopSearchFragment : Fragment() {
    /**
     * Built once per fragment instance when the field is initialised, and getTopResults creates a
     * new SearchInterface service from it on each call. The RxJava2 call adapter is what lets that
     * interface return an observable of TopData.
     */
    internal var retrofit = Retrofit.Builder()
        .baseUrl(Config.BASE_URL)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * onNext replaces this list with the response's list rather than appending to it. An adapter
     * built afterwards receives whichever list object is current at that moment.
     */
    private var feed: ArrayList<SearchFeedModel> = arrayListOf()
    /**
     * Like feed, it is swapped by onNext and only reaches the screen when onComplete rebuilds the
     * adapters.
     */
    private var users: ArrayList<FollowFollowingListObject> = arrayListOf()
    private lateinit var keyword: String
    /**
     * These fields are filled by the injection call in onCreateView, so reading any of them before
     * that point throws.
     */
    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var isLikedDao: IsLikedDao
    @Inject
    lateinit var isFollowingDao: IsFollowingDao
    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao
    @Inject
    lateinit var searchViewModel: SearchViewModel
    /**
     * Both adapters stay null until the first completion. Until then the item-count comparisons in
     * onError are false, because null is not equal to 0, and an error shows the retry layout.
     */
    internal var topArticleAdapter: TopArticleAdapter? = null
    internal var topPeopleAdapter: TopPeopleAdapter? = null
    /**
     * Set to the host activity in onCreateView and null before that. The people adapter
     * dereferences it with !!, so it must be set before any completion arrives.
     */
    internal var context: Context? = null


    /**
     * Runs on every completion, including refreshes. It replaces both adapters with new ones over
     * the current feed and users lists, and the old adapters are dropped.
     */
    private fun setUpAdapters() {
        val topPeopleRecyclerView = requireView().findViewById<RecyclerView>(R.id.top_people_recycleview)
        topPeopleRecyclerView.layoutManager = LinearLayoutManager(context)
        val topArticleRecyclerView = requireView().findViewById<RecyclerView>(R.id.top_article_recycleview)
        topArticleRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.top_people_recycleview).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.top_article_recycleview).setHasFixedSize(true)

        topArticleAdapter = TopArticleAdapter(context, feed, picasso, isBookmarkedDao, isLikedDao, searchViewModel, sharedPreferences)
        topPeopleAdapter = TopPeopleAdapter(context!!, users, searchViewModel, picasso, isFollowingDao, sharedPreferences)
        topArticleRecyclerView.adapter = topArticleAdapter
        topPeopleRecyclerView.adapter = topPeopleAdapter
    }

    /**
     * subscribeOn runs the request on the IO scheduler and observeOn delivers each callback on the
     * main thread, which the view lookups below depend on. The parameters are used here, not the
     * fields with the same names. A null sharedPreferences sends a null token, and a missing
     * stored token sends the literal "default".
     */
    fun getTopResults(keyword: String?, sharedPreferences: SharedPreferences?, compositeDisposable: CompositeDisposable) {
        retrofit.create(SearchInterface::class.java)
            .getTopSearchResults(TopBody(keyword, sharedPreferences?.getString("UserAccessToken", "default")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<TopData> {
                // Picks one of three screens. The server-error view appears only when the device
                // is connected and both adapters exist and are empty. Every other failure,
                // including a failure before any adapter was built, shows the retry layout. The
                // loading placeholder is hidden in all three cases.
                override fun onError(e: Throwable) {
                    if (SoUtils.isConnectedToInternet(context)) {
                        if (topPeopleAdapter?.itemCount == 0 && topArticleAdapter?.itemCount == 0) {
                            requireView().findViewById<View>(R.id.searchTop_server_error).visible()
                            requireView().findViewById<View>(R.id.placeholder_search_top_screen).gone()
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.search_top_retry_layout).visible()
                            requireView().findViewById<View>(R.id.placeholder_search_top_screen).gone()
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.search_top_retry_layout).visible()
                        requireView().findViewById<View>(R.id.placeholder_search_top_screen).gone()
                    }
                }


                // Completion is reached only after onNext has already swapped the lists, so the
                // adapters built here show the new results. If the response had success false,
                // they are rebuilt over the previous lists.
                override fun onComplete() {
                    setUpAdapters()

                    requireView().findViewById<View>(R.id.placeholder_search_top_screen).gone()

                    // The no-results message appears only when both lists are empty. It shows the
                    // raw keyword argument, not the converted keyword field. For example, with the
                    // keyword pizza it reads "Sorry we didn't find any results for" followed by
                    // pizza on the next line.
                    if (topPeopleAdapter?.itemCount == 0) {
                        if (topArticleAdapter?.itemCount == 0) {
                            requireView().findViewById<RelativeLayout>(R.id.no_searchTop_layout).visible()
                            requireView().findViewById<View>(R.id.placeholder_search_top_screen).gone()
                            requireView().findViewById<TextView>(R.id.no_searchTop_txt).text =
                                "Sorry we didn't find any results for\n" + arguments?.getString("keyword")

                        }
                    }
                }

                // Adding the subscription to the shared container is what lets onDestroyView
                // cancel it.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: TopData) {
                    // A response whose success flag is false changes nothing here, and success
                    // being null throws at this point.
                    if (t.success!!) {
                        // The range runs from 0 to size minus 1, so an empty followingList gives
                        // 0..-1, which has no iterations. A list of three entries gives three
                        // inserts.
                        for (i in 0..(t.data.followingList.size - 1)) {
                            isFollowingDao.insertFollowing(FollowingListModel(t.data.followingList[i]))
                        }
                        // A section with total 0 is left as it is. This code only ever makes a
                        // section visible and never hides one again, so a refresh with fewer
                        // results keeps an earlier section showing. A total of 3 shows the section
                        // without a link, and a total of 12 also shows "SEE ALL (12)".
                        if (t.data.info.articles.total > 0) {
                            requireView().findViewById<LinearLayout>(R.id.top_article_layout).visible()
                            if (t.data.info.articles.total > 5) {
                                val seeAllArticles = requireView().findViewById<TextView>(R.id.seeall_articles)
                                seeAllArticles.visible()
                                requireView().findViewById<TextView>(R.id.seeall_articles).text = "SEE ALL (" + t.data.info.articles.total + ")"
                                (requireView().findViewById<TextView>(R.id.seeall_articles)).setOnClickListener(object : View.OnClickListener {
                                    // Jumps to the tab at index 1 of the activity's search_tab.
                                    // The cast throws if the fragment is detached or hosted by
                                    // another activity.
                                    override fun onClick(view: View) {
                                        val tabLayout = (activity as SearchActivity).findViewById<TabLayout>(R.id.search_tab)
                                        tabLayout.getTabAt(1)?.select()
                                    }
                                })
                            }
                        }
                        if (t.data.info.users.total > 0) {
                            requireView().findViewById<LinearLayout>(R.id.top_people_layout).visible()
                            if (t.data.info.users.total > 5) {
                                requireView().findViewById<TextView>(R.id.seeall_people).visible()
                                requireView().findViewById<TextView>(R.id.seeall_people).text = "SEE ALL (" + t.data.info.users.total + ")"
                                (requireView().findViewById<TextView>(R.id.seeall_people)).setOnClickListener(object : View.OnClickListener {
                                    // The people link selects the tab at index 2. The ?. on
                                    // getTabAt means that nothing happens if that tab does not
                                    // exist.
                                    override fun onClick(view: View) {
                                        val tabLayout = (activity as SearchActivity).findViewById<TabLayout>(R.id.search_tab)
                                        tabLayout.getTabAt(2)?.select()
                                    }
                                })
                            }
                        }
                        // The section named first in the priority list goes on top, the other below it
                        if (t.data.priority[0] == "articles") {
                            // When articles come first, the article block is pinned to the top of
                            // its RelativeLayout parent. The people block is then anchored below
                            // the seeall_articles view rather than below the article block itself.
                            // addRule adds to the rules already present in the existing params.
                            val articleParams = (requireView().findViewById<LinearLayout>(R.id.top_article_layout))
                                .layoutParams as RelativeLayout.LayoutParams
                            articleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

                            (requireView()
                                .findViewById<LinearLayout>(R.id.top_article_layout)).layoutParams = articleParams

                            if (context != null) {


                                // The see-all link of the upper section gets 12 as its last margin
                                // argument. The lower section's link gets 28, which leaves extra
                                // space at the end of the screen.
                                SoUtils.setMargins(
                                    context!!,
                                    requireView().findViewById<TextView>(R.id.seeall_articles),
                                    12,
                                    0,
                                    12,
                                    12
                                )
                            }

                            val peopleParams = (requireView().findViewById<LinearLayout>(R.id.top_people_layout))
                                .layoutParams as RelativeLayout.LayoutParams
                            peopleParams.addRule(RelativeLayout.BELOW, R.id.seeall_articles)
                            (requireView()
                                .findViewById<LinearLayout>(R.id.top_people_layout)).layoutParams = peopleParams

                            if (context != null) {
                                SoUtils.setMargins(
                                    context!!,
                                    requireView().findViewById<TextView>(R.id.seeall_people),
                                    12,
                                    0,
                                    12,
                                    28
                                )
                            }


                        } else {
                            // Any first priority other than exactly "articles" takes this branch,
                            // so people go on top and articles are anchored below the
                            // seeall_people view, mirroring the margins above.
                            val peopleParams = (requireView().findViewById<LinearLayout>(R.id.top_people_layout))
                                .layoutParams as RelativeLayout.LayoutParams
                            peopleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            (requireView()
                                .findViewById<LinearLayout>(R.id.top_people_layout)).layoutParams = peopleParams
                            if (context != null) {
                                SoUtils.setMargins(
                                    context!!,
                                    requireView().findViewById<TextView>(R.id.seeall_people),
                                    12,
                                    0,
                                    12,
                                    12
                                )
                            }
                            val articleParams = (requireView().findViewById<LinearLayout>(R.id.top_article_layout))
                                .layoutParams as RelativeLayout.LayoutParams
                            articleParams.addRule(RelativeLayout.BELOW, R.id.seeall_people)
                            (requireView()
                                .findViewById<LinearLayout>(R.id.top_article_layout)).layoutParams = articleParams
                            if (context != null) {
                                SoUtils.setMargins(
                                    context!!,
                                    requireView().findViewById<TextView>(R.id.seeall_articles),
                                    12,
                                    0,
                                    12,
                                    28
                                )
                            }
                        }
                        // The lists are swapped only after the layout work. The visible rows do
                        // not change until onComplete builds the new adapters.
                        feed = t.data.feed
                        users = t.data.users
                    }
                }

            })
    }

    /**
     * Asks the provider for a SearchViewModel through a factory made from the injected instance.
     * The returned object is not stored, and the adapters receive the injected searchViewModel
     * field.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProviders.of(
            this,
            ViewModelUtil.createFor(searchViewModel)
        ).get(SearchViewModel::class.java)
    }

    /**
     * Injection must come first, because onViewCreated and the adapters read the injected fields.
     * If container is null, no view is inflated and null is returned, and in that case the
     * fragment framework does not call onViewCreated, so no search starts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        SoApplication.component.injectTopSearchFragment(this)
        val view = container?.inflate(R.layout.fragment_topsearch_article)
        // The host must be a SearchActivity, because the cast on the following line throws for any
        // other activity.
        context = activity
        // The converted query is kept in the keyword field, while each request sends the
        // unconverted argument.
        keyword = SoUtils.convertQuery(arguments?.getString("keyword"))
        (context as SearchActivity).setTopTabTag(tag)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops any request still in flight, so its callbacks, which use the view, don't
        // run after it is gone; onViewCreated asks again for a new view. The same container can
        // still take new disposables.
        compositeDisposable.clear()
    }

    /**
     * A fetch starts each time a view is created, so a recreated view after onDestroyView cleared
     * the old request loads its results again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val keyword = arguments?.getString("keyword")
        getTopResults(keyword, sharedPreferences, compositeDisposable)

        (requireView().findViewById<FrameLayout>(R.id.refresh_search_top)).setOnClickListener(object : View.OnClickListener {
            // The request is asynchronous, so the retry layout is hidden and the placeholder shown
            // right away, before any callback from the new request can change them again.
            override fun onClick(view: View) {
                getTopResults(
                    arguments?.getString("keyword"),
                    sharedPreferences,
                    compositeDisposable
                )

                requireView().findViewById<RelativeLayout>(R.id.search_top_retry_layout).gone()
                requireView().findViewById<View>(R.id.placeholder_search_top_screen).visible()
            }
        })
    }
}

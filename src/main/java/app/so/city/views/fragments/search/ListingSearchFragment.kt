/*
 * Shows paged search results for one keyword in a RecyclerView and switches between the loading
 * placeholder, the empty message, the server-error view and the retry view as the load status
 * changes. onCreateView injects the dependencies, inflates the layout and reads the keyword from
 * the arguments. onViewCreated then calls updateFeedList, which asks the view model for a LiveData
 * of paged listings, sends each list it emits to the adapter, rebuilds the RecyclerView wiring in
 * setUpAdapter and observes the view model's status string. The refresh button calls
 * updateFeedList again, so each call first detaches the observers of the previous call.
 */
package app.so.city.views.fragments.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.activities.SearchActivity
import app.so.city.views.adapters.search.SearchListingAdapter
import app.so.city.views.helpers.SpeedyLayoutManager
import com.squareup.picasso.Picasso
import javax.inject.Inject

class ListingSearchFragment : Fragment(){

    internal var context: Context? = null
    @Inject lateinit var diffCallback: DiffUtil.ItemCallback<ListingData>
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var listingDao: ListingDao
    @Inject lateinit var searchViewModel: SearchViewModel
    @Inject lateinit var isBookmarkedDao: IsBookmarkedDao
    @Inject lateinit var isLikedDao: IsLikedDao
    @Inject lateinit var sharedPreferences: SharedPreferences


    internal var adapter: SearchListingAdapter? = null
    /**
     * This is built while context is still null, because context is only assigned in onCreateView;
     * setUpAdapter replaces it with a manager built from the activity.
     */
    var linearLayoutManager : SpeedyLayoutManager = SpeedyLayoutManager(context)
    /**
     * Holds the query after SoUtils.convertQuery; the empty-result message reads the raw "keyword"
     * argument instead.
     */
    private var keyword : String? = null
    /**
     * Both LiveData fields keep the sources currently observed, so the next updateFeedList call
     * can remove their observers before replacing them.
     */
    private var listings: LiveData<PagedList<ListingData>>? = null
    private var listingStatus: LiveData<String>? = null

    private fun setUpAdapter()
    {
        linearLayoutManager = SpeedyLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview).layoutManager = linearLayoutManager
        // context!! needs onCreateView to have run with an attached activity before this line.
        adapter = SearchListingAdapter(context!!, picasso, diffCallback, listingDao, isBookmarkedDao, isLikedDao, searchViewModel, sharedPreferences)
        requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview).adapter = adapter
        // A retry runs this again, so the listener it added before goes first.
        requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview).addOnScrollListener(object : ScrollToTopListner(context as SearchActivity) {})

    }

    private fun updateFeedList(){

        // A retry replaces the list and status of the search before, so their observers go first.
        listings?.removeObservers(this)
        listingStatus?.removeObservers(this)
        // Each call gets a new LiveData for the same keyword, so a retry restarts the search from
        // the first page.
        listings = searchViewModel.getPagedListingSearch(keyword, sharedPreferences, listingDao)
        listings?.observe(this, object : Observer<PagedList<ListingData>> {
            override fun onChanged(searchList: PagedList<ListingData>?)
            {
                // adapter is read when each list arrives, so lists delivered after setUpAdapter go
                // to the adapter it creates, which diffs them with the injected diffCallback.
                adapter?.submitList(searchList)
            }
        })

        // This runs after the list observer is attached, and a retry also calls it, so every retry
        // builds a fresh adapter and layout manager.
        setUpAdapter()
        // Switches between placeholder, empty, error and retry views according to the load state
        listingStatus = searchViewModel.status
        listingStatus?.observe(this, object : Observer<String> {
            override fun onChanged(status: String?) {
                when (status) {

                    "completed" -> {
                        gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                        // "completed" marks the adapter's network state true; any status not
                        // matched below, null included, marks it false.
                        adapter?.setNetworkState(true)

                        // && binds tighter than ||, so the message shows when the list is empty or
                        // null: a null currentList fails the first clause but gives (null ?: 0) ==
                        // 0, which is true.
                        if (adapter?.currentList != null &&
                                adapter!!.currentList!!.isEmpty() ||
                                (adapter?.currentList?.size ?: 0) == 0){

                            visible(requireView().findViewById(R.id.no_searchListing_layout))
                            // The message appends the unconverted keyword argument, so the user
                            // sees the query as they typed it.
                            requireView().findViewById<TextView>(R.id.no_searchListing_txt).text = "It seems we'll have to cook up more listings for\n" + arguments?.getString("keyword")

                        }



                    }

                    "error initial" -> {

                        // On a first-page error while online, an empty list means the server
                        // failed, so the list is hidden; in every other case the retry view is
                        // offered.
                        if (SoUtils.isConnectedToInternet(context))
                        {
                            if (adapter?.currentList != null &&
                                    adapter!!.currentList!!.isEmpty())
                            {
                                visible(requireView().findViewById(R.id.searchListing_server_error))
                                gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                                gone(requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview))
                            }
                            else
                            {

                                visible(requireView().findViewById(R.id.search_listing_retry_layout))
                                gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                            }
                        }
                        else
                        {

                            visible(requireView().findViewById(R.id.search_listing_retry_layout))
                            gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                        }

                    }
                    "error after" -> {

                        // For errors on later pages, a list that is not empty stays visible and
                        // nothing else changes, whether online or not.
                        gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                        if (SoUtils.isConnectedToInternet(context))
                        {

                            if (adapter?.currentList != null &&
                                    adapter!!.currentList!!.isEmpty())
                            {
                                visible(requireView().findViewById(R.id.searchListing_server_error))
                                gone(requireView().findViewById(R.id.placeholder_search_listing_screen))
                                gone(requireView().findViewById<RecyclerView>(R.id.search_listing_recycleview))
                            }

                        }
                        else {

                            // Offline with an empty list, the user only gets a toast; the retry
                            // view is not shown here.
                            if (adapter?.currentList != null &&
                                    adapter!!.currentList!!.isEmpty()) {

                                context?.let {
                                    toast(it, "Something went wrong. Please check your network connection!")
                                }
                            }
                        }

                    }
                    "initial loading" -> {
                        // Only "initial loading" shows the placeholder; the other branches above
                        // hide it.
                        visible(requireView().findViewById(R.id.placeholder_search_listing_screen))

                    }

                    else ->
                    {
                        adapter?.setNetworkState(false)

                    }
                }
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProviders.of(this, ViewModelUtil.createFor(searchViewModel)).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Injection happens here so every @Inject field is set before onViewCreated calls
        // updateFeedList.
        SoApplication.component.injectSearchListingFragment(this)

        var view: View? = null

        // With no container no view is inflated and null is returned, and then onViewCreated,
        // which starts the search, does not run.
        if (container != null) {
            view = container.inflate(R.layout.fragment_search_listing)
        }

        // context is the host activity; the casts to SearchActivity here and in setUpAdapter need
        // the fragment to live in a SearchActivity.
        context = activity
        keyword = SoUtils.convertQuery(arguments?.getString("keyword"))
        (context as SearchActivity).setListicleTabTag(tag)


        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateFeedList()

        (requireView().findViewById(R.id.refresh_search_listing) as FrameLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                // The retry view is hidden after the new search is started; updateFeedList
                // rebuilds the adapter, so the list starts empty until the first page arrives.
                updateFeedList()
                gone(requireView().findViewById(R.id.search_listing_retry_layout))
            }
        })


    }

    fun scrollToTop() {

        // Scrolls smoothly back to position 0 with the layout manager from the latest setUpAdapter
        // call.
        linearLayoutManager.smoothScrollToPosition(requireView().findViewById(R.id.search_listing_recycleview), null, 0)

    }

}

/*
 * Shows a paged list of people matching the search keyword from the fragment arguments, hosted by
 * a SearchActivity. onCreateView injects the dependencies, inflates the layout and gives the host
 * this fragment's tag. onViewCreated then runs updateFollowerList, which gets a paged list and a
 * status LiveData from the injected SearchViewModel, feeds each page to a new SearchPeopleAdapter
 * and shows the placeholder, empty, retry or error views to match the status. The retry button
 * hides the retry layout and runs that same path again. Injection has to come first, because
 * updateFollowerList reads the lateinit fields.
 */
package app.so.city.views.fragments.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.activities.SearchActivity
import app.so.city.views.adapters.search.SearchPeopleAdapter
import app.so.city.views.helpers.SpeedyLayoutManager
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_search_people.*
import javax.inject.Inject

class SearchPeopleFragment : Fragment() {

    private var adapter: SearchPeopleAdapter? = null
    /**
     * Null until onCreateView sets it to the host activity; setUpAdapter's non-null assertion
     * relies on that order.
     */
    internal var context: Context? = null
    private var keyword: String? = null

    /**
     * Built while context is still null; setUpAdapter replaces it with one built on the activity,
     * and scrollToTop uses that one.
     */
    private var linearLayoutManager = SpeedyLayoutManager(context)

    private var originActivity: String? = null

    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<FollowFollowingListObject>

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private var publisher: String? = null
    private var people: LiveData<PagedList<FollowFollowingListObject>>? = null
    private var peopleStatus: LiveData<String>? = null

    private fun updateFollowerList() {
        val keyword = arguments?.getString("keyword")
        // A retry replaces the list and status of the load before, so their observers go first.
        people?.removeObservers(this)
        peopleStatus?.removeObservers(this)
        people = searchViewModel.getPagedPeople(keyword,sharedPreferences)
        people?.observe(this, Observer<PagedList<FollowFollowingListObject>> { pagedList ->
            adapter?.submitList(pagedList)
        })
        // The observer reads adapter each time a list arrives, so lists delivered after this call
        // reach the new adapter.
        setUpAdapter()
        // Switches between placeholder, results, retry and error views by load status
        peopleStatus = searchViewModel.status
        peopleStatus?.observe(this, Observer {
            when (it) {
                "completed" -> {
                    gone(placeholder_people_screen)
                    // "completed" sets the network state to true, and every status not named below
                    // sets it to false.
                    adapter?.setNetworkState(true)
                    // A null adapter, a null list or an empty list all count as no results, so the
                    // empty layout shows with the raw keyword argument.
                    if(adapter==null || adapter?.currentList.isNullOrEmpty() || adapter?.currentList?.size == 0)
                    {
                        visible(no_searchPeople_layout)
                        error_people_text.text = "We couldn't find anyone to show for\n" + arguments?.getString("keyword")
                    }
                }
                "initial loading" -> {
                    visible(placeholder_people_screen)
                }

                "error initial" -> {
                    // isEmpty() == true is false when no list has been submitted yet, so a
                    // connected device with a null currentList gets the retry layout, not the
                    // server error.
                    if (SoUtils.isConnectedToInternet(context) && adapter?.currentList?.isEmpty() == true) {
                        visible(searchPeople_server_error)
                        gone(placeholder_people_screen)
                        gone(search_people_recycleview)
                    } else {
                        gone(placeholder_people_screen)
                        visible(search_people_retry_layout)
                    }
                }

                "error after" -> {
                    gone(placeholder_people_screen)

                    // Offline with an empty list falls through to a toast; a non-empty list leaves
                    // the loaded results on screen without a message.
                    if (SoUtils.isConnectedToInternet(context) && adapter?.currentList?.isEmpty() == true) {
                        visible(searchPeople_server_error)
                        gone(placeholder_people_screen)
                        gone(search_people_recycleview)
                    } else if (adapter?.currentList?.isEmpty() == true) {
                        context?.toast("Something went wrong. Please check your network connection!")
                    }
                }
                else -> adapter?.setNetworkState(false)
            }
        })
    }

    private fun setUpAdapter() {
        linearLayoutManager = SpeedyLayoutManager(context)
        search_people_recycleview.layoutManager = linearLayoutManager
        // Throws NullPointerException if this runs before onCreateView has set context.
        adapter = SearchPeopleAdapter(context!!, searchViewModel, picasso, diffCallback, isFollowingDao, sharedPreferences)
        search_people_recycleview.adapter = adapter

        // The cast requires the host to be SearchActivity, or it throws ClassCastException. A
        // retry runs this again, so the listener it added before goes first.
        search_people_recycleview.clearOnScrollListeners()
        search_people_recycleview.addOnScrollListener(object : ScrollToTopListner(context as SearchActivity) {})
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProviders.of(this, ViewModelUtil.createFor(searchViewModel)).get(SearchViewModel::class.java)
    }

    fun scrollToTop() {
        // Smooth-scrolls to position 0 through the layout manager that setUpAdapter attached.
        linearLayoutManager.smoothScrollToPosition(search_people_recycleview, null, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        SoApplication.component.injectSearchPeopleFragment(this)
        // With a null container no view is created, and the fragment then never calls
        // onViewCreated.
        val view = container?.inflate(R.layout.fragment_search_people)
        // The next lines cast this to SearchActivity, so any other host throws ClassCastException
        // here.
        context = activity
        keyword = SoUtils.convertQuery(arguments?.getString("keyword"))
        (context as SearchActivity).setPeopleTabTag(tag)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateFollowerList()
        // Each retry rebuilds the observers, the adapter and the scroll listener through
        // updateFollowerList, so the old list is not reused.
        refresh_search_people.setOnClickListener {
            gone(search_people_retry_layout)
            updateFollowerList()
        }
    }
}

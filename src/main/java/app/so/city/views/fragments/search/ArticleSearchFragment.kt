/*
 * Shows paged article search results for a keyword taken from the fragment arguments. It also
 * switches between a loading placeholder, an empty message, a server error view and a retry
 * layout, driven by status strings from SearchViewModel. onCreateView injects the dependencies and
 * normalises the keyword; onViewCreated then calls updateFeedList. updateFeedList requests a fresh
 * paged LiveData, feeds each list into the adapter that setUpAdapter builds, and observes the
 * status. The retry button reruns updateFeedList, and scrollToTop is public so the hosting
 * activity can call it.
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
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.utils.ScrollToTopListner
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.activities.SearchActivity
import app.so.city.views.adapters.search.SearchArticleAdapter
import app.so.city.views.helpers.SpeedyLayoutManager

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_search_article.*

import javax.inject.Inject

class ArticleSearchFragment: Fragment() {

    @Inject lateinit var searchViewModel: SearchViewModel
    internal var context: Context? = null
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var isLikedDao: IsLikedDao
    @Inject lateinit var isBookmarkedDao: IsBookmarkedDao
    private var keyword: String? = null
    internal var adapter: SearchArticleAdapter? = null
    private var articles: LiveData<PagedList<SearchFeedModel>>? = null
    private var articleStatus: LiveData<String>? = null
    /**
     * Built while the context field is still null; setUpAdapter replaces it with one built from
     * the activity before the list is shown, and scrollToTop uses whichever instance is current.
     */
    var linearLayoutManager = SpeedyLayoutManager(context)
    @Inject lateinit var diffCallback:DiffUtil.ItemCallback<SearchFeedModel>


    private fun setUpAdapter(){
        linearLayoutManager = SpeedyLayoutManager(context)
        search_article_recycleview.layoutManager = linearLayoutManager
        // context was set from the activity in onCreateView, which runs before onViewCreated
        // reaches this call.
        adapter = SearchArticleAdapter(context!!, picasso, diffCallback, isBookmarkedDao, isLikedDao, searchViewModel, sharedPreferences)
        search_article_recycleview.adapter = adapter
        // A retry runs this again, so the listener it added before goes first.
        search_article_recycleview.clearOnScrollListeners()
        search_article_recycleview.addOnScrollListener(object : ScrollToTopListner(context as SearchActivity) {})
    }

    
    private fun updateFeedList(){ 
        // This observer is registered before setUpAdapter creates the adapter, so the adapter?.
        // guard skips any list delivered while it is still null.
        // A retry replaces the list and status of the search before, so their observers go first.
        articles?.removeObservers(this)
        articleStatus?.removeObservers(this)
        // Each call asks the view model for a new paged search, so a retry starts again from the
        // first page.
        articles = searchViewModel.getPagedSearch(keyword, sharedPreferences)
        articles?.observe(this, Observer { adapter?.submitList(it) })
        setUpAdapter()
        articleStatus = searchViewModel.status
        articleStatus?.observe(this, Observer {
            when (it) {
                "completed" -> {
                    placeholder_search_article_screen.gone()
                    adapter?.setNetworkState(true)
                    // A null currentList counts as empty here, so with no list yet the empty
                    // message is still shown.
                    if (!adapter?.currentList.isNullOrEmpty()) return@Observer
                    no_searchArticle_layout.visible()
                    // This uses the keyword from the arguments as typed, not the value
                    // convertQuery produced.
                    no_searchArticle_txt.text = "It seems we'll have to cook up more posts for\n${arguments?.getString("keyword")}"
                }
                "error after" -> {
                    placeholder_search_article_screen.gone()
                    if (SoUtils.isConnectedToInternet(context))
                        // A null adapter makes this comparison false, so neither the error view
                        // nor the toast appears.
                        if (adapter?.currentList?.isEmpty() == true) {
                            searchArticle_server_error.visible()
                            placeholder_search_article_screen.gone()
                            search_article_recycleview.gone()
                            return@Observer
                        }
                    if (adapter?.currentList?.isEmpty() == true)
                        context?.let { it.toast("Something went wrong. Please check your network connection!") }
                }
                "error initial" -> {
                    if (SoUtils.isConnectedToInternet(context))
                        if (adapter?.currentList?.isEmpty() == true) {
                            searchArticle_server_error.visible()
                            placeholder_search_article_screen.gone()
                            search_article_recycleview.gone()
                            return@Observer
                        }
                    search_article_retry_layout.visible()
                    placeholder_search_article_screen.gone()
                }
                "initial loading" -> placeholder_search_article_screen.visible()
                else -> {
                    // Any other status string reaches this branch and marks the adapter as still
                    // loading.
                    adapter?.setNetworkState(false)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The returned instance is not kept; the fragment goes on using the injected
        // searchViewModel.
        ViewModelProviders.of(this,ViewModelUtil.createFor(searchViewModel)).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection happens here so every lateinit field is set before onViewCreated calls
        // updateFeedList.
        SoApplication.component.injectSearchArticleFragment(this)
        val view= container?.inflate(R.layout.fragment_search_article)
        context= activity
        keyword= SoUtils.convertQuery(arguments?.getString("keyword"))
        (context as SearchActivity).setArticleTabTag(tag)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateFeedList()
        refresh_search_article.setOnClickListener {
            updateFeedList()
            // The retry layout is hidden after the new search starts; if the first page fails
            // again, the "error initial" branch shows it again.
            search_article_retry_layout.gone()
        }
    }

    fun scrollToTop(){
        // Scrolls smoothly back to the first item of the results list.
        linearLayoutManager.smoothScrollToPosition(search_article_recycleview,null,0)
    }
}

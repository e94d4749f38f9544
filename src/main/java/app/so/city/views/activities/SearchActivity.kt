/*
 * Lets the user type a query, shows saved recent searches or live server suggestions in one list
 * under the field, and on a pick or submit swaps the field for a tabbed results pager. History is
 * a Gson JSON array of strings kept in SharedPreferences under "search_history_list"; each chosen
 * query is moved to the front and saved with a synchronous commit. onTextChanged drives the list:
 * empty text shows history, and any other text calls getSearchSuggestions, whose reply refills the
 * list on the main thread. setUpMainPager builds the results tabs and wires scroll-to-top actions
 * to fragments found through the tags given to the four setter methods. Tapping the results header
 * or the menu search item restarts the activity to begin a new search.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.Config
import app.so.city.models.gson.search.suggestions.SearchSuggestions
import app.so.city.models.network.SearchInterface
import app.so.city.utils.gone
import app.so.city.utils.visible
import app.so.city.views.adapters.RecentSearchAdapter
import app.so.city.views.adapters.search.SearchAdapter
import app.so.city.views.fragments.search.ArticleSearchFragment
import app.so.city.views.fragments.search.ListingSearchFragment
import app.so.city.views.fragments.search.SearchPeopleFragment
import app.so.city.views.fragments.search.TopSearchFragment

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_search.*

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SearchActivity : BaseActivity() {

    @Inject
    lateinit var sharedPref: SharedPreferences

    /**
     * Every history write in this class calls commit on this editor, so the new list is on disk
     * before the results pager is built.
     */
    @Inject
    lateinit var editor : SharedPreferences.Editor

    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    private var searchAdapter: SearchAdapter? = null
    /**
     * Used only while the history key is absent; once one query is added and committed the key
     * exists, so later saves take the other branches and this list holds at most the first saved
     * query.
     */
    private var recent_searches=ArrayList<String>()
    /**
     * Filled in onCreate with the stored history cut to five entries and reused by onTextChanged
     * for the empty-field list; a keyboard search replaces it with the full, untrimmed stored
     * list.
     */
    private var recent_list=ArrayList<String>()
    /**
     * Passed to RecentSearchAdapter for history rows, where suggestion rows pass "suggestion"
     * instead.
     */
    val search : String = "search"

    /**
     * These stay null until the setters run; the scroll-up button and tab reselect look fragments
     * up by them and cast with as, so they must be set before either is used.
     */
    private var topTabTag : String?=null
    private var listicleTabTag : String?=null
    private var articleTabTag : String?=null
    private var peopleTabTag : String?=null

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    lateinit var searchMenuItem : MenuItem

    /**
     * Built once per activity instance; the RxJava2 adapter lets SearchInterface return
     * observables and the Gson converter parses the body into SearchSuggestions.
     */
    internal var retrofit = Retrofit.Builder()
        .baseUrl(Config.BASE_URL)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun setTopTabTag(t: String?) {
        topTabTag = t
    }

    fun setListicleTabTag(t: String?) {
        listicleTabTag = t
    }

    fun setArticleTabTag(t: String?) {
        articleTabTag = t
    }

    fun setPeopleTabTag(t: String?) {
        peopleTabTag = t
    }

    /**
     * Serializes the history for storage, e.g. a list of "pizza" and "cafe" becomes the text
     * ["pizza","cafe"].
     */
    private fun fromListToString(list: ArrayList<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    /**
     * The TypeToken keeps the ArrayList<String> element type that erasure would drop, so Gson
     * builds a list of strings rather than a raw list.
     */
    private fun fromStringToArrayList(string: String): ArrayList<String> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<String>>() {}.type
        return gson.fromJson<ArrayList<String>>(string, type)
    }

    /**
     * One request goes out per text change with no cancelling of older ones; each subscription
     * joins the shared CompositeDisposable that onDestroy clears, and the empty onError leaves the
     * list as it was when a request fails.
     */
    private fun getSearchSuggestions(query: String,disposables: CompositeDisposable) {
        val client = retrofit.create(SearchInterface::class.java)
        // subscribeOn moves the network call to the IO pool and observeOn delivers onNext on the
        // main thread, so the callbacks below may touch views.
        client.getSearchSuggestions(query)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SearchSuggestions> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {
                }
                override fun onNext(t: SearchSuggestions) {
                    // Suggestions are shown only for a successful, non-empty reply while the
                    // field is still being typed in. After showing them the method returns,
                    // skipping the block below.
                    if(t.success!!) {
                        // This checks the field's current text, not the query that produced this
                        // response. A late reply for an older query is still shown while any text
                        // remains, but not once a search has hidden the field.
                        if(search_edit_text.visibility == View.VISIBLE && search_edit_text.text.length > 0 && t.suggestions!!.size > 0) {
                            visible(search_histroy_layout)
                            visible(text_recent_searches)
                            visible(search_history_list)
                            text_recent_searches.text="Suggested Searches"
                            search_history_list.adapter = RecentSearchAdapter(this@SearchActivity, R.layout.support_simple_spinner_dropdown_item,t.suggestions,"suggestion",query)
                            search_history_list.onItemClickListener = object: AdapterView.OnItemClickListener {
                                override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                                    // Selection moves the pick to the front: remove drops its
                                    // first copy and add(0) reinserts it, so history a, b with b
                                    // picked becomes b, a, while a new c becomes c, a, b. The
                                    // saved list is never trimmed; only onCreate cuts what it
                                    // shows.
                                    if(sharedPref.contains("search_history_list")) {
                                        val string = sharedPref.getString("search_history_list", "default")
                                        gone(search_histroy_layout)
                                        val selectedSearch = t.suggestions!!.get(p2)
                                        val list = fromStringToArrayList(string)
                                        list.remove(selectedSearch)
                                        list.add(0, selectedSearch)
                                        val updatedSearchList = fromListToString(list)
                                        editor.putString("search_history_list", updatedSearchList)
                                        editor.commit()
                                        // Same hand-off as every other selection path: hide the
                                        // keyboard and the field, show the quoted query and the
                                        // pager, then invalidateOptionsMenu so onCreateOptionsMenu
                                        // shows the search item now that the field is gone.
                                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                        imm.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
                                        gone(search_edit_text)
                                        gone(edit_text_bottom)
                                        visible(search_details_layout)
                                        search_text.text = "\"" + selectedSearch + "\""
                                        visible(tab_layout_constraint)
                                        visible(search_viewPager)
                                        setUpMainPager(selectedSearch)
                                        search_edit_text.clearFocus()
                                        invalidateOptionsMenu()
                                    } else {
                                        val selectedSearch = t.suggestions!!.get(p2)
                                        recent_searches.add(selectedSearch)
                                        val recentSearchesList = fromListToString(recent_searches)
                                        editor.putString("search_history_list", recentSearchesList)
                                        editor.commit()
                                        gone(search_histroy_layout)

                                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                        imm.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
                                        gone(search_edit_text)
                                        gone(edit_text_bottom)
                                        visible(search_details_layout)
                                        search_text.text = "\"" + selectedSearch + "\""
                                        visible(tab_layout_constraint)
                                        visible(search_viewPager)
                                        setUpMainPager(selectedSearch)
                                        search_edit_text.clearFocus()
                                        invalidateOptionsMenu()
                                    }

                                }

                            }
                            return
                        }
                    }
                    // Reached for a failed reply, an empty suggestion list, or a hidden or empty
                    // field. With an empty field the existing list is relabelled and shown without
                    // changing its adapter; otherwise the list is hidden.
                    if(search_edit_text.text.length.equals(0)) {
                        visible(text_recent_searches)
                        visible(search_history_list)
                        text_recent_searches.text="Related Searches"
                    }
                    else {
                        gone(text_recent_searches)
                        gone(search_history_list)
                    }
                }
            })
    }

    /**
     * A new SearchAdapter carrying the query is created per call, and the four tabs take positions
     * 0 to 3 in the order added.
     */
    private fun setUpMainPager(search_query : String) {
        val supportFragmentManager=supportFragmentManager
        searchAdapter=SearchAdapter(supportFragmentManager,search_query)
        searchAdapter?.addTab(TopSearchFragment(), "Top")
        searchAdapter?.addTab(ArticleSearchFragment(), "Articles")
        searchAdapter?.addTab(ListingSearchFragment(), "People")
        searchAdapter?.addTab(SearchPeopleFragment(), "Listings")
        search_viewPager.adapter = searchAdapter
        // With four pages, a limit of 4 keeps every page attached once laid out, so tag lookups
        // from the button and tabs can find pages that are not on screen.
        search_viewPager.offscreenPageLimit = 4
        search_tab.setupWithViewPager(search_viewPager)
        search_viewPager?.setCurrentItem(0)
        // onPageScrolled fires many times during a swipe with p0 as the left visible page, so the
        // button's click action is rebound to that page's fragment; on page 0 it is replaced by a
        // listener that does nothing.
        search_viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                when (p0) {
                    0 -> {
                        fab_scroll_up.setOnClickListener(View.OnClickListener { })
                    }

                    1 -> {
                        fab_scroll_up.setOnClickListener(View.OnClickListener {
                            val fragment = supportFragmentManager?.findFragmentByTag(articleTabTag) as ArticleSearchFragment
                            fragment.scrollToTop()
                        })
                    }

                    2 -> {
                        fab_scroll_up.setOnClickListener(View.OnClickListener {
                            val fragment = supportFragmentManager?.findFragmentByTag(peopleTabTag) as SearchPeopleFragment
                            fragment.scrollToTop()
                        })
                    }

                    3 -> {
                        fab_scroll_up.setOnClickListener(View.OnClickListener {
                            val fragment = supportFragmentManager?.findFragmentByTag(listicleTabTag) as ListingSearchFragment
                            fragment.scrollToTop()
                        })
                    }
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageSelected(p0: Int) {

            }

        })
        // Tapping the tab that is already selected scrolls its fragment to the top; position 0 has
        // no case, so reselecting the first tab does nothing.
        search_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
                val fragmentManager=supportFragmentManager
                when(p0?.position){

                    1-> {val fragment = fragmentManager?.findFragmentByTag(articleTabTag) as ArticleSearchFragment
                        fragment.scrollToTop()
                    }
                    2-> { val fragment = fragmentManager?.findFragmentByTag(peopleTabTag) as SearchPeopleFragment
                        fragment.scrollToTop() }
                    3-> { val fragment = fragmentManager?.findFragmentByTag(listicleTabTag) as ListingSearchFragment
                        fragment.scrollToTop() }
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

        })
        visible(search_tab)
    }

    /**
     * Publishes a dynamic shortcut with id "search"; the last intent in the array is the one
     * launched and the one before it forms the back stack, so Back from the shortcut's search goes
     * to HomeScreen in a cleared task. Adding again with the same id updates the existing
     * shortcut.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun addAsShortcut() {

        val shortcutManager = getSystemService(ShortcutManager::class.java)

        val intent1 = Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeScreen::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val intent2 = Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, SearchActivity::class.java)

        val shortcut = ShortcutInfo.Builder(this, "search")
            .setShortLabel("Search")
            .setLongLabel("Search")
            .setDisabledMessage("Login to open this")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_search))
            .setIntents(arrayOf(intent1, intent2))
            .build()

        shortcutManager.addDynamicShortcuts(listOf<ShortcutInfo>(shortcut))

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so sharedPref, editor and the disposable are ready
        // for everything below.
        SoApplication.component.injectSeachActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(search_toolbar)
        enableErrorMessageSnackbar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        visible(search_edit_text)
        // With the field visible, the rebuilt menu hides its search item.
        invalidateOptionsMenu()
        visible(edit_text_bottom)
        search_edit_text.setEnabled(true);
        search_edit_text.requestFocus()
        // Matches the RequiresApi level on addAsShortcut; older devices get no shortcut.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            addAsShortcut()
        }
        if(sharedPref.contains("search_history_list")) {
            visible(search_histroy_layout)
            visible(text_recent_searches)
            visible(search_history_list)
            text_recent_searches.text="Recent Searches"
            val string =sharedPref.getString("search_history_list","default")
            recent_list= fromStringToArrayList(string)
            // Trims only the in-memory copy, e.g. seven stored entries show as the first five
            // while all seven stay saved.
            if(recent_list.size>5){
                recent_list.subList(5, recent_list.size).clear()
            }
            search_history_list.adapter = RecentSearchAdapter(this, android.R.layout.simple_spinner_dropdown_item,recent_list,search,"")
            search_history_list.onItemClickListener = object: AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    gone(search_histroy_layout)

                    // The clicked position indexes the freshly read stored list; since the shown
                    // list is that list's first five in the same order, the positions line up.
                    val string =sharedPref.getString("search_history_list","default")
                    val selectedSearch= fromStringToArrayList(string)
                    val selectedSearchquery = selectedSearch[p2]
                    selectedSearch.remove(selectedSearchquery)
                    selectedSearch.add(0, selectedSearchquery)
                    val updatedSearchList = fromListToString(selectedSearch)
                    editor.putString("search_history_list", updatedSearchList)
                    editor.commit()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
                    gone(search_edit_text)
                    gone(edit_text_bottom)
                    visible(search_details_layout)
                    search_text.text = "\"" + selectedSearchquery + "\""
                    visible(tab_layout_constraint)
                    visible(search_viewPager)
                    setUpMainPager(selectedSearchquery)
                    search_edit_text.clearFocus()
                    invalidateOptionsMenu()
                }

            }
        }
        // SHOW_IMPLICIT asks for the keyboard without forcing it, pairing with the requestFocus
        // above.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(search_edit_text, InputMethodManager.SHOW_IMPLICIT)

        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to the default behaviour.
        search_edit_text.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                gone(search_histroy_layout)
                // The query is saved, tracked and passed to the pager as typed; only the header
                // shows it trimmed.
                var query = search_edit_text.text.toString()
                if(sharedPref.contains("search_history_list")) {
                    val string =sharedPref.getString("search_history_list","default")
                    recent_list = fromStringToArrayList(string)
                    // Removing an existing copy before inserting at the front keeps each query
                    // once in history.
                    if( recent_list.contains(query)) {
                        recent_list.remove(query)
                    }
                    recent_list.add(0, query)

                    val updatedSearchList = fromListToString(recent_list)
                    editor.putString("search_history_list", updatedSearchList)
                    editor.commit()
                } else {
                    recent_searches.add(query)
                    val recentSearchesList = fromListToString(recent_searches)
                    editor.putString("search_history_list", recentSearchesList)
                    editor.commit()
                }
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
                gone(search_edit_text)
                gone(edit_text_bottom)
                visible(search_details_layout)
                search_text.text = "\"" +query.trim()+ "\""
                visible(tab_layout_constraint)
                visible(search_viewPager)
                // Logs the search with the username from the second injected preferences, using a
                // single space when none is stored.
                SoApplication[this].trackEventWithTwoParams("search_screen","username","query",sharedPreferences.getString("username", " "),query)
                setUpMainPager(query)
                search_edit_text.clearFocus()
                invalidateOptionsMenu()
                return@setOnEditorActionListener true
            }
            false
        }
        // Tapping the results header relaunches this activity with its own intent, returning to
        // the empty search field.
        search_details_layout.setOnClickListener {
            finish();
            startActivity(intent)
        }
        search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // A leading space clears the whole field, so pasting " cafe" leaves it empty; that
                // setText runs the watcher again with empty text, which shows history.
                if (search_edit_text.text.toString().startsWith(" ")) {
                    search_edit_text.setText("")
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The length comes from the new text passed in, so a zero here is the state right
                // after the change.
                val length = p0.toString().length
                if (length == 0 && sharedPref.contains("search_history_list")) {
                    visible(text_recent_searches)
                    visible(search_history_list)
                    text_recent_searches.text="Recent Searches"
                    // recent_list here holds the trimmed onCreate copy, or the full list after a
                    // keyboard search, while the click handler reads the stored list; both keep
                    // the same order, so positions match.
                    val adapter: ArrayAdapter<String> = RecentSearchAdapter(this@SearchActivity,R.layout.single_suggestion_item,recent_list,search,"")
                    search_history_list.adapter = adapter
                    adapter.notifyDataSetChanged()
                    search_history_list.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            gone(search_histroy_layout)

                            val string =sharedPref.getString("search_history_list","default")
                            val selectedSearch= fromStringToArrayList(string)
                            val selectedSearchquery = selectedSearch[position]
                            selectedSearch.remove(selectedSearchquery)
                            selectedSearch.add(0, selectedSearchquery)
                            val updatedSearchList = fromListToString(selectedSearch)
                            editor.putString("search_history_list", updatedSearchList)
                            editor.commit()
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
                            gone(search_edit_text)
                            gone(edit_text_bottom)
                            visible(search_details_layout)
                            search_text.text = "\"" + selectedSearchquery + "\""
                            visible(tab_layout_constraint)
                            visible(search_viewPager)
                            setUpMainPager(selectedSearchquery)
                            search_edit_text.clearFocus()
                            invalidateOptionsMenu()
                        }
                    }
                }
                else if(length == 0 && !sharedPref.contains("search_history_list")) {
                    gone(search_histroy_layout)
                }
                else {
                    // Any non-empty text, even one character, triggers a server request.
                    getSearchSuggestions(p0.toString(),compositeDisposable)
                }
            }
        })

    }

    /**
     * The search item shows only once the field has been hidden by a search, letting the user
     * restart from the results screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)
        searchMenuItem=menu.findItem(R.id.menu_search)
        if (search_edit_text.visibility==View.VISIBLE) searchMenuItem.setVisible(false)
        else searchMenuItem.setVisible(true)
        return true
    }

    /**
     * Clearing disposes pending suggestion requests so no late reply updates the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
    /**
     * Both handled items still return false after acting.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> onBackPressed()
            R.id.menu_search ->  {
                finish();
                startActivity(intent)
            }
        }
        return false
    }
}

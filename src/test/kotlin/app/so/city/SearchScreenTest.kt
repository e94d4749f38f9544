/*
 * Drives SearchActivity in Robolectric as a person would: it types or submits a query, waits for
 * each tab's fragment to create its view, then reads and taps rows in that view's RecyclerViews.
 * The tests use AppRule for sign-in, waiting, the backend and its store, so actions such as
 * follow, like and bookmark are checked in the signed-in person's record at the backend as well as
 * on screen. Started activities are checked through the intents Robolectric records. Other tests
 * cover suggestions and recent searches, empty and error states in all four tabs, and observer
 * counts that must not grow when views are bound again or a retry is tapped.
 */
package app.so.city

import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.views.activities.ListingActivity
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.SearchActivity
import app.so.city.views.activities.UserProfile
import app.so.city.views.adapters.search.SearchArticleAdapter
import app.so.city.views.adapters.search.SearchPeopleAdapter
import app.so.city.views.adapters.search.TopArticleAdapter
import app.so.city.views.adapters.search.TopPeopleAdapter
import app.so.city.views.fragments.search.ArticleSearchFragment
import app.so.city.views.fragments.search.ListingSearchFragment
import app.so.city.views.fragments.search.SearchPeopleFragment
import app.so.city.views.fragments.search.TopSearchFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @get:Rule
    val rule = AppRule()

    /**
     * setup moves the activity through its lifecycle to visible, so its views exist as soon as
     * this returns.
     */
    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    /**
     * The non-null assertion makes a missing view fail right here, not later on.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun SearchActivity.submit(query: String) = apply {
        val edit = findViewById<EditText>(R.id.search_edit_text)!!
        edit.setText(query)
        // The search action is sent to the field as the keyboard's search key would send it, which
        // submits the query.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private inline fun <reified F : Fragment> SearchActivity.page(): View {
        // Waits until a fragment of type F exists and has created its view; requireView would
        // throw before then.
        rule.await(F::class.java.simpleName) { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.first { it is F }.requireView()
    }

    /** The texts of view [id] in the list's rows, once it has [atLeast] of them. */
    private fun View.rows(list: Int, id: Int, atLeast: Int = 1): List<String> {
        val rv = v<RecyclerView>(list)
        // Only rows the RecyclerView has laid out are counted, so atLeast must fit within what the
        // screen shows.
        rule.await("rows of ${resources.getResourceEntryName(list)}") {
            (0 until rv.childCount).count { rv.getChildAt(it).findViewById<View>(id) != null } >= atLeast
        }
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun View.row(list: Int, id: Int, text: String): View {
        val rv = v<RecyclerView>(list)
        // The row is matched on the exact text of view id, and only among the children laid out at
        // the moment.
        fun find() = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text == text }
        rule.await("row $text") { find() != null }
        return find()!!
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown. The visibility of parent
     * views is not checked.
     */
    private fun View.shown(id: Int) = v<View>(id).visibility == View.VISIBLE

    @Test
    fun suggestionsForAPrefixAndRecentSearches() {
        rule.signIn()
        val first = open()
        // The text is set but never submitted, so the list shows suggestions for the prefix, not
        // results.
        first.findViewById<EditText>(R.id.search_edit_text)!!.setText("del")
        val list = first.findViewById<ListView>(R.id.search_history_list)!!
        rule.await("suggestions") { list.adapter?.count == 2 }
        assertEquals("Suggested Searches", first.findViewById<TextView>(R.id.text_recent_searches)!!.text)
        val row = list.adapter.getView(1, null, list) as TextView
        assertEquals("Parathas at dawn in Old Delhi", row.text.toString())
        // The span positions are collected from the row's text. The one bold span must start where
        // "Del" appears, so the typed "del" is matched without regard to case.
        val bold = (row.text as Spanned).let { t -> t.getSpans(0, t.length, StyleSpan::class.java).map { t.getSpanStart(it) } }
        assertEquals(listOf(row.text.indexOf("Del")), bold)

        // Picking a suggestion searches it and keeps it; the next visit lists it as a recent search.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertEquals("\"Delhi Diaries\"", first.findViewById<TextView>(R.id.search_text)!!.text)
        // Waiting for the results makes sure the picked suggestion has been saved before the
        // activity is opened a second time.
        first.page<TopSearchFragment>()

        val next = open()
        val recent = next.findViewById<ListView>(R.id.search_history_list)!!
        assertEquals("Recent Searches", next.findViewById<TextView>(R.id.text_recent_searches)!!.text)
        // Only the one suggestion that was picked is listed, not the suggestion that was left.
        assertEquals(listOf("Delhi Diaries"), (0 until recent.adapter.count).map { recent.adapter.getItem(it) })
        recent.performItemClick(recent.adapter.getView(0, null, recent), 0, 0)
        assertTrue(next.findViewById<View>(R.id.search_viewPager)!!.visibility == View.VISIBLE)
        assertEquals(listOf("Delhi Diaries"), next.page<SearchPeopleFragment>().rows(R.id.search_people_recycleview, R.id.item_pubYouFollow_name))
    }

    @Test
    fun aKeywordFindsArticlesPeopleAndListingsInEachTab() {
        rule.signIn()
        val a = open().submit("delhi")
        val top = a.page<TopSearchFragment>()
        // The third argument waits for at least three article rows before their texts are read.
        assertEquals(3, top.rows(R.id.top_article_recycleview, R.id.bookmark_item_text, 3).size)
        assertEquals(listOf("Delhi Diaries"), top.rows(R.id.top_people_recycleview, R.id.item_pubYouFollow_name))
        val seeAll = top.v<TextView>(R.id.seeall_articles)
        // The see-all link shows the total number of article matches in parentheses.
        assertEquals("SEE ALL (13)", seeAll.text)
        seeAll.performClick()
        // Tab position 1 is the article tab, the one whose fragment is checked next.
        assertEquals(1, a.findViewById<TabLayout>(R.id.search_tab)!!.selectedTabPosition)

        assertTrue("Parathas at dawn in Old Delhi" in
            a.page<ArticleSearchFragment>().rows(R.id.search_article_recycleview, R.id.bookmark_item_text))
        assertEquals(listOf("Delhi Diaries"),
            a.page<SearchPeopleFragment>().rows(R.id.search_people_recycleview, R.id.item_pubYouFollow_name))
        val listings = a.page<ListingSearchFragment>()
        val address = listings.row(R.id.search_listing_recycleview, R.id.search_listing_item_name, "Chandni Kebab House")
            .v<TextView>(R.id.search_listing_item_address)
        // The address is awaited separately because it can fill in after the row itself is shown.
        rule.await("address") { address.text == "Lane 4, near the mosque steps, Old Delhi" }
    }

    @Test
    fun aKeywordThatFindsNothing() {
        rule.signIn()
        val a = open().submit("zzqx")
        val top = a.page<TopSearchFragment>()
        rule.await("no top results") { top.shown(R.id.no_searchTop_layout) }
        // The message is a fixed sentence, a line break, then the query as it was typed.
        assertEquals("Sorry we didn't find any results for\nzzqx", top.v<TextView>(R.id.no_searchTop_txt).text)
        assertTrue(!top.shown(R.id.top_article_layout) && !top.shown(R.id.top_people_layout))
        val pages = listOf(a.page<ArticleSearchFragment>() to R.id.no_searchArticle_layout,
            a.page<SearchPeopleFragment>() to R.id.no_searchPeople_layout,
            a.page<ListingSearchFragment>() to R.id.no_searchListing_layout)
        // Every tab must reach its own empty layout, checked together in one wait.
        rule.await("no results in every tab") { pages.all { (page, empty) -> page.shown(empty) } }
    }

    @Test
    fun aServerThatFailsShowsErrorStates() {
        rule.signIn()
        rule.backend.stop()
        val a = open().submit("delhi")
        val pages = listOf(a.page<TopSearchFragment>() to listOf(R.id.searchTop_server_error, R.id.search_top_retry_layout),
            a.page<ArticleSearchFragment>() to listOf(R.id.searchArticle_server_error, R.id.search_article_retry_layout),
            a.page<SearchPeopleFragment>() to listOf(R.id.searchPeople_server_error, R.id.search_people_retry_layout),
            a.page<ListingSearchFragment>() to listOf(R.id.searchListing_server_error, R.id.search_listing_retry_layout))
        // A tab passes if it shows either of its two error views, its server error or its retry
        // layout.
        rule.await("an error state in every tab") { pages.all { (page, errors) -> errors.any { page.shown(it) } } }
    }

    @Test
    fun aPeopleRetryOfflineKeepsOneSetOfObservers() {
        rule.signIn()
        rule.backend.stop()
        // With no active network reported, the people tab can only show its retry layout.
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val a = open().submit("delhi")
        val people = a.page<SearchPeopleFragment>()
        val fragment = a.supportFragmentManager.fragments.single { it is SearchPeopleFragment }
        // Counts the observers on both the fragment's lifecycle and its view's lifecycle, so
        // observers added to either would be caught.
        fun observers() = listOf(fragment.lifecycle, fragment.viewLifecycleOwner.lifecycle).sumOf { (it as LifecycleRegistry).observerCount }
        rule.await("the retry") { people.shown(R.id.search_people_retry_layout) }
        val before = observers()
        repeat(2) {
            people.v<View>(R.id.refresh_search_people).performClick()
            rule.await("the retry again") { people.shown(R.id.search_people_retry_layout) }
        }
        // Two retries that fail again must leave the observer count where it was before them.
        assertEquals(before, observers())
    }

    @Test
    fun topPutsPeopleFirstWhenMorePeopleMatch() {
        rule.signIn()
        val top = open().submit("beat").page<TopSearchFragment>()
        top.row(R.id.top_people_recycleview, R.id.item_pubYouFollow_name, "City Beat")
        // A top of 0 puts the people section at the start of its parent, ahead of the articles
        // section, which is hidden.
        assertEquals(0, top.v<View>(R.id.top_people_layout).top)
        assertTrue(!top.shown(R.id.top_article_layout))
    }

    @Test
    fun peopleRowsFollowAndOpenProfiles() {
        rule.signIn()
        val a = open().submit("a")
        val people = a.page<SearchPeopleFragment>()
        val city = people.row(R.id.search_people_recycleview, R.id.item_pubYouFollow_name, "City Beat")
        val follow = city.v<TextView>(R.id.item_pubsYouFollow_follow_text)
        rule.await("follow state") { follow.text == "FOLLOW" }
        follow.performClick()
        // The signed-in person's record in the backend store, used to check that the follow
        // reached the server.
        val asha = rule.backend.store.person("asha")!!
        rule.await("followed at the backend") { "citybeat" in asha.following }
        // Suggestions for "a" that come after the search leave the results uncovered.
        assertEquals(View.GONE, a.findViewById<View>(R.id.search_histroy_layout)!!.visibility)

        // nextStartedActivity removes the intent it returns, so each later call reads the next
        // activity started.
        city.performClick()
        val profile = shadowOf(a).nextStartedActivity
        assertEquals(PublishersProfile::class.java.name, profile.component?.className)
        assertEquals("citybeat", profile.getStringExtra("publisher_id"))
        people.row(R.id.search_people_recycleview, R.id.item_pubYouFollow_name, "Asha Rao").performClick()
        assertEquals(UserProfile::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun resultListsAddALoadingRowAndRowsBoundAgainObserveNoMore() {
        rule.signIn()
        val a = open().submit("a")
        val top = a.page<TopSearchFragment>()
        top.rows(R.id.top_article_recycleview, R.id.bookmark_item_text, 3)
        top.rows(R.id.top_people_recycleview, R.id.item_pubYouFollow_name, 3)
        val articles = a.page<ArticleSearchFragment>().apply { rows(R.id.search_article_recycleview, R.id.bookmark_item_text, 3) }
        val people = a.page<SearchPeopleFragment>().apply { rows(R.id.search_people_recycleview, R.id.item_pubYouFollow_name, 5) }
        val lists = arrayOf<RecyclerView>(top.v(R.id.top_article_recycleview), top.v(R.id.top_people_recycleview),
            articles.v(R.id.search_article_recycleview), people.v(R.id.search_people_recycleview))
        // Rebinding the four lists twice must leave the same observer count both times, so binding
        // a row again adds no observers.
        assertEquals(rule.observersAfterRebinding(a, *lists), rule.observersAfterRebinding(a, *lists))
        (lists[2].adapter as SearchArticleAdapter).let { rule.loadingRow(it, it::setNetworkState) }
        (lists[3].adapter as SearchPeopleAdapter).let { rule.loadingRow(it, it::setNetworkState) }
        // Each call names the list, the view to tap and a second view in the row.
        rule.tapWhileRebinding(lists[2], R.id.item_like_button, R.id.bookmark_item_img)
        rule.tapWhileRebinding(lists[3], R.id.item_pubsYouFollow_follow_text, R.id.main_pubsyoufollow_item)
    }

    @Test
    fun topRowsShownAgainForAnotherPersonOrArticleShowAndActForThem() {
        rule.signIn()
        val a = open().submit("a")
        val top = a.page<TopSearchFragment>()
        top.rows(R.id.top_people_recycleview, R.id.item_pubYouFollow_name, 3)
        top.rows(R.id.top_article_recycleview, R.id.bookmark_item_text, 3)
        val asha = rule.backend.store.person("asha")!!
        val people = top.v<RecyclerView>(R.id.top_people_recycleview).adapter as TopPeopleAdapter
        // The holder at position 2 is kept; the rows shown next are bound into this same holder.
        val person = top.v<RecyclerView>(R.id.top_people_recycleview).findViewHolderForAdapterPosition(2) as TopPeopleAdapter.FeedsViewHolder
        fun show(p: FollowFollowingListObject) {
            // The adapter's list is changed in place, and notifyItemChanged with a payload binds
            // the same holder again instead of creating a new one.
            people.user[2] = p
            people.notifyItemChanged(2, 0)
            rule.await(p.username) { person.item_name.text == p.displayName }
        }
        // The follow button is tapped for the person first shown in the row, before the row is
        // bound to anyone else.
        person.item_follow_text.performClick()
        show(FollowFollowingListObject(null, "asha", "Asha Rao", null))
        // The signed-in person's own row hides the follow button, as INVISIBLE, and the post
        // count, as GONE.
        assertEquals(listOf(View.INVISIBLE, View.GONE), listOf(person.item_follow_text.visibility, person.item_posts.visibility))
        // The fifth argument, 2, makes the person's follow button and post count visible again.
        show(FollowFollowingListObject(null, "ravi", "Ravi Mehta", null, 2))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(person.item_follow_text.visibility, person.item_posts.visibility))
        person.item_follow_text.performClick()
        // The tap after rebinding follows the person the row shows now, not the one it showed
        // before.
        rule.await("ravi followed") { "ravi" in asha.following }

        // A like and a bookmark tapped on a row carry over to no item the row shows next.
        val articles = top.v<RecyclerView>(R.id.top_article_recycleview)
        val feed = (articles.adapter as TopArticleAdapter).feed
        val found = a.page<ArticleSearchFragment>().v<RecyclerView>(R.id.search_article_recycleview).adapter as SearchArticleAdapter
        rule.await("search results") { found.currentList?.isNotEmpty() == true }
        // The ids are taken from what the person has already liked or bookmarked and from every
        // top article, so the article swapped in cannot be one of them.
        val seen = asha.liked + asha.bookmarked + feed.map { it.feedEntity?.entityId }
        // x is the first top article that is neither liked nor bookmarked, so the first tap sets
        // both for it.
        val x = feed.indexOfFirst { it.feedEntity?.entityId !in asha.liked + asha.bookmarked }
        val other = found.currentList!!.first { it.feedEntity?.entityId !in seen }
        val row = articles.findViewHolderForAdapterPosition(x) as TopArticleAdapter.FeedsViewHolder
        val tap = { row.feed_like_button.performClick(); row.feed_bookmark_button.performClick() }
        tap()
        feed[x] = other
        articles.adapter!!.notifyItemChanged(x, 0)
        rule.await("the other article") { row.feedTitle.text == other.title }
        // If the row kept the first article's state, this second tap would clear the like and
        // bookmark instead of setting them for the article it now shows.
        tap()
        val id = other.feedEntity?.entityId
        rule.await("liked and bookmarked") { id in asha.liked && id in asha.bookmarked }
    }

    @Test
    fun listingRowsOpenLikeBookmarkAndShare() {
        rule.signIn()
        val a = open().submit("kebab")
        val row = a.page<ListingSearchFragment>()
            .row(R.id.search_listing_recycleview, R.id.search_listing_item_name, "Chandni Kebab House")
        val asha = rule.backend.store.person("asha")!!
        val bookmark = row.v<View>(R.id.search_listing_bookmark_img)
        // The listing starts bookmarked, so the bookmark tap clears it while the like tap sets the
        // like.
        rule.await("bookmarked in the seed") { bookmark.isSelected }
        row.v<View>(R.id.search_listing_bookmark_button).performClick()
        row.v<View>(R.id.search_listing_like_button).performClick()
        rule.await("like and bookmark at the backend") { "l-kebab" in asha.liked && "l-kebab" !in asha.bookmarked }
        rule.await("liked in the app") { row.v<View>(R.id.search_listing_like_img).isSelected && !bookmark.isSelected }

        row.v<View>(R.id.search_listing_share_button).performClick()
        // The share starts a chooser, and the shared intent sits inside it as EXTRA_INTENT; its
        // text ends with the listing's id.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("listingId=l-kebab"))
        row.performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(ListingActivity::class.java.name, open.component?.className)
        assertEquals("l-kebab", open.getStringExtra("listingId"))
        // Opening the row passes the listing's id and the URL of its image to ListingActivity.
        assertTrue(open.getStringExtra("image_url")!!.endsWith("/images/red.png"))
    }
}

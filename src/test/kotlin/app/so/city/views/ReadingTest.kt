/*
 * Robolectric tests that drive the reading screens (home feed, article, listing, photo viewer and
 * related videos) for a signed-in user, then check the text shown and what reached
 * rule.backend.store. openFromFeed builds HomeScreen, taps the title of one feed row and returns
 * the recorded Intent. Each test then builds the target activity from that Intent, because the
 * shadow only records starts and never launches anything. waitPlaying steps the shadow clock by 50
 * ms on every check, so player work that waits on the clock can move forward while the test waits.
 */
package app.so.city.views

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.so.city.AppRule
import app.so.city.R
import app.so.city.pagedListOf
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.CardPhotoViewer
import app.so.city.views.activities.HomeScreen
import app.so.city.views.activities.ListingActivity
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.adapters.RelatedVideoAdapter
import app.so.city.views.adapters.home_screen.HomeScreenFeedAdapter
import app.so.city.views.fragments.home_screen.YourFeed
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Both lookups assert non-null, so an id missing from the hierarchy fails the test right here with
 * a NullPointerException.
 */
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
/**
 * The View form searches only that view's subtree, which keeps a lookup inside one list row when
 * several rows share the same ids.
 */
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

@RunWith(RobolectricTestRunner::class)
class ReadingTest {

    /**
     * Per-test harness: the tests reach the in-memory store through rule.backend.store, shared
     * preferences through rule.prefs and the application through rule.app, and they block on
     * labelled conditions with rule.await.
     */
    @get:Rule
    val rule = AppRule()

    @Before
    fun setUp() {
        rule.signIn()
    }

    /** Taps the home feed row at position (its title) and returns the screen it starts. */
    private fun openFromFeed(position: Int): Intent {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val list = home.v<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
        // A missing adapter counts as zero items. Tapping row 1, for example, needs at least two
        // items before the wait ends.
        rule.await("the feed") { (list.adapter?.itemCount ?: 0) > position }
        // Only laid-out rows have a view holder, and findViewHolderForAdapterPosition gives null
        // until the row is bound, so the row is scrolled in first and then awaited.
        list.scrollToPosition(position)
        rule.await("the feed row") { list.findViewHolderForAdapterPosition(position) != null }
        // Article rows and video rows keep their titles in different fields. Any other holder type
        // clicks nothing, so no start is recorded and the !! below throws.
        when (val row = list.findViewHolderForAdapterPosition(position)) {
            is HomeScreenFeedAdapter.FeedsViewHolder -> row.feed_title.performClick()
            is HomeScreenFeedAdapter.VideoViewHolder -> row.video_title.performClick()
        }
        return shadowOf(home).nextStartedActivity!!
    }

    /** rule.await with the clock running, which the players' own threads wait on. */
    private fun waitPlaying(what: String, done: () -> Boolean) =
        rule.await(what) { ShadowSystemClock.advanceBy(Duration.ofMillis(50)); done() }

    /**
     * Reads the TextView with the given id from each attached child in layout order, so it sees
     * only rows on screen and first() is the topmost shown row.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it)!!.v<TextView>(id).text.toString() }

    @Test
    fun articleFromFeedShowsTextAndRelatedAndLikes() {
        val article = Robolectric.buildActivity(ArticleActivity::class.java, openFromFeed(1)).setup().get()
        val related = article.v<RecyclerView>(R.id.related_articles_list)
        rule.await("the related posts") { related.childCount > 0 }
        assertEquals("Five quiet corners of Lodhi Garden", article.v<TextView>(R.id.article_title).text.toString())
        assertTrue(article.v<TextView>(R.id.article_introduction).text.startsWith("The garden is busiest"))
        assertEquals("Step-well walk near Connaught Place", texts(related, R.id.related_feed_title).first())

        // This is the store's own collection, and the server's like action adds to it in place, so
        // the await below sees the change through this reference.
        val liked = rule.backend.store.person("asha")!!.liked
        assertFalse("d02" in liked)
        article.v<View>(R.id.article_like_button).performClick()
        rule.await("the like at the backend") { "d02" in liked }
    }

    @Test
    fun feedLoadingRowFollowsTheItemsAndAPostWithoutInterestsIsLiked() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val list = home.v<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
        rule.await("the feed") { list.findViewHolderForAdapterPosition(0) is HomeScreenFeedAdapter.FeedsViewHolder }
        val adapter = list.adapter as HomeScreenFeedAdapter
        val items = adapter.currentList!!.size
        // false adds one trailing row after the items and true removes it again: with 10 items,
        // itemCount goes to 11 and then back to 10.
        adapter.setNetworkState(false)
        assertEquals(items + 1, adapter.itemCount)
        adapter.setNetworkState(true)
        assertEquals(items, adapter.itemCount)

        // The first post as a server may send it, with an empty interests list, in place of the
        // screen's own list.
        val feed = home.supportFragmentManager.fragments.single { it is YourFeed }
        (YourFeed::class.java.getDeclaredField("feeds").apply { isAccessible = true }.get(feed) as LiveData<*>).removeObservers(feed.viewLifecycleOwner)
        // With the fragment no longer observing its feeds LiveData, nothing replaces the list
        // submitted here. copy keeps every field of the first post except interests.
        val post = adapter.getItem(0)!!.copy(interests = ArrayList())
        // Clearing first makes the one-post list apply as new, instead of being diffed against the
        // pages shown before.
        adapter.submitList(null)
        adapter.submitList(pagedListOf(post))
        rule.await("the post") { list.findViewHolderForAdapterPosition(0) is HomeScreenFeedAdapter.FeedsViewHolder }
        (list.findViewHolderForAdapterPosition(0) as HomeScreenFeedAdapter.FeedsViewHolder).like_button.performClick()
        rule.await("the like at the backend") { "d01" in rule.backend.store.person("asha")!!.liked }
    }

    /** Rows scrolled away and back are bound again: each then follows its own item alone. */
    @Test
    fun reboundFeedRowsFollowOnlyTheirItem() {
        // commit() writes synchronously, so the name is stored before the home screen is built.
        // The check below expects the follow button hidden on exactly the posts created by this
        // name.
        rule.prefs.edit().putString("username", "delhidiaries").commit()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val list = home.v<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
        rule.await("the feed") { (list.adapter?.itemCount ?: 0) > 10 }
        val adapter = list.adapter as HomeScreenFeedAdapter
        // RecyclerView's private list of scroll listeners, read by reflection so it can be counted
        // after each pass.
        val scrollListeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        fun pass(): List<Int> {
            // Twenty steps of 400 px down and twenty of 400 px up bring the list back to its
            // start, so both passes see the same rows; idling after each step runs the posted
            // binds before rows are checked.
            for (dy in List(20) { 400 } + List(20) { -400 }) {
                list.scrollBy(0, dy)
                shadowOf(Looper.getMainLooper()).idle()
                for (row in (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }) {
                    val follow = (row as? HomeScreenFeedAdapter.FeedsViewHolder)?.follow_button
                        ?: (row as? HomeScreenFeedAdapter.VideoViewHolder)?.video_follow_button ?: continue
                    // The follow button shows on others' posts only.
                    assertEquals(adapter.getItem(row.adapterPosition)!!.createdBy != "delhidiaries", follow.visibility == View.VISIBLE)
                }
            }
            return listOf((home.lifecycle as LifecycleRegistry).observerCount, (scrollListeners.get(list) as List<*>).size)
        }
        // The first pass binds rows and settles the counts. Equal results from a second pass show
        // that rebinding adds no lifecycle observers or scroll listeners; one extra per bind would
        // make the second list larger.
        assertEquals(pass(), pass())
    }

    @Test
    fun articleNotStoredIsFetchedOrShowsTheError() {
        val intent = Intent(rule.app, ArticleActivity::class.java)
            .putExtra("articleId", "d05").putExtra("publisher", "citybeat").putExtra("origin", "notificationActivity")
        val article = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val entries = article.v<ViewGroup>(R.id.article_entries)
        rule.await("the fetched article") { entries.childCount == 3 }
        assertEquals("Street food lanes you should walk", article.v<TextView>(R.id.article_title).text.toString())

        // putExtra changes and returns the same Intent, so the publisher and origin stay and only
        // the id changes, to one the store has no item for.
        val unknown = Robolectric.buildActivity(ArticleActivity::class.java, intent.putExtra("articleId", "nope")).setup().get()
        rule.await("the error") { unknown.v<View>(R.id.article_server_error).visibility == View.VISIBLE }
        // On the error, the loading view is removed from layout, not merely made invisible.
        assertEquals(View.GONE, unknown.v<View>(R.id.article_loading_view).visibility)
    }

    @Test
    fun listingShowsDetailsAndPhotos() {
        val intent = Intent(rule.app, ListingActivity::class.java).putExtra("listingId", "l-kebab")
        val listing = Robolectric.buildActivity(ListingActivity::class.java, intent).setup().get()
        val info = listing.v<RecyclerView>(R.id.listingDetails_recycler_view)
        rule.await("the listing") { info.childCount > 0 }
        assertEquals("Chandni Kebab House", listing.v<TextView>(R.id.listing_title).text.toString())
        assertEquals(7, info.adapter!!.itemCount)
        assertTrue(texts(info, R.id.card_info_description).contains("Mughlai"))

        listing.v<View>(R.id.more_photo_text).performClick()
        // The tap only recorded an intent; building CardPhotoViewer from it stands in for the
        // launch.
        val photos = Robolectric.buildActivity(CardPhotoViewer::class.java, shadowOf(listing).nextStartedActivity).setup().get()
        val pager = photos.v<ViewPager>(R.id.card_photos_viewpager)
        assertEquals(2, pager.adapter!!.count)
        rule.await("the first photo") { pager.findViewById<View>(R.id.card_single_image) != null }
    }

    @Test
    fun videoFromFeedListsRelatedVideos() {
        val intent = openFromFeed(2).putExtra("video_des", "Come by https://maps.google.com/?q=28.6129,77.2295&z=15")
        assertEquals(RelatedVideoFeed::class.java.name, intent.component!!.className)
        val video = Robolectric.buildActivity(RelatedVideoFeed::class.java, intent).setup().get()
        // A maps link in the description asks for directions to the place it names.
        val des = video.v<TextView>(R.id.first_video_description)
        // Picks the URLSpan that carries the maps address. first throws if the description got no
        // such link.
        val link = (des.text as Spanned).getSpans(0, des.length(), URLSpan::class.java).first { "maps" in it.url }
        // Calls the movement method's private dispatchUrlClick by reflection, so its URL click
        // handling runs without faking touch events on the text.
        BetterLinkMovementMethod::class.java.getDeclaredMethod("dispatchUrlClick", TextView::class.java, ClickableSpan::class.java)
            .apply { isAccessible = true }.invoke(des.movementMethod, des, link)
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=28.6129,77.2295", shadowOf(video).nextStartedActivity.dataString)
        assertEquals("Sunset at India Gate", video.v<TextView>(R.id.first_video_title1).text.toString())
        val list = video.v<RecyclerView>(R.id.relatedVideos_recycler_View)
        rule.await("the related videos") { list.childCount > 0 }
        assertEquals("A morning at the flower market", texts(list, R.id.video_title1).first())

        // The header and a tapped row play: their pictures give way to the players, and no error shows.
        waitPlaying("the header playing") { video.v<View>(R.id.first_video_thumbnail).visibility == View.INVISIBLE }

        // The header's own controls show its position: at 00:05 it counts a view; collapsed, it sends the time watched.
        val header = rule.backend.store.item("d03")!!
        val headerViews = header.views
        val headerPlayer = video.v<PlayerView>(R.id.first_video_player).player!!
        // Both conditions must hold: the header has played past 5000 ms, and its view count has
        // risen above the snapshot taken before.
        waitPlaying("a view at five seconds") { header.views > headerViews && headerPlayer.currentPosition > 5_000 }
        video.v<AppBarLayout>(R.id.related_appBarLayout).setExpanded(false, false)
        // The server's view-time route adds each duration it receives to watchTime, so this waits
        // until at least 5000 ms has arrived in total.
        rule.await("the header's time watched") { header.watchTime >= 5_000 }
        val row = list.getChildAt(0)!!
        val frame = row.v<ViewGroup>(R.id.video_view_layout)
        // Later children draw on top, so a higher index puts the thumbnail over the player until
        // playback hides it.
        assertTrue(frame.indexOfChild(row.v(R.id.video_thumbnail)) > frame.indexOfChild(row.v(R.id.video_player)))
        row.v<View>(R.id.video_thumbnail).performClick()
        waitPlaying("the row playing") { row.v<View>(R.id.video_thumbnail).visibility == View.INVISIBLE }
        assertEquals(View.GONE, video.v<View>(R.id.video_error2).visibility)
        assertEquals(View.GONE, row.v<View>(R.id.video_error1).visibility)

        // Stopped by the next row after more than ten seconds, the row counts a view with the time watched.
        val player = (list.adapter as RelatedVideoAdapter).simpleExoPlayer!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        waitPlaying("ten seconds played") { player.currentPosition > 10_000 }
        val played = rule.backend.store.item("d07")!!
        val views = played.views
        // Tapping the second row's thumbnail starts that row, which stops the first row and sends
        // its view and time watched.
        list.getChildAt(1)!!.v<View>(R.id.video_thumbnail).performClick()
        rule.await("the time watched") { played.watchTime > 10_000 }
        // views is a Double, and a delta of 0.0 asks for exactly one more view.
        assertEquals(views + 1, played.views, 0.0)
    }
}

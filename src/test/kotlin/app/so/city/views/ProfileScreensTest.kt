/*
 * Covers the profile side of the app under Robolectric, backed by AppRule's backend store: the
 * user's profile and edit form, logout, a publisher's page, the follow lists, your posts and
 * bookmarks. Screens are opened with open, which retargets any intent to the reified activity
 * class, so an intent started by one screen can be launched as the next. rows reads entity ids or
 * usernames from whichever paged adapter a list uses, so expected orders compare as plain lists.
 * The adapters' loading row, rebinding and taps during rebinding go through shared rule helpers
 * for each list.
 */
package app.so.city.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.so.city.AppRule
import app.so.city.R
import app.so.city.models.database.SoDatabase
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.views.activities.Bookmarks
import app.so.city.views.activities.ChooseCity
import app.so.city.views.activities.EditUserProfile
import app.so.city.views.activities.LoginActivity
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.PublishersYouFollow
import app.so.city.views.activities.SplashActivity
import app.so.city.views.activities.UserProfile
import app.so.city.views.activities.YourFollowers
import app.so.city.views.activities.YourPosts
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter
import app.so.city.views.adapters.user_profile.PubsYouFollowAdapter
import app.so.city.views.adapters.user_profile.YourFollowersAdapter
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @get:Rule
    val rule = AppRule()

    /**
     * setClass overwrites the intent's component, so an intent taken from nextStartedActivity
     * still opens T. The default empty intent starts T with no extras.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(rule.app, T::class.java)).setup().get()

    private fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()

    private fun Activity.tap(id: Int) = view<View>(id).performClick()

    /** The ids of the entities a screen's paged list holds, in order; null before it has its list. */
    private fun Activity.rows(id: Int): List<String?>? =
        (view<RecyclerView>(id).adapter as? PagedListAdapter<*, *>)?.currentList?.map {
            // Feed-style rows give their feed entity id and follow-list rows their username. Any
            // other item maps to null, so an unexpected adapter yields nulls instead of failing
            // the cast.
            when (it) {
                is app.so.city.models.gson.publisher.PublisherFeedModel -> it.feedEntity?.entityId
                is app.so.city.models.gson.yourPosts.YourPostsFeedObject -> it.feedEntity?.entityId
                is app.so.city.models.gson.bookmarks.UserBookmarksModel -> it.feedEntity?.entityId
                is app.so.city.models.gson.followfollowing.FollowFollowingListObject -> it.username
                else -> null
            }
        }

    /**
     * Opens citybeat's page as if it came from a follow list, and returns it once the header shows
     * the display name.
     */
    private fun publisherPage() = open<PublishersProfile>(Intent().putExtra("publisher_id", "citybeat")
        .putExtra("originActivity", "FollowFollowingActivity")).also { page ->
        rule.await("the publisher's header") { page.text(R.id.profile_name) == "City Beat" }
    }

    @Test
    fun profileShowsTheUserAndTheirCounts() {
        rule.signIn()
        val profile = open<UserProfile>(Intent().putExtra("origin", "other"))
        // Waits on the followers text, then reads the other header fields once it has appeared.
        rule.await("the counts") { profile.text(R.id.profile_followers) == "1 followers" }
        assertEquals("Asha Rao", profile.text(R.id.profile_name))
        assertEquals("Joined Dec 2024", profile.text(R.id.profile_joined))
        assertEquals("2 following", profile.text(R.id.profile_following))
    }

    @Test
    fun anEditWithANewPictureIsSavedAndShown() {
        rule.signIn()
        val profile = open<UserProfile>()
        profile.tap(R.id.user_profile_edit)
        // The edit form opens from the intent the profile's edit button started.
        val edit = open<EditUserProfile>(shadowOf(profile).nextStartedActivity)
        val name = edit.view<EditText>(R.id.edit_profile_name)
        rule.await("the form") { name.text.toString() == "Asha Rao" }

        edit.tap(R.id.edit_profile_change_dp)
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(rule.app.cacheDir, "me.png")
        // Writes an 8x8 PNG into the cache file, so the picker result points at a decodable image.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Save becomes enabled again once the upload ends, so the save below includes the new
        // picture.
        rule.await("the upload") { edit.view<View>(R.id.edit_profile_save).isEnabled }

        name.setText("Asha R.")
        edit.view<EditText>(R.id.edit_profile_bio).setText("Walks and tea.")
        edit.tap(R.id.edit_profile_save)
        // The edit screen finishes at once on save, and the profile shows the change afterwards.
        assertTrue(edit.isFinishing)
        rule.await("the new name on the profile") { profile.text(R.id.profile_name) == "Asha R." }
        assertEquals("Walks and tea.", profile.text(R.id.profile_bio))
        val asha = rule.backend.store.person("asha")!!
        assertEquals("Asha R.", asha.displayName)
        // cloudProfile doubles as the assertion message. The stored picture URL must end with the
        // picked file's name.
        assertTrue(asha.cloudProfile, asha.cloudProfile.endsWith("me.png"))
    }

    @Test
    fun logoutSignsOutAndReturnsToTheStartWithTheTablesEmpty() {
        rule.signIn()
        // Seeds follow, like and bookmark rows that logout must clear. The instance opened here is
        // closed again.
        SoDatabase.getDatabase(rule.app).apply {
            getIsFollowingDao().insertFollowing(FollowingListModel("delhidiaries"))
            getIsLikedDao().insertLiked(LikedListModel("d01"))
            getIsBookmarkedDao().insertBookmarked(BookmarkedListModel("d02"))
        }.close()
        // Sets properties read as a signed-in Google account and a Facebook token, so logout has
        // both to clear.
        System.setProperty("so.google.id", "100000000000000000001")
        System.setProperty("so.google.email", "asha@example.com")
        System.setProperty("so.facebook.token", "token")
        val profile = open<UserProfile>()
        rule.await("the profile") { profile.text(R.id.profile_name) == "Asha Rao" }

        profile.tap(R.id.user_profile_logout)
        rule.await("the start") { profile.isFinishing }
        val start = shadowOf(profile).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, start.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK means going back cannot return to the profile.
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Logout empties the app's preferences completely.
        assertTrue(rule.prefs.all.isEmpty())
        SoDatabase.getDatabase(rule.app).apply {
            assertNull(getUserDao().getUserName())
            // Each sync check returns 0 once its seeded row has been deleted.
            assertEquals(0, getIsFollowingDao().isFollowingSync("delhidiaries"))
            assertEquals(0, getIsLikedDao().isLikedSync("d01"))
            assertEquals(0, getIsBookmarkedDao().isBookmarkedSync("d02"))
        }.close()
        assertNull(GoogleSignIn.getLastSignedInAccount(rule.app))
        assertNull(AccessToken.getCurrentAccessToken())

        // The Google account stays on the device: signing in with it again goes on to the city.
        val login = open<LoginActivity>()
        login.tap(R.id.google_login_button)
        // Answers the Google sign-in request again with RESULT_OK and an empty intent.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivity, Activity.RESULT_OK, Intent())
        rule.await("the next screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(ChooseCity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun aPublishersPageListsItsFeedAndFollows() {
        rule.signIn()
        val page = publisherPage()
        rule.await("the feed") { page.rows(R.id.publisher_feed_recycler_view)?.size == 7 }
        // The list keeps the server's order, which interleaves the two id series.
        assertEquals(listOf("a01", "d05", "a02", "d06", "d08", "a03", "d11"), page.rows(R.id.publisher_feed_recycler_view))
        assertEquals("0 followers", page.text(R.id.profile_followers))

        // The page's loads store the publisher with the count the server gave them after the rows
        // show; a user follows once they are done.
        rule.await("the page's loads") { page.publisherViewModel.status?.value == "completed" }
        // Follows only after the page's loads are done, so a later stored count cannot overwrite
        // the new one.
        page.tap(R.id.publisher_follow)
        rule.await("the follow") { page.text(R.id.publisher_follow) == "FOLLOWING" }
        rule.await("the new count") { page.text(R.id.profile_followers) == "1 followers" }
        assertTrue("citybeat" in rule.backend.store.person("asha")!!.following)

        // The followers list opens for this publisher, marked with source PublisherProfile.
        page.tap(R.id.profile_followers)
        val followers = shadowOf(page).nextStartedActivity
        assertEquals(YourFollowers::class.java.name, followers.component?.className)
        assertEquals("PublisherProfile", followers.getStringExtra("source"))
        assertEquals("citybeat", followers.getStringExtra("publisher"))
    }

    @Test
    fun aFollowThatFailsLeavesThePublisherUnfollowed() {
        rule.signIn()
        val page = publisherPage()
        rule.backend.stop()
        // The request fails at once, on this thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // reset in finally restores the default schedulers even if the tap throws, so later tests
        // run on real io threads.
        try {
            page.tap(R.id.publisher_follow)
        } finally {
            RxJavaPlugins.reset()
        }
        // Runs the main-thread work that the failure queued.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The button, the count and the local follow table all stay at the unfollowed state.
        assertEquals("FOLLOW", page.text(R.id.publisher_follow))
        assertEquals("0 followers", page.text(R.id.profile_followers))
        assertEquals(0, page.isFollowingDao.isFollowingSync("citybeat"))
    }

    @Test
    fun theFollowListsShowWhomTheUserFollowsAndWhoFollowsThem() {
        rule.signIn()
        val profile = open<UserProfile>()
        profile.tap(R.id.profile_following)
        // Opens the following list from the intent the profile started.
        val following = open<PublishersYouFollow>(shadowOf(profile).nextStartedActivity)
        rule.await("the following") { following.rows(R.id.pubsYouFollow_recycler_view)?.size == 2 }
        // Lists the followed usernames in server order.
        assertEquals(listOf("delhidiaries", "trailtales"), following.rows(R.id.pubsYouFollow_recycler_view))
        assertEquals("Users you Follow", following.text(R.id.pubsYouFollow_toolbar_title))
        val pubs = following.view<RecyclerView>(R.id.pubsYouFollow_recycler_view)
        (pubs.adapter as PubsYouFollowAdapter).let { rule.loadingRow(it, it::setNetworkState) }
        // Checks the adapter's loading row through its setNetworkState. Two rebind rounds must
        // then leave equal observer counts, so rebinding adds none.
        assertEquals(rule.observersAfterRebinding(following, pubs), rule.observersAfterRebinding(following, pubs))
        // The tap is made on the follow text inside a row while rows are rebinding.
        rule.tapWhileRebinding(pubs, R.id.item_pubsYouFollow_follow_text, R.id.main_pubsyoufollow_item)

        profile.tap(R.id.profile_followers)
        val followers = open<YourFollowers>(shadowOf(profile).nextStartedActivity)
        rule.await("the followers") { followers.rows(R.id.yourFollowers_recycler_view)?.size == 1 }
        assertEquals(listOf("ravi"), followers.rows(R.id.yourFollowers_recycler_view))
        assertEquals("Your Followers", followers.text(R.id.yourfollowers_toolbar_title))
        val fans = followers.view<RecyclerView>(R.id.yourFollowers_recycler_view)
        (fans.adapter as YourFollowersAdapter).let { rule.loadingRow(it, it::setNetworkState) }
        // The followers list reuses the following list's row ids, so the same helpers and ids
        // apply.
        assertEquals(rule.observersAfterRebinding(followers, fans), rule.observersAfterRebinding(followers, fans))
        rule.tapWhileRebinding(fans, R.id.item_pubsYouFollow_follow_text, R.id.main_pubsyoufollow_item)
    }

    @Test
    fun yourPostsListTheUsersStories() {
        rule.signIn()
        // Adds a Delhi story straight to the store for the signed-in user.
        rule.backend.store.apply { addStory(person("asha")!!, "story1", "Tea stalls at dusk", "Four stalls.", emptyList(), "delhi", false) }
        val posts = open<YourPosts>()
        rule.await("the posts") { posts.rows(R.id.yourPosts_recycler_view) == listOf("story1") }
        val list = posts.view<RecyclerView>(R.id.yourPosts_recycler_view)
        // The paged list can hold the row before it is laid out, so the test waits for its holder.
        rule.await("the row") { list.findViewHolderForAdapterPosition(0) != null }
        // Post rows show their title in the bookmark item's text view.
        assertEquals("Tea stalls at dusk", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bookmark_item_text)!!.text.toString())
    }

    @Test
    fun bookmarksRetriedOfflineKeepOneSetOfObservers() {
        rule.signIn()
        rule.backend.stop()
        // With neither a backend nor an active network, the screen shows its retry layout.
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val bookmarks = open<Bookmarks>()
        val retry = bookmarks.view<View>(R.id.bm_retry_layout)
        rule.await("the retry") { retry.visibility == View.VISIBLE }
        // The observer count on the activity's lifecycle before any retry. Two retries must leave
        // it unchanged.
        val observers = (bookmarks.lifecycle as LifecycleRegistry).observerCount
        repeat(2) {
            bookmarks.tap(R.id.refresh_bm)
            rule.await("the retry again") { retry.visibility == View.VISIBLE }
        }
        assertEquals(observers, (bookmarks.lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun bookmarksListWhatWasBookmarked() {
        rule.signIn()
        // d07 is bookmarked on the backend only, and it must come first, before d03 and d02.
        rule.backend.store.person("asha")!!.bookmarked.add("d07")
        val bookmarks = open<Bookmarks>()
        rule.await("the bookmarks") { bookmarks.rows(R.id.bookmarks_recycler_view)?.size == 3 }
        assertEquals(listOf("d07", "d03", "d02"), bookmarks.rows(R.id.bookmarks_recycler_view))
        val list = bookmarks.view<RecyclerView>(R.id.bookmarks_recycler_view)
        (list.adapter as BookmarkFeedAdapter).let { rule.loadingRow(it, it::setNetworkState) }
        assertEquals(rule.observersAfterRebinding(bookmarks, list), rule.observersAfterRebinding(bookmarks, list))
        // Bookmark rows take the like button from both the feed and the video row layouts.
        rule.tapWhileRebinding(list, R.id.item_like_button, R.id.video_item_like_button)
    }
}

/*
 * Drives the app's start-up screens under Robolectric against the local backend that AppRule
 * provides. Each test builds activities, taps their views and follows the intents they start to
 * reach the next screen. Expected feed contents are computed from rule.backend.store rather than
 * written out, so the assertions follow whatever the store holds for a city or interest. Screens
 * load asynchronously, so checks on network or database results go through rule.await with a
 * condition instead of asserting at once. Some tests stop the backend or swap HomeScreen's
 * Retrofit client to reach its failure paths.
 */
package app.so.city

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.SoDatabase
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.ChooseCity
import app.so.city.views.activities.FilterHomeFeed
import app.so.city.views.activities.FilterScreen
import app.so.city.views.activities.HomeScreen
import app.so.city.views.activities.InterestActivity
import app.so.city.views.activities.LoginActivity
import app.so.city.views.activities.OnBoarding
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.SplashActivity
import app.so.city.views.fragments.home_screen.YourFeed
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The start: launcher, sign-in, interests and city to the home feed, and the home screen's jobs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Supplies the app, its preferences, the backend with its store, sign-in and the await helper
     * that every test here relies on.
     */
    @get:Rule
    val rule = AppRule()

    /**
     * Builds the activity class named by the intent's component and runs it through setup, passing
     * the intent so its extras reach the screen. The intent must carry an explicit component, or
     * the !! throws. The cast to T is unchecked, so a wrong type argument only fails where the
     * result is used.
     */
    private fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get() as T

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so two calls give
     * successive intents. Because the return type is non-null, an activity that started nothing
     * makes this throw rather than return null.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** The titles a feed list holds, and the one its first row shows. */
    private fun titles(list: RecyclerView): List<String> =
        (list.adapter as PagedListAdapter<*, *>).currentList.orEmpty().map { (it as? FeedModel)?.title ?: (it as FilterFeedModel).title }

    /**
     * Reads what is rendered, not the adapter's data. It is null while no row is laid out or the
     * row has no feed_title view.
     */
    private fun firstRow(list: RecyclerView) = list.getChildAt(0)?.findViewById<TextView>(R.id.feed_title)?.text?.toString()

    /**
     * Returns the list only after at least one row is laid out, so callers can read child 0
     * straight away. An empty feed leaves this waiting in rule.await.
     */
    private fun homeFeed(home: HomeScreen): RecyclerView {
        val list = home.requireViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View)
        rule.await("the home feed") { list.childCount > 0 }
        return list
    }

    /**
     * Gives the order the feed lists are compared against: the city's store items, newest
     * publishDate first. With interest null every item of the city counts. For example,
     * titles("delhi", "foodAndNightlife") keeps only the Delhi items whose interests include that
     * key.
     */
    private fun titles(city: String, interest: String? = null) = rule.backend.store.items
        .filter { it.city == city && (interest == null || interest in it.interests) }
        .sortedByDescending { it.publishDate }.map { it.title }

    /**
     * Sets the process-wide properties that the sign-in flow reads as its Google account. A null
     * email sets no email property, and the refused-login test relies on this to present an
     * account without one.
     */
    private fun googleAccount(email: String?) {
        System.setProperty("so.google.id", "200000000000000000009")
        email?.let { System.setProperty("so.google.email", it) }
    }

    @Test
    fun newUserGoesFromTheLauncherToTheHomeFeed() {
        googleAccount("neha@example.com")
        // For a new user, the splash screen's started intent is the onboarding screen. That intent
        // is launched directly, so no real activity stack is involved.
        val onBoarding = launch<OnBoarding>(next(launch<SplashActivity>(Intent(rule.app, SplashActivity::class.java))))
        onBoarding.onFinishButtonPressed()
        // The login screen is the intent that onboarding started when it finished.
        val login = launch<LoginActivity>(next(onBoarding))
        login.requireViewById<View>(R.id.google_login_button).performClick()
        // Answers the sign-in request with RESULT_OK and an empty intent. The next screen is only
        // started after the server replies, which is why the test waits for it.
        shadowOf(login).receiveResult(next(login), Activity.RESULT_OK, Intent())
        rule.await("the next screen") { shadowOf(login).peekNextStartedActivity() != null }

        val interests = launch<InterestActivity>(next(login))
        val choices = interests.requireViewById<ListView>(R.id.interest_list)
        // Clicks position 8 with id 8. The checks below expect music to be the only chosen
        // interest, so the list must keep music at that position.
        choices.performItemClick(choices, 8, 8L)
        interests.requireViewById<View>(R.id.interest_done).performClick()
        // LiveData only delivers values while it has an active observer. The empty observeForever
        // keeps the user row live until it shows the saved interests.
        val row = interests.interestViewModel.getUser().apply { observeForever { } }
        rule.await("interests on the user row") { row.value?.interests == listOf("music") }
        // The interest must also reach the backend's copy of the user, not just the local row.
        assertEquals(listOf("music"), rule.backend.store.person("neha")!!.interests)

        val chooseCity = launch<ChooseCity>(next(interests))
        val cities = chooseCity.requireViewById<RecyclerView>(R.id.choosecity_recycler_view)
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, so position 5
        // must be on screen. The feed checks below expect it to be Delhi.
        cities.findViewHolderForAdapterPosition(5)!!.itemView.requireViewById<View>(R.id.single_city_item_main).performClick()
        val list = homeFeed(launch(next(chooseCity)))
        // The rendered first row must already show the newest Delhi title, before the whole paged
        // list is compared.
        assertEquals(titles("delhi").first(), firstRow(list))
        rule.await("the city's feed") { titles(list) == titles("delhi") }
    }

    @Test
    fun refusedLoginShowsItsErrorAndStays() {
        // An account without an email: the server refuses it.
        googleAccount(null)
        // Counts action_login events before the failed attempt. The count after it must be the
        // same, which shows a refused login tracks nothing.
        val events = FirebaseAnalytics.getInstance(rule.app).events
        val logins = events.count { it.first == "action_login" }
        assertNull(shadowOf(failedLogin()).nextStartedActivity)
        assertEquals("no login tracked", logins, events.count { it.first == "action_login" })
    }

    @Test
    fun googleLoginWithoutItsProfileShowsTheError() {
        googleAccount("neha@example.com")
        System.setProperty("so.people.url", "http://127.0.0.1:1/") // the People API can't be reached
        assertNull(shadowOf(failedLogin()).nextStartedActivity)
    }

    /**
     * Runs LoginActivity with no intent and answers the sign-in request with RESULT_OK. It then
     * waits until the error view is shown and the button is enabled again, so the returned screen
     * has settled in its failed state. Callers then check that it started nothing.
     */
    private fun failedLogin(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.requireViewById<View>(R.id.google_login_button).performClick()
        shadowOf(login).receiveResult(next(login), Activity.RESULT_OK, Intent())
        rule.await("the error") {
            login.requireViewById<View>(R.id.login_error).isShown && login.requireViewById<View>(R.id.google_login_button).isEnabled
        }
        return login
    }

    @Test
    fun aNewCityReloadsTheHomeFeed() {
        // With no argument, signIn yields a user whose home feed is Delhi's, as the first
        // assertion expects.
        rule.signIn()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        assertEquals(titles("delhi").first(), firstRow(homeFeed(home)))

        val chooseCity = Robolectric.buildActivity(ChooseCity::class.java).setup().get()
        // Position 0 of the city list is expected to be Agra.
        chooseCity.requireViewById<RecyclerView>(R.id.choosecity_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.single_city_item_main).performClick()
        val list = homeFeed(launch(next(chooseCity)))
        // Checks both the adapter's list and the rendered first row, so stale Delhi rows on screen
        // would also fail the test.
        rule.await("the Agra feed") { titles(list) == titles("agra") && firstRow(list) == titles("agra").first() }
        // The previous city's items are gone from the stored feed.
        assertEquals(titles("agra").size, SoDatabase.getDatabase(rule.app).run { getFeedDao().getFeeds().also { close() } })
    }

    @Test
    fun aFeedRowLikesAndFollows() {
        // The username returned by signIn is the key for the backend's person record.
        val user = rule.signIn("neha@example.com").username
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // Row 0 is the newest Delhi item, which the checks below expect to be d01 from
        // delhidiaries.
        val row = homeFeed(home).getChildAt(0)
        row.requireViewById<View>(R.id.like_button).performClick()
        row.requireViewById<View>(R.id.feed_pub_follow_btn).performClick()
        val me = rule.backend.store.person(user)!!
        // The backend must hold exactly this one liked item and this one followed publisher.
        rule.await("the like and the follow") { me.liked == setOf("d01") && me.following == setOf("delhidiaries") }
        rule.await("the row showing both") {
            // isFollowingSync returns 1 once the local follow table holds the publisher.
            row.requireViewById<View>(R.id.feed_like_image).isSelected && home.isFollowingDao.isFollowingSync("delhidiaries") == 1
        }
    }

    /** The observers on a fragment's and its view's lifecycles. */
    private fun observers(f: Fragment) = listOf(f.lifecycle, f.viewLifecycleOwner.lifecycle).sumOf { (it as LifecycleRegistry).observerCount }

    @Test
    fun aRefreshAfterAFailedFeedRegistersTheFeedOnce() {
        rule.signIn()
        // With the backend stopped, the feed request fails and the empty layout shows.
        rule.backend.stop()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val empty = home.requireViewById<View>(R.id.no_homeFeed_layout)
        rule.await("the empty feed") { empty.visibility == View.VISIBLE }
        val feed = home.supportFragmentManager.fragments.single { it is YourFeed }
        // Sums the observers on the fragment's lifecycle and its view's lifecycle before the
        // retry. A refresh that registered the feed again would raise this count.
        val before = observers(feed)
        home.requireViewById<View>(R.id.refresh_feed).performClick()
        rule.await("the empty feed again") { empty.visibility == View.VISIBLE }
        assertEquals(before, observers(feed))
        // A second decoration added on refresh would make this count 2.
        assertEquals(1, home.requireViewById<RecyclerView>(R.id.yourfeed_fragment_recycler_View).itemDecorationCount)
    }

    @Test
    fun theNewFeedsBannerStaysUntilTheNextScroll() {
        rule.signIn()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val list = homeFeed(home)
        // Scrolls, then idles the main looper so the scroll settles before the banner appears. Any
        // later state change therefore cannot come from this scroll.
        list.smoothScrollBy(0, 300)
        shadowOf(Looper.getMainLooper()).idle()
        // The banner is triggered by posting 2 straight to the view model's morefeed count. The
        // cast requires morefeed to be a MutableLiveData at run time.
        val feed = home.supportFragmentManager.fragments.single { it is YourFeed } as YourFeed
        (feed.feedViewModel.morefeed as MutableLiveData<Int>).postValue(2)
        rule.await("the banner") { home.requireViewById<TextView>(R.id.more_feed).text == "2 New Feeds" }
        // After a further idle with no scroll, the banner must still be visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.more_feed_layout).visibility)
    }

    @Test
    fun aTrendingReplyWithoutItsFeedHidesTheCarousel() {
        rule.signIn()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // This interceptor answers every request with 200 and a body whose success is false, so no
        // request leaves the process.
        val answer = Interceptor { chain -> Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
            .message("OK").body(ResponseBody.create(MediaType.get("application/json"), "{\"success\":false}")).build() }
        // Uses reflection to replace HomeScreen's private retrofit field after setup, so only the
        // fetchData call below uses it. The test depends on the field keeping that name.
        HomeScreen::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(home, Retrofit.Builder()
            .baseUrl("http://127.0.0.1/").client(OkHttpClient.Builder().addInterceptor(answer).build())
            .addConverterFactory(GsonConverterFactory.create()).build())
        home.fetchData()
        rule.await("the carousel hidden") { home.requireViewById<View>(R.id.carouselLayout).visibility == View.GONE }
    }

    @Test
    fun aCategoryShowsTheCitysItemsOfIt() {
        rule.signIn()
        val filters = Robolectric.buildActivity(FilterScreen::class.java).setup().get()
        val categories = filters.requireViewById<ListView>(R.id.filter_list)
        // Tapping the first category starts the filter feed. Its filterquery extra is checked
        // before the screen is launched with it.
        categories.performItemClick(categories, 0, 0L)
        val intent = next(filters)
        assertEquals("foodAndNightlife", intent.getStringExtra("filterquery"))
        val feed = launch<FilterHomeFeed>(intent)
        val list = feed.requireViewById<RecyclerView>(R.id.home_filter_recycler_view)
        // The expected items are Delhi's items with that interest, newest first.
        val expected = titles("delhi", "foodAndNightlife")
        rule.await("the category's items") { titles(list) == expected && firstRow(list) == expected.first() }

        // Opening an item from this feed must tag the started intent with origin FilterHomeFeed.
        list.getChildAt(0).requireViewById<View>(R.id.feed_title).performClick()
        assertEquals("FilterHomeFeed", next(feed).getStringExtra("origin"))
    }

    @Test
    fun theLauncherOpensWhatANotificationOrALinkNames() {
        rule.signIn()
        // Retargets the intent to the splash screen and returns the intent the splash screen
        // starts. setClass keeps the action, data and extras, so only the routing input changes.
        fun routed(intent: Intent) = next(launch<SplashActivity>(intent.setClass(rule.app, SplashActivity::class.java)))

        // Carries the same origin, type and articleId extras that the push service puts on its
        // notification tap.
        val article = routed(Intent().putExtra("origin", "notification").putExtra("type", "ARTICLE").putExtra("articleId", "d01"))
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals("d01", article.getStringExtra("articleId"))
        // A swipeVideo link names the video in its query. The splash screen passes it on as
        // video_id, with origin isFromLink.
        val video = routed(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.city-guide.example/swipeVideo?videoId=d03&city=delhi")))
        assertEquals(listOf(RelatedVideoFeed::class.java.name, "d03", "isFromLink"),
            listOf(video.component!!.className, video.getStringExtra("video_id"), video.getStringExtra("origin")))
        // For a signed-in user, an intent with nothing to route falls through to the home screen.
        assertEquals(HomeScreen::class.java.name, routed(Intent()).component!!.className)
    }
}

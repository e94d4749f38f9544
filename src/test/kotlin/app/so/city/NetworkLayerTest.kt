/*
 * Runs the app's network code against a local backend: the view models and repositories are built
 * by hand from the NetworkModule and StorageModule providers, with a Room database and shared
 * preferences from the Robolectric application. Each test signs in if it needs to, starts a paged
 * list or user action, and waits on the LiveData it watches until the database rows, status
 * strings or server answers match. setUp must run before any helper: it sets the base URL property
 * before the Retrofit is built and stores "current_city" as "delhi", which the feed and search
 * calls rely on. tearDown undoes the property, the database and the subscriptions, so each test
 * starts fresh.
 */
package app.so.city

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.so.city.backend.BackendServer
import app.so.city.models.database.SoDatabase
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.login.LoginModel
import app.so.city.models.gson.login.UserBody
import app.so.city.models.gson.publisher.PublisherBody
import app.so.city.models.network.FeedInterface
import app.so.city.models.network.PublisherFetchInterface
import app.so.city.models.network.UserInterface
import app.so.city.repositories.FeedRepository
import app.so.city.repositories.FollowFollowingRepository
import app.so.city.repositories.InterestsRepository
import app.so.city.repositories.LoginRepository
import app.so.city.repositories.PublisherRepository
import app.so.city.repositories.SearchFeedRepository
import app.so.city.repositories.UserProfileRepository
import app.so.city.viewmodels.FeedViewModel
import app.so.city.viewmodels.FollowFollowingViewModel
import app.so.city.viewmodels.InterestsViewModel
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.UserProfileViewModel
import com.sun.net.httpserver.HttpServer
import dagger.ContextModule
import dagger.NetworkModule
import dagger.StorageModule
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import java.net.InetSocketAddress

/**
 * The network layer against the stand-in backend, joined as Dagger's modules join it: the
 * NetworkModule and StorageModule providers, then the repositories and view models built with
 * the arguments RepositoryModule and ViewModelModule pass them.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private val backend = BackendServer()
    private val network = NetworkModule()
    private val storage = StorageModule()
    /**
     * One CompositeDisposable is shared by every view model a test builds, so tearDown can clear
     * all their subscriptions with one call.
     */
    private val disposables = storage.provideCompositeDisposable()
    private lateinit var context: Context
    private lateinit var retrofit: Retrofit
    private lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var db: SoDatabase

    @Before
    fun setUp() {
        // The port that backend.start returns goes into the base URL. The property is set before
        // provideRetrofit is called, the same order listingPagesWithoutAddressesOrImagesStillLoad
        // follows when it points a new Retrofit at its own server.
        System.setProperty("so.base.url", "http://127.0.0.1:${backend.start(0)}/")
        context = ContextModule(RuntimeEnvironment.getApplication()).providesContext()
        retrofit = network.provideRetrofit(network.provideInterceptor())
        prefs = storage.getSharedPreferences(context)
        editor = storage.getSharedPrefrencesEditor(context)
        db = storage.provideSoDatabase(context)
        // commit writes synchronously, so the city is stored before any repository reads it.
        editor.putString("current_city", "delhi").commit()
    }

    @After
    fun tearDown() {
        // Subscriptions are cleared before the backend stops and the database closes, so no
        // pending call outlives them. Clearing the property stops a later test from picking up
        // this test's port.
        disposables.clear()
        backend.stop()
        db.close()
        System.clearProperty("so.base.url")
    }

    /**
     * Builds the feed view model from the same DAOs and preferences the other helpers use, so
     * likes, follows and bookmarks written through it can be read back through storage's DAOs.
     */
    private fun feedViewModel() = FeedViewModel(
        FeedRepository(
            retrofit, storage.provideFeedDao(db), storage.provideArticleDetailDao(db),
            storage.providePublisherDao(db), prefs, storage.provideIsFollowingDao(db),
            storage.provideIsLikedDao(db), storage.provideIsBookmarkedDao(db)
        ), retrofit, prefs, disposables
    )

    /**
     * The retrofit parameter lets a test search against a different server while keeping the
     * test's database and preferences.
     */
    private fun searchViewModel(retrofit: Retrofit = this.retrofit) = SearchViewModel(
        SearchFeedRepository(
            retrofit, storage.provideArticleDetailDao(db), storage.providePublisherDao(db), prefs,
            storage.provideIsLikedDao(db), storage.provideIsBookmarkedDao(db),
            storage.provideIsFollowingDao(db)
        ), retrofit, storage.provideIsFollowingDao(db), disposables
    )

    /**
     * A LiveData with no active observer may never start its load. An empty observeForever
     * observer keeps it active for the rest of the test; the observer is never removed.
     */
    private fun <T> LiveData<T>.watched(): LiveData<T> = apply { observeForever { } }

    private fun publisherRepository() = PublisherRepository(
        retrofit, storage.provideArticleDetailDao(db), storage.providePublisherFeedDao(db),
        storage.providePublisherDao(db), prefs, storage.provideIsFollowingDao(db), storage.provideIsLikedDao(db),
        storage.provideIsBookmarkedDao(db), storage.provideUserDao(db)
    )

    /**
     * Invalidates the list's data source, as a refresh does: a new list loads the first page again,
     * and the new source's first status reaches the status observed since the list was built.
     */
    private fun <T> assertRefreshes(list: LiveData<PagedList<T>>, status: LiveData<String>?) {
        // The status is observed before the list is watched, so its very first value is recorded.
        // A null status fails here with a NullPointerException.
        val seen = ArrayList<String>().also { seen -> status!!.observeForever { seen += it } }
        list.watched()
        awaitMain("the list") { list.value?.isNotEmpty() == true }
        // The first list is kept so the wait below can tell when a different PagedList instance
        // has replaced it.
        val first = list.value!!
        first.dataSource.invalidate()
        awaitMain("the refreshed list") {
            // The wait passes only when all three hold: a new list, the same size as the first,
            // and the first status value seen twice. If the first status was X, the sequence X,
            // then others, then X again shows that the new source's initial load has posted its
            // status.
            list.value !== first && list.value!!.size == first.size && seen.count { it == seen[0] } == 2
        }
    }

    /**
     * A signed-in user, kept as LoginRepository keeps the login's answer (the sign-in itself runs
     * through its screen in StartTest).
     */
    private fun logIn(): LoginModel {
        // The request blocks on the first emission, so the answer is complete before the
        // repository stores it.
        val answer = retrofit.create(UserInterface::class.java).postUserDetails(
            "google", UserBody(null, "Asha Rao", ACCOUNT, "asha@example.com", null, null, true)
        ).blockingFirst()
        // handleResponse is given the same DAO, Retrofit and editor that the other helpers read,
        // so the stored user is visible to them.
        LoginRepository(storage.provideUserDao(db), retrofit, editor).handleResponse(answer)
        return answer
    }

    /** The newest page of the city's feed, as the backend answers it now. */
    private fun homePage(): List<FeedModel> = retrofit.create(FeedInterface::class.java).getHomeFeeds(
        "delhi", System.currentTimeMillis().toString(), prefs.getString("UserAccessToken", "default"), false
    ).blockingFirst().data!!.feed

    @Test
    fun signedInUserRowTakesInterestsAndProfileEdits() {
        logIn()
        val userDao = storage.provideUserDao(db)
        val row = userDao.getUser().watched()
        awaitMain("the user row") { row.value != null }
        // The Room row and the "username" preference must agree after handleResponse.
        assertEquals(row.value!!.username, prefs.getString("username", null))

        InterestsViewModel(InterestsRepository(userDao, retrofit, prefs, editor), disposables)
            .saveInterests(arrayListOf("foodAndNightlife", "music"), context)
        // The wait compares the whole list, so order matters: interests saved in a different order
        // would not match.
        awaitMain("interests on the row") { row.value?.interests == listOf("foodAndNightlife", "music") }

        UserProfileViewModel(UserProfileRepository(userDao, retrofit, prefs, editor), disposables)
            .updateUserData(null, "blue.png", "Asha R", "Walks", "fb", "ig", "tw", "blog")
        // blogUrl is the last argument, so the wait is keyed on it; the remaining fields are then
        // checked once.
        awaitMain("the profile on the row") { row.value?.blogUrl == "blog" }
        assertEquals("Asha R", row.value!!.displayName)
        assertEquals("blue.png", row.value!!.cloudProfile)
        assertEquals("Walks", row.value!!.description)

        // A second sign-in returns what the server now holds. existing is 1, and the interests and
        // description are the ones set above, which shows the edits reached the backend and not
        // only the local row.
        val again = logIn().data.user
        assertEquals(1, again.existing)
        assertEquals(listOf("foodAndNightlife", "music"), again.interests)
        assertEquals("Walks", again.description)
    }

    @Test
    fun likeAndBookmarkShowLocallyAndInTheNextAnswer() {
        logIn()
        val id = homePage().first().feedEntity!!.entityId!!
        val feed = feedViewModel()
        val liked = storage.provideIsLikedDao(db)
        val bookmarked = storage.provideIsBookmarkedDao(db)

        // Each call carries the action, the item id, 1 to set or 0 to clear, and the item type.
        feed.userAction("like", id, 1, "Articles")
        feed.userAction("bookmark", id, 1, "Articles")
        awaitMain("like and bookmark") { liked.isLikedSync(id) == 1 && bookmarked.isBookmarkedSync(id) == 1 }
        homePage().first { it.feedEntity?.entityId == id }.let {
            assertTrue(it.isLiked)
            assertTrue(it.isBookmarked)
        }

        // Only the like is cleared, so the next answer must still report the bookmark.
        feed.userAction("like", id, 0, "Articles")
        awaitMain("unlike") { liked.isLikedSync(id) == 0 }
        homePage().first { it.feedEntity?.entityId == id }.let {
            assertFalse(it.isLiked)
            assertTrue(it.isBookmarked)
        }
    }

    @Test
    fun followAndUnfollowMoveThePublishersFollowerCount() {
        val token = logIn().data.accessToken
        val following = storage.provideIsFollowingDao(db)
        val publisher = PublisherViewModel(publisherRepository(), retrofit, prefs, disposables)
            .getPublisherFromServer(PUBLISHER).watched()
        awaitMain("the publisher row") { publisher.value != null }
        // The count is read from the local row before any follow, so later comparisons are
        // relative to it.
        val before = publisher.value!!.followedByListLength
        // Asks the server directly, with the signed-in token, so the local row and the backend
        // count are both checked after each change.
        fun served() = retrofit.create(PublisherFetchInterface::class.java)
            .getPublisherDetailFromNetwork(PUBLISHER, PublisherBody(token, 0))
            .blockingFirst().data.primaryDetails.followedByListLength
        val feed = feedViewModel()

        // The follow must move the watched local row and the server's count by exactly one, and
        // the unfollow must move both back to before.
        feed.userFollow(PUBLISHER, 1)
        awaitMain("follow") {
            following.isFollowingSync(PUBLISHER) == 1 && publisher.value!!.followedByListLength == before + 1
        }
        assertEquals(before + 1, served())

        feed.userFollow(PUBLISHER, 0)
        awaitMain("unfollow") {
            following.isFollowingSync(PUBLISHER) == 0 && publisher.value!!.followedByListLength == before
        }
        assertEquals(before, served())
    }

    @Test
    fun homeFeedPagesIntoFeedDaoAndCountsNewerItems() {
        val newest = homePage()
        val feedDao = storage.provideFeedDao(db)
        val feed = feedViewModel()
        // Starting just before the second newest item leaves two newer items for the banner.
        val list = feed.getFromDb(newest[1].publishDate.toString()).watched()
        // network2State is read after getFromDb, so it is the state belonging to that list.
        val state = feed.network2State!!
        // The first page holds 10 items and settles on "completed".
        awaitMain("the first page") { list.value?.size == 10 && state.value == "completed" }

        // Scrolled to its end, the list asks for the older page, and from its front the newer items.
        awaitMain("the older page and the newer items") {
            // loadAround on the last index runs inside the condition, so each check asks again for
            // the page after the current end until the list holds DELHI_ITEMS items.
            list.value!!.run { loadAround(size - 1) }
            list.value!!.size == DELHI_ITEMS
        }
        // getFeeds is compared with the item count, so every loaded item has been stored in the
        // feed table.
        assertEquals(DELHI_ITEMS, feedDao.getFeeds())
        // getMoreFeedStatus is 2, matching the two items newer than the starting date.
        assertEquals(2, feed.getMoreFeedStatus().value)
        val dates = list.value!!.map { it!!.publishDate!! }
        // The merged list stays ordered newest first, and the newest item the backend serves is at
        // its front.
        assertEquals(dates.sortedDescending(), dates)
        assertEquals(newest[0]._id, list.value!![0]!!._id)
    }

    @Test
    fun searchFindsArticlesPeopleAndListings() {
        val search = searchViewModel()
        val listingDao = storage.provideListingDao(db)
        val articles = search.getPagedSearch("food", prefs).watched()
        // status is read right after each search call, so each captured LiveData is the one that
        // call put in place.
        val articlesStatus = search.status!!.watched()
        val people = search.getPagedPeople("beat", prefs).watched()
        val listings = search.getPagedListingSearch("kebab", prefs, listingDao).watched()
        val listingsStatus = search.status!!.watched()

        awaitMain("article results") { articles.value?.isNotEmpty() == true && articlesStatus.value == "completed" }
        awaitMain("people results") { people.value?.any { it!!.username == PUBLISHER } == true }
        awaitMain("listing results") { listings.value?.isNotEmpty() == true && listingsStatus.value == "completed" }
        // The address is looked up by the first listing's id, which shows the listing search
        // stored addresses in its DAO.
        val address = listingDao.getListingAddress(listings.value!![0]!!._id).watched()
        awaitMain("the listing's address") { address.value != null }
    }

    @Test
    fun failedRequestsPostTheErrorStatus() {
        // The backend stops before any view model is built, so every first request fails.
        backend.stop()
        val feed = feedViewModel()
        feed.getFromDb(System.currentTimeMillis().toString()).watched()
        val state = feed.network2State!!
        val search = searchViewModel()
        search.getPagedSearch("food", prefs).watched()
        val searchStatus = search.status!!.watched()

        awaitMain("the feed error") { state.value == "error" }
        // The search reports "error initial", a status distinct from the feed's "error".
        awaitMain("the search error") { searchStatus.value == "error initial" }
        assertEquals(0, storage.provideFeedDao(db).getFeeds())
        // After the failure no feed rows are stored and the count of newer items is never posted.
        assertNull(feed.morefeed!!.value)
    }

    @Test
    fun refreshedListsLoadTheirFirstPageAgain() {
        // The username of the signed-in user is the key for the following and bookmark lists
        // below.
        val username = logIn().data.user.username
        backend.latency = 100
        val search = searchViewModel()
        // Each paged list is refreshed in turn, with the status LiveData its own view model
        // exposes.
        assertRefreshes(search.getPagedSearch("food", prefs), search.status)
        val feed = feedViewModel()
        assertRefreshes(feed.getRelatedVideos("none", arrayListOf("foodAndNightlife"), "delhi", false), feed.status)
        assertRefreshes(feed.getRelatedListing("l-kebab"), feed.status)
        val following = storage.provideIsFollowingDao(db)
        val follows = FollowFollowingViewModel(FollowFollowingRepository(retrofit, prefs, following), following, retrofit, prefs, disposables)
        assertRefreshes(follows.getPagedFollowers("delhidiaries"), follows.status)
        assertRefreshes(follows.getPagedFollowing(username), follows.status)
        val publisher = PublisherViewModel(publisherRepository(), retrofit, prefs, disposables)
        assertRefreshes(publisher.getPagedBookmarks(username), publisher.status)
    }

    @Test
    fun listingPagesWithoutAddressesOrImagesStillLoad() {
        // A server whose listing results come without addresses and images: ten, one more, then none.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val skip = Regex("\"skip\":(\\d+)").find(String(ex.requestBody.readBytes()))!!.groupValues[1]
                // The skip value in the request body chooses the page size. Skip 0 gets 10
                // listings, skip 10 gets 1, and any other skip gets none, which ends the list at
                // 11.
                val count = mapOf("0" to 10, "10" to 1)[skip] ?: 0
                // Each listing carries only an _id, built as l0, l1 and so on, with no address or
                // image fields.
                val answer = "{\"success\":true,\"data\":{\"listingData\":[${List(count) { "{\"_id\":\"l$it\"}" }.joinToString(",")}]}}"
                // A length of 0 makes HttpServer send the body chunked, so its length need not be
                // known beforehand.
                ex.sendResponseHeaders(200, 0)
                ex.responseBody.use { it.write(answer.toByteArray()) }
            }
            start()
        }
        // The backend from setUp keeps running; only the Retrofit built next points at this
        // server.
        System.setProperty("so.base.url", "http://127.0.0.1:${server.address.port}/")
        val search = searchViewModel(network.provideRetrofit(network.provideInterceptor()))
        val listings = search.getPagedListingSearch("kebab", prefs, storage.provideListingDao(db)).watched()
        val status = search.status!!.watched()

        awaitMain("the first page") { listings.value?.size == 10 && status.value == "completed" }
        // loadAround on the last of the 10 rows asks for the page at skip 10.
        listings.value!!.loadAround(9)
        awaitMain("the next page") { listings.value!!.size == 11 && status.value == "completed" }
        // The server is stopped here because tearDown only stops the shared backend.
        server.stop(0)
    }

    private companion object {
        /**
         * The account id sent with every sign-in, so each signed-in test uses the same user.
         */
        const val ACCOUNT = "100000000000000000001"
        const val PUBLISHER = "citybeat"
        /**
         * The number of feed items the backend serves for the city "delhi"; the paging test
         * expects every one of them in the list and in the feed table.
         */
        const val DELHI_ITEMS = 13
    }
}

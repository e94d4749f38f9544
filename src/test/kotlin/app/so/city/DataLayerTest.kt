/*
 * Robolectric tests of the Room database through its DAOs: the like, bookmark and follow flags,
 * paging the feed by date, and the user row with its single-column updates. setUp makes
 * arch-components tasks run on the calling thread, so inserts, queries and LiveData updates finish
 * before the next statement. current() reads a LiveData by attaching an observer that does
 * nothing, so the LiveData computes a value. The database is closed after each test.
 */
package app.so.city

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.so.city.models.database.SoDatabase
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.homeFeed.FeedEntity
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.login.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private lateinit var db: SoDatabase

    @Before
    fun setUp() {
        // LiveData and Room's queries run at once on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Runs disk-IO work inline, so a LiveData query has its value by the time current()
            // returns.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reporting the main thread lets LiveData's setValue and observeForever run on the
            // test thread without their main-thread check failing.
            override fun isMainThread() = true
        })
        db = SoDatabase.getDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        db.close()
        // Restores the default executors, so later tests do not run with the inline ones.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun <T> LiveData<T>.current(): T? {
        // The observer makes the LiveData active, which starts its query. It is never removed, so
        // later changes keep updating value.
        observeForever { }
        return value
    }

    @Test
    fun likeBookmarkAndFollowFlags() {
        val liked = db.getIsLikedDao()
        val bookmarked = db.getIsBookmarkedDao()
        val following = db.getIsFollowingDao()
        val likedLive = liked.isLiked("a1")

        liked.insertLiked(LikedListModel("a1"))
        // A null insert must not throw.
        liked.insertLiked(null)
        bookmarked.insertBookmarked(BookmarkedListModel("a1"))
        bookmarked.insertBookmarked(null)
        following.insertFollowing(FollowingListModel("pub"))

        // The sync form returns a count, 1 for a present id and 0 for a missing one. The LiveData
        // form gives null for a missing id, not 0.
        assertEquals(1, liked.isLikedSync("a1"))
        assertEquals(1, likedLive.current())
        assertEquals(0, liked.isLikedSync("other"))
        assertNull(liked.isLiked("other").current())
        assertEquals(1, bookmarked.isBookmarkedSync("a1"))
        assertEquals(1, bookmarked.isBookmarked("a1").current())
        assertEquals(1, following.isFollowingSync("pub"))
        assertEquals(1, following.isFollowing("pub").current())

        liked.delete("a1")
        bookmarked.delete("a1")
        following.delete("pub")

        assertEquals(0, liked.isLikedSync("a1"))
        // likedLive has stayed observed since its first current() call, so the delete reaches it
        // and value turns null without another read.
        assertNull(likedLive.value)
        assertEquals(0, bookmarked.isBookmarkedSync("a1"))
        assertNull(bookmarked.isBookmarked("a1").current())
        assertEquals(0, following.isFollowingSync("pub"))
        assertNull(following.isFollowing("pub").current())
    }

    @Test
    fun feedIsPagedNewestFirst() {
        val feedDao = db.getFeedDao()
        // Rows are inserted out of date order, so the order checked below comes from the query,
        // not from insertion.
        for ((id, date) in listOf("old" to 1000L, "new" to 3000L, "mid" to 2000L)) {
            feedDao.insertFeed(FeedModel(id, title = id, publishDate = date, interests = arrayListOf("food"),
                feedEntity = FeedEntity("article-$id", "article", 0)))
        }
        // With placeholders off, the paged list holds only loaded rows, so map sees no null slots.
        val config = PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build()
        val paged = LivePagedListBuilder(feedDao.getMoreFeedsSecond(), config)
            .setFetchExecutor { it.run() }
            .build()
            .current()!!

        // Newest publishDate first: 3000, then 2000, then 1000.
        assertEquals(listOf("new", "mid", "old"), paged.map { it!!._id })
        assertEquals(arrayListOf("food"), paged[0]!!.interests)
        // The stored FeedEntity is compared with a newly made one, so this checks its stored
        // fields rather than identity.
        assertEquals(FeedEntity("article-new", "article", 0), paged[0]!!.feedEntity)
        // getFeeds returns the row count, and is read again after the table is cleared.
        assertEquals(3, feedDao.getFeeds())

        feedDao.deleteFeedTable()
        assertEquals(0, feedDao.getFeeds())
    }

    @Test
    fun userRowAndItsUpdates() {
        val userDao = db.getUserDao()
        userDao.addUser(UserModel("asha", "asha@example.org", 1, null, null, null, "bio", 0, null,
            "profile.jpg", null, "1 Jan 2020", "Asha", false, false, arrayListOf("food", "art")))
        // The LiveData is taken before the updates but first observed afterwards in current(), so
        // the row it yields already has the new values.
        val user = userDao.getUser()

        userDao.updateDisplayName("Asha R")
        userDao.updateBio("new bio")
        // Sets the row's cloudProfile, as the assertions below check.
        userDao.updatePofilePicture("new.jpg")
        userDao.updateInstaUrl("insta/asha")

        val row = user.current()!!
        // Reads the username synchronously, unlike the row read through LiveData.
        assertEquals("asha", userDao.getUserName())
        assertEquals("Asha R", row.displayName)
        assertEquals("new bio", row.description)
        assertEquals("new.jpg", row.cloudProfile)
        assertEquals("insta/asha", row.instagramUrl)
        assertEquals(arrayListOf("food", "art"), row.interests)

        // The whole list is one value, an empty one too.
        userDao.updateInterests(arrayListOf())
        // Reads through a new getUser LiveData, because row is a snapshot taken before this
        // update.
        assertEquals(arrayListOf<String>(), userDao.getUser().current()!!.interests)
    }
}

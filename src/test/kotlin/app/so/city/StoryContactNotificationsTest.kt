/*
 * Exercises the story, contact, newsletter, notification list and push-message paths against
 * AppRule's backend. Each test fills views and taps submit, then checks what the screen shows
 * (snackbar text, finishing state) and what reached rule.backend.store. Snackbar text is read from
 * the snackbar_text view, so a snackbar only counts while it is attached to the activity's view
 * tree. idleFor moves Robolectric's main-looper clock to release delayed finishes and time gates.
 * Some tests stop the backend, and one restarts it on the same port to reach error and retry
 * paths.
 */
package app.so.city

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.models.network.YourPostsInterface
import app.so.city.notifications.MyFirebaseMessagingService
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.ContactUs
import app.so.city.views.activities.HomeScreen
import app.so.city.views.activities.Notifications
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.SplashActivity
import app.so.city.views.activities.Subscribe
import app.so.city.views.activities.WriteAStoryActivity
import com.google.android.material.textfield.TextInputLayout
import app.so.city.views.adapters.navigation_drawer.NotificationAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import dagger.NetworkModule
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryContactNotificationsTest {

    @get:Rule
    val rule = AppRule()

    /**
     * Null while no snackbar is shown, so await conditions can poll it safely.
     */
    private fun snackbar(activity: Activity) = activity.findViewById<TextView?>(R.id.snackbar_text)?.text?.toString()

    /**
     * Throws at once if the screen has no view with this id, rather than returning null.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * Fills the title and description, checks the first city in the list and submits. Each test
     * passes its own title so its story can be told apart in the store and in analytics.
     */
    private fun send(activity: WriteAStoryActivity, title: String) {
        activity.type(R.id.write_story_title, title)
        activity.type(R.id.write_story_description, "Chai by the fort at dawn.")
        activity.view<ListView>(R.id.write_story_cities).setItemChecked(0, true)
        activity.view<View>(R.id.write_story_submit).performClick()
    }

    @Test
    fun storyWithAnImageShowsUpInYourPosts() {
        rule.signIn()
        val activity = Robolectric.buildActivity(WriteAStoryActivity::class.java).setup().get()
        activity.view<View>(R.id.write_story_add_image).performClick()
        // Adding an image starts a content picker for result. The test answers it below with a
        // file URI.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Three arbitrary bytes are enough, because only the file name is checked after the
        // upload.
        val picked = File(activity.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // One child in the images row means the upload finished and its preview was added.
        rule.await("the upload") { activity.view<ViewGroup>(R.id.write_story_images).childCount == 1 }

        send(activity, "Chai at dawn")
        rule.await("the sent story") { snackbar(activity) == "Thank you! Your story is sent" }
        // One second of main-looper time lets the finish that follows the snackbar run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)

        val network = NetworkModule()
        // Reads the posts back through the app's own Retrofit setup with the stored access token.
        // blockingFirst waits on this thread for the first emission.
        val posts = network.provideRetrofit(network.provideInterceptor()).create(YourPostsInterface::class.java)
            .getYourPosts(0, rule.prefs.getString("UserAccessToken", null)).blockingFirst().data.feed
        assertEquals(listOf("Chai at dawn"), posts.map { it.title })
        // The uploaded image's URL keeps the picked file's name.
        assertTrue(posts[0].imageUrl.contains("picked.png"))
        // the current city (delhi) was chosen already; agra was added
        val cities = FirebaseAnalytics.getInstance(activity).events
            .filter { it.first == "write_post_screen" && it.second?.getString("post_title") == "Chai at dawn" }
            .map { it.second?.getString("city_name") }
        assertEquals(listOf("agra", "delhi"), cities)
    }

    @Test
    fun refusedStoryShowsTheFailure() {
        rule.signIn()
        // Stores a token the backend refuses. commit writes it synchronously, before the screen
        // reads it.
        rule.prefs.edit().putString("UserAccessToken", "expired").commit()
        val activity = Robolectric.buildActivity(WriteAStoryActivity::class.java).setup().get()
        send(activity, "Refused")
        rule.await("the failure") { snackbar(activity) == "Your story could not be sent. Try again" }
        // A refused story keeps the screen open for another try.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun contactMessageReachesTheBackend() {
        val activity = Robolectric.buildActivity(ContactUs::class.java).setup().get()
        activity.type(R.id.name_editText, "Asha")
        activity.type(R.id.email_editText, "asha@example.com")
        activity.type(R.id.contact_editText, "9876543210")
        // the backend refuses a blank message: the screen says so and stays
        activity.type(R.id.edit_message, "   ")
        activity.view<View>(R.id.form_submit_button).performClick()
        // The blank message's refusal reuses the network-error snackbar text.
        rule.await("the refusal") { snackbar(activity) == "Please check your network connection!" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)
        activity.type(R.id.edit_message, "More stories from Agra, please")
        // A number that is too long is refused with its error; ten digits go.
        activity.type(R.id.contact_editText, "98765432101")
        activity.view<View>(R.id.form_submit_button).performClick()
        // Eleven digits fail local validation, and the error is shown on the TextInputLayout.
        assertEquals("Enter valid phone number", activity.view<TextInputLayout>(R.id.contact_input).error)
        activity.type(R.id.contact_editText, "9876543210")
        activity.view<View>(R.id.form_submit_button).performClick()
        rule.await("the message") { rule.backend.store.messages.isNotEmpty() }
        // single() shows that neither the blank attempt nor the too-long attempt stored a message.
        assertEquals("More stories from Agra, please", rule.backend.store.messages.single()["message"])
    }

    @Test
    fun newsletterEmailReachesTheBackend() {
        val activity = Robolectric.buildActivity(Subscribe::class.java).setup().get()
        // Entered in mixed case. The store is expected to hold the address lowercased.
        activity.type(R.id.subscribe_editText, "Reader@Example.com")
        // the screen takes no tap in the first 5 s of the clock, which a phone is long past
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.view<View>(R.id.subscribe_submit_button).performClick()
        rule.await("the subscription") { "reader@example.com" in rule.backend.store.newsletter }
        rule.await("the thanks") { snackbar(activity) == "Thank you for subscribing!" }
    }

    @Test
    fun newsletterRetryAfterAnErrorOpensTheHomeScreenOnce() {
        // Keeps the port so the backend can come back where the app already points.
        val port = rule.backend.port
        rule.backend.stop()
        val activity = Robolectric.buildActivity(Subscribe::class.java).setup().get()
        activity.type(R.id.subscribe_editText, "reader@example.com")
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(5))
        activity.view<View>(R.id.subscribe_submit_button).performClick()
        rule.await("the error") { snackbar(activity) == "Something is wrong! Try again" }
        rule.backend.start(port)
        // Advances looper time before the second tap, as before the first.
        main.idleFor(Duration.ofSeconds(5))
        activity.view<View>(R.id.subscribe_submit_button).performClick()
        rule.await("the thanks") { snackbar(activity) == "Thank you for subscribing!" }
        main.idleFor(Duration.ofSeconds(1))
        // One second after the thanks, the home screen has been started.
        assertEquals(HomeScreen::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // A second nextStartedActivity returning null shows that the retry started the home screen
        // only once.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun notificationsListOpensArticleAndVideo() {
        rule.signIn()
        val activity = Robolectric.buildActivity(Notifications::class.java).setup().get()
        val list = activity.view<RecyclerView>(R.id.notifications_recycler_view)
        // Waits for five notifications and more than two laid-out rows, so positions 0 and 2 have
        // holders.
        rule.await("the notifications") { list.adapter?.itemCount == 5 && list.childCount > 2 }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, article.component?.className)
        assertEquals("d01", article.getStringExtra("articleId"))
        // Position 2 is a video. It opens the video feed with a video_id extra instead of an
        // articleId.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(RelatedVideoFeed::class.java.name, video.component?.className)
        assertEquals("d03", video.getStringExtra("video_id"))

        // lists built again (a refresh) share the view model's one pool of five fetch threads
        val threads = Thread.getAllStackTraces().keys
        // Builds ten fresh paged lists, each made active by an empty observer so that each starts
        // fetching.
        val lists = List(10) { activity.notificationsViewModel.getPagedNotifications().apply { observeForever { } } }
        // Executors' default thread factory names its threads pool-N-thread-M. New threads with
        // that prefix since the snapshot must number five or fewer.
        assertTrue((Thread.getAllStackTraces().keys - threads).count { it.name.startsWith("pool-") } <= 5)
        rule.await("the lists") { lists.all { it.value?.size == 5 } }
    }

    @Test
    fun notificationsWithoutTimeOrCityAndTheLoadingRow() {
        rule.signIn()
        val activity = Robolectric.buildActivity(Notifications::class.java).setup().get()
        val list = activity.view<RecyclerView>(R.id.notifications_recycler_view)
        rule.await("the notifications") { list.adapter?.itemCount == 5 }
        val adapter = list.adapter as NotificationAdapter
        // Rows as a server may send them: no time, no city.
        adapter.submitList(null)
        // Builds two rows in the test with no time and no city. The first gets an empty ArrayList
        // and the second null in the same slot.
        adapter.submitList(pagedListOf(NotificationsDataClass("d01", "ARTICLE", null, "Untimed", null, "delhidiaries", ArrayList(), null),
            NotificationsDataClass("d03", "VIDEO", null, "Untimed video", null, "delhidiaries", null, null)))
        rule.await("the untimed rows") { list.childCount == 2 && list.getChildAt(1).requireViewById<TextView>(R.id.video_item_notification_text).text == "Untimed video" }
        // A missing time binds as empty text rather than failing.
        assertEquals("", list.getChildAt(0).requireViewById<TextView>(R.id.notification_timeStamp).text.toString())
        adapter.setNetworkState(false)
        // With the network state false, a loading row follows the two items, giving three.
        assertEquals(3, adapter.itemCount)
        adapter.setNetworkState(true)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The article row carries no city, so the intent it starts has none either.
        assertNull(shadowOf(activity).nextStartedActivity.getStringExtra("city"))
        adapter.notifyDataSetChanged()
        list.getChildAt(1).performClick()
        // After a rebind, tapping the untimed video row must start nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun pushMessageLeadsToItsArticleAndTheTokenReachesTheBackend() {
        rule.signIn()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A data-only message: the service builds its notification from these keys alone.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Chai at dawn", "type" to "ARTICLE", "_id" to "d01",
            "createdBy" to "delhidiaries", "displayName" to "Delhi Diaries", "imageSlug" to "orange.png", "estimatedTime" to "3 min")))

        val manager = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Unwraps the single notification's content PendingIntent to the intent it would start.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        // Taps go through the splash screen, which routes them the way the launcher test in
        // StartTest checks.
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("d01", tap.getStringExtra("articleId"))
        assertEquals("delhidiaries", tap.getStringExtra("publisher"))
        // The message has no city key, so the city extra comes from the signed-in user.
        assertEquals("delhi", tap.getStringExtra("city"))
        assertEquals("notification", tap.getStringExtra("origin"))
        assertEquals("ARTICLE", tap.getStringExtra("type"))

        service.onNewToken("device-token-1")
        // onNewToken must send the token to the backend's pushTokens.
        rule.await("the token") { "device-token-1" in rule.backend.store.pushTokens }
    }
}

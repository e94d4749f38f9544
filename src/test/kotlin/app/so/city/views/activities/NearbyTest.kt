/*
 * Robolectric tests of NearbyActivity with location permission granted and a GPS fix simulated
 * before any activity is built, so the screen can order items by distance from the device.
 * openNearby builds the screen and waits until the adapter holds items; every test starts from it.
 * The checks read the adapter's current list and the last "nearby_screen" analytics event, which
 * records the location type and the filter used.
 */
package app.so.city.views.activities

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.so.city.AppRule
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.views.adapters.nearby.NearbyFeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NearbyTest {

    @get:Rule
    val rule = AppRule()

    /** The device stands at India Gate, Delhi, and the app may ask for its location. */
    @Before
    fun setUp() {
        rule.signIn()
        // Both permissions are granted up front, so the screen can read the location without a
        // runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(rule.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.6129; longitude = 77.2295; time = System.currentTimeMillis() })
    }

    /**
     * A null current list reads as empty, and toList returns a new list, so later changes to the
     * adapter don't alter a result already taken.
     */
    private fun NearbyActivity.items(): List<NearbyFeedModel> =
        (findViewById<RecyclerView>(R.id.nearby_feed_list)!!.adapter as NearbyFeedAdapter).currentList.orEmpty().toList()

    /**
     * last throws if no "nearby_screen" event was logged, and the !! throws if the event carries
     * no parameters.
     */
    private fun lastNearbyEvent() = SoApplication.mFirebaseAnalytics!!.events.last { it.first == "nearby_screen" }.second!!

    private fun openNearby(): NearbyActivity {
        val nearby = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        rule.await("the nearby feed") { nearby.items().isNotEmpty() }
        return nearby
    }

    @Test
    fun itemsNearestTheDeviceComeFirst() {
        val nearby = openNearby()

        assertEquals("Sunset at India Gate", nearby.items()[0].title)
        // The server sorts items by their nearest place using the haversine distance and pages 20
        // at a time, so all 17 expected items arrive in one page.
        assertEquals(List(12) { "delhi" } + List(3) { "agra" } + List(2) { "shimla" }, nearby.items().map { it.city })
        assertEquals("current", lastNearbyEvent().getString("location_type"))
    }

    @Test
    fun theLoadingRowFollowsTheItemsAndARowBeingRefreshedOpensNothing() {
        val nearby = openNearby()
        val list = nearby.findViewById<RecyclerView>(R.id.nearby_feed_list)!!
        val adapter = list.adapter as NearbyFeedAdapter
        // false adds one trailing loading row and true removes it: with 17 items, itemCount goes
        // to 18 and then back to 17.
        adapter.setNetworkState(false)
        assertEquals(nearby.items().size + 1, adapter.itemCount)
        adapter.setNetworkState(true)
        assertEquals(nearby.items().size, adapter.itemCount)

        rule.await("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        val video = list.findViewHolderForAdapterPosition(0) as NearbyFeedAdapter.VideoViewHolder
        // Until the next layout pass, each holder reports no adapter position. The test expects a
        // tap in that window to start no activity.
        adapter.notifyDataSetChanged()
        video.video_nearby_feed_item.performClick()
        assertNull(shadowOf(nearby).nextStartedActivity)
    }

    @Test
    fun anInterestNarrowsTheItems() {
        val nearby = openNearby()
        // The filter row drops taps in the first second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The first chip in the filter list is the interest whose items and event name are checked
        // below.
        nearby.findViewById<RecyclerView>(R.id.nearby_filter_list)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.nearby_category)!!.performClick()
        rule.await("the food items") { nearby.items().size == 4 }

        assertEquals(listOf("Parathas at dawn in Old Delhi", "Street food lanes you should walk", "Campus cafes students swear by",
            "Petha, bedai and more: an Agra food trail"), nearby.items().map { it.title })
        assertEquals("Food and Nightlife", lastNearbyEvent().getString("filter_name"))

        // An interest with a single item nearby shows that item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        nearby.findViewById<RecyclerView>(R.id.nearby_filter_list)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.nearby_category)!!.performClick()
        rule.await("the events item") { nearby.items().map { it.title } == listOf("Crafts fair at Dilli Haat") }
    }

    @Test
    fun aChosenPlaceReplacesTheDeviceLocation() {
        val nearby = openNearby()

        nearby.findViewById<View>(R.id.nearby_location_name)!!.performClick()
        // The result-expecting start is recorded together with its intent, and that intent is
        // reused to build the chooser and to route its result back.
        val started = shadowOf(nearby).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(NearbyLocationActivity::class.java, started.intent).setup().get()
        val cities = chooser.findViewById<ListView>(R.id.nearby_city_list)!!
        cities.performItemClick(cities.adapter.getView(0, null, cities), 0, 0)
        // The chooser's result code goes back to the screen for the intent it was started with,
        // with no data Intent attached.
        shadowOf(nearby).receiveResult(started.intent, shadowOf(chooser).resultCode, null)
        rule.await("the items near Agra") { nearby.items().first().city == "agra" }

        assertEquals("Petha, bedai and more: an Agra food trail", nearby.items()[0].title)
        assertEquals(List(3) { "agra" }, nearby.items().take(3).map { it.city })
        assertEquals("Near Agra (change)", nearby.findViewById<TextView>(R.id.nearby_location_name)!!.text.toString())
        assertEquals("chosen", lastNearbyEvent().getString("location_type"))
    }
}

/*
 * Location state lives in five fields: latitude, longitude and locationName say where,
 * locationType says whether it was chosen or current, and filter narrows the results. findLocation
 * fills them from preferences or the device. loadFeeds, the one place the list is built, then
 * replaces the paged list and status observers for the current values. A filter pick, a retry tap
 * and a returning chosen place all lead back there. onStatus turns the view model's status strings
 * into the progress, empty and error views and the adapter's network state.
 */
package app.so.city.views.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.NearbyFeedViewModel
import app.so.city.views.adapters.nearby.NearbyFeedAdapter
import app.so.city.views.adapters.nearby.NearbyFilterAdapter
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_nearby.*
import javax.inject.Inject

/**
 * Items near the place chosen in NearbyLocationActivity, or else near the device's location,
 * nearest first, narrowed to the interest picked in the filter row.
 */
class NearbyActivity : BaseActivity() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var nearbyFeedViewModel: NearbyFeedViewModel

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<NearbyFeedModel>

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    private var adapter: NearbyFeedAdapter? = null
    private lateinit var filterAdapter: NearbyFilterAdapter
    /**
     * The list now observed; kept so loadFeeds can stop observing it before building the next.
     */
    private var feeds: LiveData<PagedList<NearbyFeedModel>>? = null
    /**
     * Null means no place is known, and loadFeeds then does nothing.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    private var locationName: String? = null
    /**
     * Sent to tracking: "chosen" for a stored place, "current" for the device's location.
     */
    private var locationType = "current"
    /**
     * The filter adapter's selection, passed to the view model as is; null until the adapter first
     * emits.
     */
    private var filter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectNearbyActivity(this)
        enableErrorMessageSnackbar(this)
        setContentView(R.layout.activity_nearby)
        nearby_toolbar.setNavigationOnClickListener { finish() }

        adapter = NearbyFeedAdapter(this, diffCallback, picasso, sharedPreferences)
        nearby_feed_list.layoutManager = LinearLayoutManager(this)
        nearby_feed_list.adapter = adapter

        val filterList = resources.getStringArray(R.array.interest_names)
        // Every filter gets the same icon.
        filterAdapter = NearbyFilterAdapter(this, filterList, IntArray(filterList.size) { R.drawable.ic_nearby })
        nearby_filter_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        nearby_filter_list.adapter = filterAdapter
        // Each selection reloads for the place already found; before a place is known, loadFeeds
        // returns at once.
        filterAdapter.getSelectedFilter().observe(this, Observer {
            filter = it
            loadFeeds()
        })

        nearby_location_name.setOnClickListener {
            startActivityForResult(Intent(this, NearbyLocationActivity::class.java), CHOOSE_PLACE)
        }
        nearby_error.setOnClickListener { loadFeeds() }
        findLocation()
    }

    /**
     * The stored place when there is one, else the device's last known location, else its next
     * one; the device is asked only with the location permission.
     */
    private fun findLocation() {
        // A stored latitude is taken as a full choice, since NearbyLocationActivity writes and
        // removes all three keys together.
        if (sharedPreferences.contains("nearby_location_lat")) {
            latitude = sharedPreferences.getString("nearby_location_lat", null)
            longitude = sharedPreferences.getString("nearby_location_long", null)
            locationName = sharedPreferences.getString("nearby_location_name", null)
            locationType = "chosen"
            loadFeeds()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which calls this method again or
            // gives up.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION)
        } else {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only enabled providers are asked.
            val providers = locationManager.getProviders(true)
            // The newest fix by time across providers wins, e.g. a network fix from a minute ago
            // over an older GPS one.
            val last = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            when {
                last != null -> onLocation(last)
                // With no stored fix, one update is requested from the first enabled provider and
                // delivered on this thread's looper.
                providers.isNotEmpty() -> locationManager.requestSingleUpdate(providers[0], { onLocation(it) }, null)
                else -> noLocation()
            }
        }
    }

    private fun onLocation(location: Location) {
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
        locationName = getString(R.string.nearby_current_location)
        locationType = "current"
        loadFeeds()
    }

    private fun noLocation() {
        // Clearing latitude makes later filter picks and retry taps do nothing until a place is
        // found.
        latitude = null
        nearby_progress.gone()
        nearby_location_name.text = getString(R.string.nearby_choose_place)
    }

    /**
     * A new paged list and status for the location and filter; the former ones are no longer
     * observed.
     */
    private fun loadFeeds() {
        if (latitude == null) return
        nearby_location_name.text = getString(R.string.nearby_near, locationName)
        gone(nearby_empty, nearby_error)
        // The old list and status lose their observers first, so results for an earlier place or
        // filter cannot reach the adapter.
        feeds?.removeObservers(this)
        nearbyFeedViewModel.status?.removeObservers(this)
        // status is read again after this call, so the observer attaches to the one the view model
        // holds once this load has begun.
        feeds = nearbyFeedViewModel.getNearbyFeeds(latitude, longitude, filter)
        feeds!!.observe(this, Observer { adapter?.submitList(it) })
        nearbyFeedViewModel.status?.observe(this, Observer { onStatus(it) })
        // Each load is tracked with the user, the place, how it was found and the filter name.
        SoApplication[this].trackNearbyScreen(sharedPreferences.getString("username", null), locationName, latitude, longitude,
            locationType, filterAdapter.filterName)
    }

    private fun onStatus(status: String?) {
        when (status) {
            "initial loading" -> nearby_progress.visible()
            "initial completed" -> {
                nearby_progress.gone()
                // The empty view shows only once the first page has arrived with nothing in it.
                if (adapter?.currentList.isNullOrEmpty()) nearby_empty.visible()
            }
            "loading" -> adapter?.setNetworkState(false)
            "completed" -> adapter?.setNetworkState(true)
            "error" -> {
                nearby_progress.gone()
                adapter?.setNetworkState(true)
                // With nothing listed, the retry view shows; with items already listed, only a
                // toast appears and the list stays.
                if (adapter?.currentList.isNullOrEmpty()) nearby_error.visible() else toast(getString(R.string.nearby_load_error))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_PERMISSION) return
        // Either of the two permissions granted is enough to try again; refusing both leaves the
        // choose-a-place prompt.
        if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) findLocation() else noLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both a chosen place and a cleared choice end with RESULT_OK; findLocation reads the
        // preferences again to tell which.
        if (requestCode == CHOOSE_PLACE && resultCode == RESULT_OK) findLocation()
    }

    companion object {
        /**
         * Request codes for the permission prompt and the place picker.
         */
        private const val LOCATION_PERMISSION = 1
        private const val CHOOSE_PLACE = 2
    }
}

/*
 * Writes the choice to three preference keys that NearbyActivity.findLocation reads back, and
 * removes all three for the device's own location, so the keys are set or absent together. Every
 * path that makes a choice ends with RESULT_OK and finish, which makes NearbyActivity look up the
 * place again.
 */
package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ArrayAdapter
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.utils.toast
import kotlinx.android.synthetic.main.activity_nearby_location.*
import javax.inject.Inject

/**
 * Chooses the place NearbyActivity shows items around: one of the app's cities, typed
 * coordinates, or the device's own location again. The choice is stored through editor.
 */
class NearbyLocationActivity : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectNearbyLocationActivity(this)
        enableErrorMessageSnackbar(this)
        setContentView(R.layout.activity_nearby_location)
        nearby_location_toolbar.setNavigationOnClickListener { finish() }

        val cities = resources.getStringArray(R.array.city_array)
        // Entries are "latitude,longitude" strings at the same index as their city.
        val places = resources.getStringArray(R.array.nearby_city_locations)
        nearby_city_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities)
        nearby_city_list.setOnItemClickListener { _, _, position, _ ->
            choose(cities[position], places[position].substringBefore(","), places[position].substringAfter(","))
        }

        nearby_coordinates_set.setOnClickListener {
            val latitude = nearby_latitude.text.toString().trim()
            val longitude = nearby_longitude.text.toString().trim()
            // Both must parse as numbers in range, latitude -90 to 90 and longitude -180 to 180;
            // the trimmed text is stored, not the parsed number, so "45.50" stays "45.50".
            if (latitude.toDoubleOrNull()?.let { it in -90.0..90.0 } == true && longitude.toDoubleOrNull()?.let { it in -180.0..180.0 } == true)
                // Typed coordinates also serve as their own display name.
                choose("$latitude, $longitude", latitude, longitude)
            else
                toast(getString(R.string.nearby_coordinates_error))
        }

        nearby_current_location.setOnClickListener {
            // Removing the keys sends NearbyActivity back to the device's location.
            editor.remove("nearby_location_name").remove("nearby_location_lat").remove("nearby_location_long").apply()
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * All three values are stored as strings in one apply.
     */
    private fun choose(name: String, latitude: String, longitude: String) {
        editor.putString("nearby_location_name", name).putString("nearby_location_lat", latitude)
            .putString("nearby_location_long", longitude).apply()
        setResult(RESULT_OK)
        finish()
    }
}

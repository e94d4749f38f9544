/*
 * Lets the user pick a city from a list and shows which city, if any, is already stored. onCreate
 * injects the shared preferences and reads the city names and launch extra in initvars. It then
 * passes the names, pictures, key table, preferences and editor to ChooseCityAdapter, which fills
 * the RecyclerView. The stored "city_name" preference decides the toolbar text, whether the close
 * menu item appears, and whether back leaves the screen or sends the whole task to the background.
 */
package app.so.city.views.activities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.views.adapters.navigation_drawer.ChooseCityAdapter
import javax.inject.Inject

class ChooseCity : BaseActivity() {

    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    private var adapter: ChooseCityAdapter? = null
    private var origin: String? = null
    /**
     * Two parallel rows of 21 entries. The first row holds a key for each city and the second
     * holds a "0" at each matching position. The adapter receives both rows.
     */
    private var CITY_KEY_LIST = arrayOf(
            arrayOf("agra", "amritsar", "andaman", "coorg", "darjeeling", "delhi", "jaisalmer", "kasol", "lehladakh",
                    "mcleodganjanddharamshala", "mussoorie", "nainital", "nashik", "ooty", "pondicherry", "rishikesh",
                    "shillong", "shimla", "srinagar", "udaipur", "varanasi"),
            arrayOf("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                    "0", "0", "0"))

    private lateinit var cityList: Array<String>
    /**
     * The drawables are in the same order as the keys in CITY_KEY_LIST, so index 3 gives both
     * "coorg" and its picture.
     */
    private val city_pictures = intArrayOf(R.drawable.city_agra, R.drawable.city_amritsar, R.drawable.city_andaman, R.drawable.city_coorg, R.drawable.city_darjeling, R.drawable.city_delhi, R.drawable.city_jaisalmer, R.drawable.city_kasol, R.drawable.city_leh, R.drawable.city_mcleod, R.drawable.city_mussoorie, R.drawable.city_nainital, R.drawable.city_nasik, R.drawable.city_ooty, R.drawable.city_pondicherry, R.drawable.city_rishikesh, R.drawable.city_shillong, R.drawable.city_shimla, R.drawable.city_srinagar, R.drawable.city_udaipur, R.drawable.city_varanasi)

    fun initvars() {
        val cityChooseToolbar = findViewById<Toolbar>(R.id.choosecity_screen_toolbar)
        setSupportActionBar(cityChooseToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        this.cityList = resources.getStringArray(R.array.city_array)

        // origin stays null when the "Activity" extra is absent.
        origin = intent?.getStringExtra("Activity")
    }

    override fun onBackPressed() {
        // Without a chosen city there is nothing to go back to
        if (sharedPreferences.contains("city_name")) {
            super.onBackPressed()
        } else {
            // While no city is chosen, this keeps the activity in place and moves the whole task
            // to the background instead of finishing.
            moveTaskToBack(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_city)

        enableErrorMessageSnackbar(this)
        // Injection must come before the adapter is built and before the preference checks below,
        // because both use these lateinit fields and reading them earlier would throw.
        SoApplication.component.injectChooseCityActivity(this)

        initvars()
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.choosecity_recycler_view).layoutManager = linearLayoutManager
        adapter = ChooseCityAdapter(this@ChooseCity, cityList, city_pictures, sharedPreferences, sharedPreferencesEditor, CITY_KEY_LIST,
                findViewById(R.id.choosecity_recycler_view), linearLayoutManager)

        findViewById<RecyclerView>(R.id.choosecity_recycler_view).adapter = adapter
        if(sharedPreferences.contains("city_name")) {
            findViewById<TextView>(R.id.choosecity_toolbar_choose).text = "Current City : "
            // The " " default is used only if the key is missing at the moment of this read.
            findViewById<TextView>(R.id.choosecity_toolbar_cityname).text = sharedPreferences.getString("city_name", " ")

        } else {
            findViewById<TextView>(R.id.choosecity_toolbar_choose).text = "Choose City"
            findViewById<TextView>(R.id.choosecity_toolbar_cityname).text = ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_city, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId


        if(id == R.id.menu_close) {
            // With no stored city this leads to moveTaskToBack, but onPrepareOptionsMenu hides the
            // item in that case.
            onBackPressed()
        }

        return true
    }

    override fun onPrepareOptionsMenu(menuChooseCity: Menu): Boolean {
        val menuitem_close = menuChooseCity.findItem(R.id.menu_close)
        // The close item is visible only once "city_name" exists, which matches the rule in
        // onBackPressed.
        menuitem_close.isVisible = sharedPreferences.contains("city_name")
        return true
    }
}

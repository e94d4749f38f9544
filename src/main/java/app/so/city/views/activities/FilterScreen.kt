/*
 * Pairs two resource arrays in the same order: the names fill the list, and a tap at position i
 * sends FilterHomeFeed the name and key at i, together with the stored city.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import app.so.city.R
import app.so.city.SoApplication
import kotlinx.android.synthetic.main.activity_filter_screen.*
import javax.inject.Inject

/**
 * The categories of the home feed; a tap shows the city's feed of that one.
 */
class FilterScreen : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectFilterScreen(this)
        setContentView(R.layout.activity_filter_screen)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(filter_screen_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.filter_title)

        val keys = resources.getStringArray(R.array.interest_keys)
        val names = resources.getStringArray(R.array.interest_names)
        // Keys and names are matched by index alone, so both arrays must keep the same order and
        // length.
        filter_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        filter_list.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, FilterHomeFeed::class.java)
            intent.putExtra("filtername", names[position])
            intent.putExtra("filterquery", keys[position])
            // Falls back to delhi when no city has been stored.
            intent.putExtra("city", sharedPreferences.getString("current_city", "delhi"))
            startActivity(intent)
        }
    }

    /**
     * Returns true for every item, going back only for the home arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}

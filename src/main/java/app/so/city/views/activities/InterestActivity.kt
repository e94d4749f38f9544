/*
 * Uses interest_keys as the stored values and interest_names as the labels, matched by position in
 * a multiple-choice list. The observed user ticks the saved keys. Done turns the ticked positions
 * back into keys, saves them through the view model and then leaves for the next screen.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.viewmodels.InterestsViewModel
import kotlinx.android.synthetic.main.activity_interest.*
import javax.inject.Inject

/**
 * The interests the feed is chosen by, the user's own ticked. Opened from the profile ("Activity"
 * extra "UserProfile") it goes back there; after the first sign-in it goes on to the city picker.
 */
class InterestActivity : BaseActivity() {

    @Inject
    lateinit var interestViewModel: InterestsViewModel

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectInterestActivity(this)
        setContentView(R.layout.activity_interest)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(interest_toolbar)
        supportActionBar!!.setTitle(R.string.interest_title)

        val keys = resources.getStringArray(R.array.interest_keys)
        interest_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
            resources.getStringArray(R.array.interest_names))
        interestViewModel.getUser().observe(this, Observer { user ->
            user?.interests?.forEach { interest_list.setItemChecked(keys.indexOf(it), true) }
        })

        interest_done.setOnClickListener {
            val checked = interest_list.checkedItemPositions
            // checkedItemPositions answers false for a position never touched, so keys come out in
            // array order, e.g. ticks at 0 and 2 give keys[0] and keys[2].
            val interests = ArrayList(keys.filterIndexed { i, _ -> checked[i] })
            interestViewModel.saveInterests(interests, this)
            // A missing extra also counts as a first sign-in, so ChooseCity opens.
            if (intent.getStringExtra("Activity") != "UserProfile") {
                startActivity(Intent(this, ChooseCity::class.java))
            }
            finish()
        }
    }
}

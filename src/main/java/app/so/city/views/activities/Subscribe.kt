/*
 * Collects an email address, checks it against a local pattern and passes it to the injected
 * DrawerViewModel to subscribe to the newsletter. The view model reports back through a status
 * observable, which the submit handler observes once; showSnackBar turns each status into a
 * colored snackbar and, after success, opens the home screen. The component must inject this
 * activity before either injected field is touched, which is why injection precedes the view model
 * lookup.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.viewmodels.DrawerViewModel
import app.so.city.viewmodels.ViewModelUtil

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.regex.Pattern

import javax.inject.Inject

class Subscribe : BaseActivity() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var drawerViewModel: DrawerViewModel
    /**
     * Elapsed-realtime timestamp of the last submit click that got past the debounce check.
     */
    private var mLastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe)
        enableErrorMessageSnackbar(this)
        SoApplication.component.injectSubscribeActivity(this)
        // The returned instance is not kept; the click handler uses the injected drawerViewModel
        // field directly.
        ViewModelProviders.of(this, ViewModelUtil.createFor(drawerViewModel)).get(DrawerViewModel::class.java)

        // Toolbar without up button and title
        setSupportActionBar(findViewById<Toolbar>(R.id.subscribe_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Back menu button
        findViewById<AppCompatImageView>(R.id.subscribe_toolbar_button_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.subscribe_submit_button).setOnClickListener {
            // Clicks within 5000 ms of the last accepted one are dropped: accepted at 10000, a
            // click at 14999 returns, one at 15000 proceeds. The timestamp updates before
            // validation, so an invalid address also starts the wait.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // The field is read again on the next line, so the value sent is the text at that
            // moment.
            if (isEmailValid(findViewById<TextInputEditText>(R.id.subscribe_editText).text.toString())) {
                drawerViewModel.subscribeNewsletter(findViewById<TextInputEditText>(R.id.subscribe_editText).text.toString())
            } else {
                findViewById<TextInputLayout>(R.id.subscribe_input).error =  "Please enter valid email address"
            }

            // The first accepted click registers the one observer, bound to this activity's
            // lifecycle; another would replay the last status at once. A null status matches
            // neither branch, so nothing is shown.
            if (drawerViewModel.getStatus()?.hasObservers() == false) {
                drawerViewModel.getStatus()?.observe(this@Subscribe, Observer { newsletterStatus: String? ->
                    if (newsletterStatus.equals("completed")) {
                        showSnackBar("completed")
                    } else if (newsletterStatus.equals("error")) {
                        showSnackBar("error")
                    }
                })
            }
        }
    }

    private fun isEmailValid(email: String): Boolean {
        val expression = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}\$"
        val pattern: Pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Finishing after the start removes this screen from the back stack, so back from the home
     * screen does not return here.
     */
    private fun openhomeFeed() {
        val i = Intent(this, HomeScreen::class.java)
        startActivity(i)
        finish()
    }

    // After newsletter form completed
    private fun showSnackBar(status: String) {
        // Any status other than these two strings falls through and shows nothing.
        when (status) {
            "completed" -> {
                // Snackbar.LENGTH_LONG or 0
                val snackbar = Snackbar.make(findViewById(R.id.subscribe_main_layout), "Thank you for subscribing!", Snackbar.LENGTH_LONG)
                val snackBarView = snackbar.view
                snackBarView.setBackgroundColor(Color.parseColor("#7CB342"))
                val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
                textView.setTextColor(Color.WHITE)

                // Show snack bar
                snackbar.show()
                // The no-argument Handler posts on the calling thread's looper; after 700 ms the
                // long snackbar is cut short and the home feed opens.
                Handler().postDelayed({
                    // Dismiss snackbar
                    snackbar.dismiss()
                    openhomeFeed()
                }, 700)
            }
            "error" -> {
                // Snackbar.LENGTH_LONG or 0
                val snackbar = Snackbar
                        .make(findViewById(R.id.subscribe_main_layout), "Something is wrong! Try again", Snackbar.LENGTH_LONG)
                val snackBarView = snackbar.view
                // Unlike success, the error path leaves the user on this screen to retry once the
                // debounce window passes.
                snackBarView.setBackgroundColor(Color.parseColor("#7D0708"))
                val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
                textView.setTextColor(Color.WHITE)
                snackbar.setActionTextColor(Color.WHITE)

                // Show snack bar
                snackbar.show()
            }
        }
    }
}

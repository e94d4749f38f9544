/*
 * Runs a contact screen where a user can reach support through a mail app, a social profile or the
 * phone dialer, or fill in a four-field form (name, email, phone, message) that is checked and
 * sent through the injected WriteAStoryViewModel. onCreate injects dependencies, wires the click
 * listeners and the leading-space watchers, and subscribes to the view model's status LiveData.
 * sendMessage checks every field and marks each input's error, and only when the device is online
 * and all checks pass does it call sendEmail and log an analytics event. Status updates become
 * snackbars, and a "completed" status returns to HomeScreen after a short delay, while the origin
 * extra decides where back navigation goes.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.utils.SoUtils
import app.so.city.utils.toast
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.viewmodels.WriteAStoryViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import javax.inject.Inject

class ContactUs : BaseActivity() {

    /**
     * Set from the "origin" intent extra and null when that extra is absent; only the value
     * "deeplink" changes back navigation.
     */
    private var origin: String? = null

    @Inject
    lateinit var writeAStoryViewModel: WriteAStoryViewModel

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the view model's status stream so it can be observed against this activity's
     * lifecycle.
     */
    private var status: LiveData<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit view model and preferences are set
        // before anything below, or in the superclass, reads them.
        SoApplication.component.injectContactusActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.contactus_toolbar))
        // supportActionBar is non-null here only because the toolbar was installed on the line
        // above; the home arrow it enables is handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        origin = intent?.getStringExtra("origin")
        if(origin == "deeplink"){

        }
        ViewModelProviders.of(this, ViewModelUtil.createFor(writeAStoryViewModel)).get(WriteAStoryViewModel::class.java)

        findViewById<LinearLayout>(R.id.contact_email).setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            // The body is the createFeedBackText output, with "default" used when no username is
            // stored; it is joined into the URI without encoding.
            val data = Uri.parse("mailto:support@mail.example?subject=Hi&body=" + createFeedBackText(sharedPreferences.getString("username", "default")))
            sendIntent.data = data
            startActivity(sendIntent)
        }

        findViewById<LinearLayout>(R.id.contact_tweet).setOnClickListener {
            SoUtils.gotoTwitterProfile(this, "https://twitter.com/exampleaccount")
        }

        findViewById<LinearLayout>(R.id.contact_call).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is involved.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000"))
            startActivity(callIntent)
        }

        val editTextArticle = findViewById<TextInputEditText>(R.id.edit_message)
        // The filter and the counter on the layout both use 200, so the visible counter matches
        // the hard cap and input past 200 characters is dropped.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(200)
        editTextArticle.filters = filterArray
        val textInputLayout = findViewById<TextInputLayout>(R.id.msgTextContainer)
        textInputLayout.counterMaxLength = 200

        val name = findViewById<TextInputEditText>(R.id.name_editText)
        // This watcher and the three below share one pattern: after each edit, text with a leading
        // space sets "Cannot start with space" on the matching layout. The watchers only set the
        // error, and clearing it happens in sendMessage on the next submit.
        name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val name = findViewById<TextInputEditText>(R.id.name_editText)
                if (name.text.toString().startsWith(" ")) {
                    val textInputLayout = findViewById<TextInputLayout>(R.id.name_input)
                    textInputLayout.error = "Cannot start with space"
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // nothing to do
            }
        })

        val editTextPhone = findViewById<TextInputEditText>(R.id.contact_editText)
        editTextPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (editTextPhone.text.toString().startsWith(" ")) {
                    val textInputLayout = findViewById<TextInputLayout>(R.id.contact_input)
                    textInputLayout.error = "Cannot start with space"
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // nothing to do
            }
        })

        val email = findViewById<TextInputEditText>(R.id.email_editText)
        email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                if (email.text.toString().startsWith(" ")) {
                    val textInputLayout = findViewById<TextInputLayout>(R.id.email_input)
                    textInputLayout.error = "Cannot start with space"
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // nothing to do
            }
        })

        findViewById<TextInputEditText>(R.id.edit_message).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val msg = findViewById<TextInputEditText>(R.id.edit_message)
                if (msg.text.toString().startsWith(" ")) {
                    val textInputLayout = findViewById<TextInputLayout>(R.id.msgTextContainer)
                    textInputLayout.error = "Cannot start with space"
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // nothing to do
            }
        })

        findViewById<LinearLayout>(R.id.form_submit_button).setOnClickListener {
            sendMessage()
        }

        // "error" and "failure" both show the network snackbar and "completed" shows the thank-you
        // snackbar; null and any other value are ignored.
        status = writeAStoryViewModel.status
        status?.observe(this, Observer { s: String? ->
            if (s == null) return@Observer
            when (s) {
                "error" -> showSnackBar("error")
                "failure" -> showSnackBar("error")
                "completed" -> showSnackBar("completed")
                else -> {
                    // nothing to do
                }
            }
        })
    }

    private fun isEmailValid(email: String): Boolean {
        val EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
            Pattern.CASE_INSENSITIVE
        )
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    /**
     * Each field is checked on its own so all errors show at once; when two checks touch the same
     * layout the later one wins, and the send condition repeats the checks rather than reading the
     * layouts.
     */
    private fun sendMessage() {
        val name = findViewById<TextInputEditText>(R.id.name_editText)
        val nameOfUser = name.text.toString()
        val email = findViewById<TextInputEditText>(R.id.email_editText)
        val contact = findViewById<TextInputEditText>(R.id.contact_editText)
        val msg = findViewById<TextInputEditText>(R.id.edit_message)
        val finalEmail = email.text.toString()
        val finalPhone = contact.text.toString()
        val finalMessage = msg.text.toString()
        if (nameOfUser.isEmpty()) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.name_input)
            textInputLayout.error = "Choose a cool username!"
        } else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.name_input)
            textInputLayout.isErrorEnabled = false
        }
        if (finalEmail.isEmpty()) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.email_input)
            textInputLayout.error = "Feed us your email ID."
        } else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.email_input)
            textInputLayout.isErrorEnabled = false
        }
        if (finalPhone.isEmpty()) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.contact_input)
            textInputLayout.error = "Add your number - we promise we won't spam you."
        } else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.contact_input)
            textInputLayout.isErrorEnabled = false
        }
        // Only the length is counted, so any 10 characters pass. Since this runs after the empty
        // check on the same layout, an empty phone ends up showing "Enter valid phone number".
        if(finalPhone.length != 10){
            val textInputLayout = findViewById<TextInputLayout>(R.id.contact_input)
            textInputLayout.error = "Enter valid phone number"
        } else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.contact_input)
            textInputLayout.isErrorEnabled = false
        }
        if (finalMessage.isEmpty()) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.msgTextContainer)
            textInputLayout.error = "Oops! You forgot to add your message."
        } else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.msgTextContainer)
            textInputLayout.isErrorEnabled = false
        }

        // An empty email also fails the pattern, so for an empty field this message replaces "Feed
        // us your email ID."
        val validEmail = isEmailValid(finalEmail)
        if (!validEmail) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.email_input)
            textInputLayout.error = "Enter valid email address"
        }
        else {
            val textInputLayout = findViewById<TextInputLayout>(R.id.email_input)
            textInputLayout.isErrorEnabled = false
        }

        // Connectivity is checked after the field checks, so errors still appear offline; when
        // offline the form only shows a toast and sends nothing.
        if (SoUtils.isConnectedToInternet(this)) {
            if (nameOfUser.isNotEmpty() && finalPhone.length == 10 && finalMessage.isNotEmpty() && finalEmail.isNotEmpty() && validEmail) {
                sendEmail(nameOfUser, finalEmail, finalPhone, finalMessage)
                // Logs the stored username (" " if absent) and the current time formatted by
                // SoUtils.getDate. It fires as soon as the request is handed off, before any
                // status arrives.
                SoApplication.get(this).trackEventWithTwoParams("contact_us", "username", "date", sharedPreferences.getString("username", " "), SoUtils.getDate(System.currentTimeMillis()))
            }
        } else {
            toast(this, "Please enable Network Services")
        }
    }

    private fun sendEmail(name: String, email: String, contact: String, message: String) {
        // No result is returned here; the outcome reaches this screen through the status LiveData
        // observed in onCreate.
        writeAStoryViewModel.sendContactUsEmail(name, email, contact, message)
    }

    /**
     * finish() removes this screen, so pressing back from HomeScreen does not return to it.
     */
    private fun openhomeFeed() {
        startActivity(Intent(this, HomeScreen::class.java))
        finish()
    }

    override fun onBackPressed() {
        // With a deep-link origin, back starts HomeScreen and closes this screen; any other
        // origin, including none, falls through to default back handling.
        if(origin == "deeplink"){
            openhomeFeed()
        } else {
            super.onBackPressed()
        }
    }

    private fun showSnackBar(status: String) {
        when (status) {
            "error" ->
            {
                // The snackbar is attached to the coordinator layout, and the same styling steps
                // repeat in the "completed" branch.
                val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.contactus_main_layout), "Please check your network connection!", Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(Color.parseColor("#7D0708"))
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
                snackbar.setActionTextColor(Color.WHITE)
                snackbar.show()
            }
            "completed" -> {
                val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.contactus_main_layout), "Thank you for reaching out!", Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(Color.parseColor("#7CB342"))
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
                snackbar.show()

                // A Handler built with no argument uses the current thread's looper, which is the
                // main thread because LiveData observers run there. After 700 ms it dismisses the
                // snackbar and opens HomeScreen, whatever the origin was.
                Handler().postDelayed({
                    snackbar.dismiss()
                    openhomeFeed()
                }, 700)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home arrow is handled, and it shares the back logic; returning true
        // reports every item as consumed.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    private fun createFeedBackText(userName: String?): String {
        // For "sam" this gives "UserName: sam\nMessage: ", and a null name is written as "null" by
        // string concatenation.
        return "UserName: " + userName + "\n" +
                "Message: "
    }
}

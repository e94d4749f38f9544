/*
 * Collects a story's title, text, images and cities, passes them to WriteAStoryViewModel and
 * reports the returned status in snackbars. Each image pick starts its own MediaManager upload,
 * and several can run at once. uploading counts the uploads in flight and controls the progress
 * view. Each successful upload adds its url to images and a thumbnail to the strip. sendStory
 * validates the form, refuses to send while uploads are pending, and sets sending so repeated taps
 * are ignored until the status observer clears it. The user row observed from UserDao supplies the
 * author details, with the stored username as fallback.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.login.UserModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.viewmodels.WriteAStoryViewModel
import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * The user writes a story: a title, the story, images uploaded through MediaManager and the
 * cities it is about; it is sent with the user's details and its status shown.
 */
class WriteAStoryActivity : BaseActivity() {

    @Inject
    lateinit var writeAStoryViewModel: WriteAStoryViewModel

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Request code that ties onActivityResult back to the image picker.
     */
    private val PICK_IMAGE = 1

    // the uploaded images' urls, in the order they were picked
    private val images = ArrayList<String>()
    /**
     * Uploads started but not yet finished. sendStory refuses to send while it is above zero, and
     * the progress view hides when it returns to zero.
     */
    private var uploading = 0
    /**
     * True from a send until a status other than "success" arrives; while true, further submit
     * taps are ignored.
     */
    private var sending = false
    /**
     * Set by "success" so that the later "completed" status shows the thank-you and closes the
     * screen; without a prior success, "completed" does nothing.
     */
    private var sent = false
    /**
     * Latest row from userDao. It stays null until the observer delivers one, and in that case the
     * story is sent with null author details.
     */
    private var user: UserModel? = null
    /**
     * Read by index against the list built from R.array.city_array: a checked row i sends
     * cityKeys[i], so the two arrays must line up.
     */
    private lateinit var cityKeys: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectWriteAStory(this)
        setContentView(R.layout.activity_write_a_story)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.write_story_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        ViewModelProviders.of(this, ViewModelUtil.createFor(writeAStoryViewModel)).get(WriteAStoryViewModel::class.java)

        userDao.getUser().observe(this, Observer { user = it })

        cityKeys = resources.getStringArray(R.array.city_keys)
        val cities = findViewById<ListView>(R.id.write_story_cities)
        cities.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, resources.getStringArray(R.array.city_array))
        // the story is about the current city unless the user says otherwise
        val current = cityKeys.indexOf(sharedPreferences.getString("current_city", null))
        // indexOf gives -1 when no current_city is stored or it is not among city_keys; then no
        // row is pre-checked.
        if (current >= 0) cities.setItemChecked(current, true)

        findViewById<LinearLayout>(R.id.write_story_add_image).setOnClickListener {
            // Lets the user pick one image from any content provider; each pick comes back to
            // onActivityResult and starts its own upload.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }

        findViewById<LinearLayout>(R.id.write_story_submit).setOnClickListener { sendStory() }

        // With the safe call, nothing is observed when the view model's status is null.
        writeAStoryViewModel.status?.observe(this, Observer { s: String? ->
            when (s) {
                "success" -> sent = true
                "failure" -> showSnackBar("Your story could not be sent. Try again", "#7D0708")
                "error" -> showSnackBar("Please check your network connection!", "#7D0708")
                "completed" -> if (sent) {
                    showSnackBar("Thank you! Your story is sent", "#7CB342")
                    // The 700 ms delay lets the success snackbar appear before the activity
                    // closes.
                    Handler().postDelayed({ finish() }, 700)
                }
            }
            // Every status except "success" clears sending, so after "failure" or "error" the user
            // can submit again. After "success" it stays set while "completed" is awaited.
            if (s != "success") sending = false
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, a cancelled picker and a result without a uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        // Counted before dispatch, so a submit tapped while the upload runs is refused.
        uploading++
        findViewById<View>(R.id.write_story_progress).visible()
        MediaManager.get().upload(uri).callback(object : UploadCallback {
            override fun onStart(requestId: String) {}

            override fun onProgress(requestId: String, bytes: Long, totalBytes: Long) {}

            override fun onSuccess(requestId: String, resultData: Map<*, *>) {
                val url = resultData["secure_url"] as String
                // Appended when each upload finishes, so with two uploads in flight the later pick
                // can land first.
                images.add(url)
                addThumbnail(url)
                uploadDone()
            }

            // A failed upload still decrements the counter, so the progress view can hide and
            // sending is not blocked; the image is left out of the story.
            override fun onError(requestId: String, error: ErrorInfo) {
                toast(this@WriteAStoryActivity, "Image upload failed. Try again")
                uploadDone()
            }

            override fun onReschedule(requestId: String, error: ErrorInfo) {}
        }).dispatch()
    }

    /**
     * Called from both success and error; only the last upload in flight hides the progress view.
     */
    private fun uploadDone() {
        uploading--
        if (uploading == 0) findViewById<View>(R.id.write_story_progress).gone()
    }

    private fun addThumbnail(url: String) {
        // 64 dp in pixels, for example 168 px at density 2.625; the right margin is an eighth of
        // that, 21 px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics).toInt()
        val thumbnail = ImageView(this)
        thumbnail.layoutParams = LinearLayout.LayoutParams(size, size).apply { rightMargin = size / 8 }
        findViewById<LinearLayout>(R.id.write_story_images).addView(thumbnail)
        // The url goes through ImageHandler.modifyCloudinaryUrl with the thumbnail's pixel size;
        // fit() then scales to the laid-out view and centerCrop fills the square.
        picasso.load(ImageHandler.modifyCloudinaryUrl(url, size)).fit().centerCrop().into(thumbnail)
    }

    private fun sendStory() {
        // Ignores taps while a send is in flight.
        if (sending) return
        val title = findViewById<TextInputEditText>(R.id.write_story_title).text.toString().trim()
        val description = findViewById<TextInputEditText>(R.id.write_story_description).text.toString().trim()
        val checked = findViewById<ListView>(R.id.write_story_cities).checkedItemPositions
        // checkedItemPositions reads false for rows never touched. With rows 0 and 2 checked,
        // cities becomes [cityKeys[0], cityKeys[2]].
        val cities = ArrayList(cityKeys.indices.filter { checked[it] }.map { cityKeys[it] })

        // Both field errors are set or cleared on every tap, so a field that was fixed loses its
        // message even when another check fails.
        findViewById<TextInputLayout>(R.id.write_story_title_input).error = if (title.isEmpty()) "Give your story a title" else null
        findViewById<TextInputLayout>(R.id.write_story_description_input).error = if (description.isEmpty()) "Tell us your story" else null
        // Checks run in order and only the first failure is reported; empty fields already show
        // their errors, so that branch simply returns.
        when {
            title.isEmpty() || description.isEmpty() -> return
            cities.isEmpty() -> toast(this, "Choose the cities your story is about")
            uploading > 0 -> toast(this, "Please wait until the images are uploaded")
            !SoUtils.isConnectedToInternet(this) -> toast(this, "Please enable Network Services")
            else -> {
                // Set before the call, so a second tap before any status arrives is ignored.
                sending = true
                // Falls back to the stored username when the user row has not arrived; the other
                // author fields are then null.
                val username = user?.username ?: sharedPreferences.getString("username", null)
                writeAStoryViewModel.sendAPost(title, images.toTypedArray(), username, description, user?.displayName, user?.email, user?.description, cities)
                // Tracking receives a single space when no username is known from either source.
                SoApplication.get(this).trackEventForPost(username ?: " ", SoUtils.getDate(System.currentTimeMillis()), title, cities)
            }
        }
    }

    private fun showSnackBar(message: String, colour: String) {
        // The colour is a hex string for Color.parseColor; callers pass red for failures and green
        // for success.
        val snackbar = Snackbar.make(findViewById(R.id.write_story_main_layout), message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(Color.parseColor(colour))
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
        snackbar.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}

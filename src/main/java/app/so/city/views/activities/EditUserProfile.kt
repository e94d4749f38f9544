/*
 * Keeps the cover and profile picture URLs in fields, not in views. The observed user row seeds
 * them once, and each finished upload replaces one of them before Save reads both. A picked image
 * goes from the picker result through onActivityResult into upload. The upload callback writes the
 * URL, redraws both pictures and calls uploadEnded. The uploads counter ties those calls together,
 * so Save stays disabled until every upload that reached success or error has been counted back to
 * zero. Save trims each text field, requires a name, hands the values to the view model and closes
 * the screen without waiting for the server.
 */
package app.so.city.views.activities

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.utils.gone
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.UserProfileViewModel
import app.so.city.views.helpers.ProfileHeader
import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_edit_user_profile.*
import javax.inject.Inject

/**
 * The user's edit form: name, bio, the four social links, and new cover and profile pictures,
 * which are uploaded as soon as they are picked. Save sends it all to the server, which the user
 * row follows.
 */
class EditUserProfile : BaseActivity() {

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Cloud URL of the cover sent on Save; null until the user row arrives or an upload succeeds,
     * and ProfileHeader.load receives it as is.
     */
    private var cover: String? = null
    private var profile: String? = null
    /**
     * Set before any view is filled and never reset for the life of the activity.
     */
    private var filled = false
    /**
     * Uploads started and not yet ended by onSuccess or onError; e.g. two picks give 2, the first
     * finish leaves 1 and Save stays off until the second.
     */
    private var uploads = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_profile)
        enableErrorMessageSnackbar(this)
        SoApplication.component.injectEditUserProfileActivity(this)

        setSupportActionBar(edit_profile_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Edit profile"

        // The form is filled once, so a later change of the row does not undo what is typed.
        userProfileViewModel.getDetailsInEditProfile().observe(this, Observer { user ->
            if (user == null || filled) return@Observer
            filled = true
            // The row's current pictures become the values Save sends if the user picks no new
            // ones.
            cover = user.cloudCover
            profile = user.cloudProfile
            edit_profile_name.setText(user.displayName)
            edit_profile_bio.setText(user.description)
            edit_profile_facebook.setText(user.facebookUrl)
            edit_profile_instagram.setText(user.instagramUrl)
            edit_profile_twitter.setText(user.twitterUrl)
            edit_profile_blog.setText(user.blogUrl)
            showPictures()
        })

        edit_profile_change_cover.setOnClickListener { pickImage(PICK_COVER) }
        edit_profile_change_dp.setOnClickListener { pickImage(PICK_PROFILE) }
        edit_profile_save.setOnClickListener { save() }
    }

    private fun showPictures() {
        // Width stored by SplashActivity, or 1080 when absent; both pictures are requested at it.
        val width = sharedPreferences.getInt("screen_width", 1080)
        ProfileHeader.load(picasso, cover, width, R.drawable.listing_image_loader, edit_profile_cover)
        ProfileHeader.load(picasso, profile, width, R.drawable.ic_feed_pub_placeholder, edit_profile_dp)
    }

    /**
     * Opens the system content picker for any image type; the request code comes back in
     * onActivityResult and decides which picture the result replaces.
     */
    private fun pickImage(requestCode: Int) =
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        // A cancelled pick, an empty result or another request code starts no upload.
        if (resultCode == Activity.RESULT_OK && picked != null && (requestCode == PICK_COVER || requestCode == PICK_PROFILE)) {
            upload(picked, requestCode == PICK_COVER)
        }
    }

    /** Uploads a picked picture; Save waits while any upload runs. */
    private fun upload(picked: Uri, isCover: Boolean) {
        // Counted and Save disabled before dispatch, so the count is already raised when a
        // callback ends this upload.
        uploads++
        edit_profile_save.isEnabled = false
        edit_profile_uploading.visible()
        MediaManager.get().upload(picked).callback(object : UploadCallback {
            override fun onStart(requestId: String) {}

            override fun onProgress(requestId: String, bytes: Long, totalBytes: Long) {}

            override fun onSuccess(requestId: String, resultData: Map<*, *>) {
                // The HTTPS URL from the upload result replaces the cover or the profile value, as
                // the pick chose.
                val url = resultData["secure_url"] as String
                if (isCover) cover = url else profile = url
                // Both pictures reload, the untouched one from its unchanged URL.
                showPictures()
                uploadEnded()
            }

            override fun onError(requestId: String, error: ErrorInfo) {
                // The former URL stays, so Save sends the picture the user had before.
                toast("Could not upload the picture. Please try again.")
                uploadEnded()
            }

            override fun onReschedule(requestId: String, error: ErrorInfo) {}
        }).dispatch()
    }

    private fun uploadEnded() {
        uploads--
        if (uploads == 0) {
            edit_profile_save.isEnabled = true
            edit_profile_uploading.gone()
        }
    }

    /**
     * Only the name is required; the other fields are sent trimmed, so a blank field goes as an
     * empty string, and the screen closes right after the call.
     */
    private fun save() {
        val name = edit_profile_name.text.toString().trim()
        if (name.isEmpty()) {
            edit_profile_name.error = "Please enter your name"
            return
        }
        userProfileViewModel.updateUserData(cover, profile, name, edit_profile_bio.text.toString().trim(),
            edit_profile_facebook.text.toString().trim(), edit_profile_instagram.text.toString().trim(),
            edit_profile_twitter.text.toString().trim(), edit_profile_blog.text.toString().trim())
        finish()
    }

    /**
     * Every item is reported handled; only the home arrow acts, going back as the back key would.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    companion object {
        /**
         * Request codes for the picker; onActivityResult maps 1 to the cover and 2 to the profile
         * picture.
         */
        private const val PICK_COVER = 1
        private const val PICK_PROFILE = 2
    }
}

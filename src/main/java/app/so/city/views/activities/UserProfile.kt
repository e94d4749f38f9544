/*
 * Shows the signed-in user's profile from two observed sources and connects its buttons to other
 * screens and to logout. onCreate first injects the fields. It then observes the view model's user
 * for the header, and the publisher row keyed by the stored username for the counts. Last, it asks
 * the server for that publisher's details. The username read from preferences is the one key
 * shared by the counts, the refresh and the follow-list extras. logout clears the preferences and
 * the sign-in clients, empties the user's tables off the main thread, and only then restarts at
 * SplashActivity.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.LogoutDao
import app.so.city.models.database.dao.deleteAll
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.UserDao
import app.so.city.utils.ioThread
import app.so.city.utils.visible
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.UserProfileViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.helpers.ProfileHeader
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_user_profile.*
import kotlinx.android.synthetic.main.profile_header.*
import javax.inject.Inject

/**
 * The signed-in user's profile: their row and counts, the ways to their edit form, posts,
 * bookmarks and follow lists, and logout. Every caller opens it for the signed-in user ("origin"
 * is "Home" from the drawer, "other" from a list row that is the user's own).
 */
class UserProfile : BaseActivity() {

    /**
     * Used only by logout, where clear().commit() wipes every preference this editor writes,
     * including the username and screen_width read in onCreate.
     */
    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var logoutDao: LogoutDao

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var publisherViewModel: PublisherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        enableErrorMessageSnackbar(this)
        // Injection has to come before the reads of sharedPreferences, picasso and the view models
        // below; reading a lateinit field before it is set throws.
        SoApplication.component.injectUserProfileActivity(this)

        setSupportActionBar(user_profile_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The returned instance is not kept; everything below keeps using the injected
        // userProfileViewModel field.
        ViewModelProviders.of(this, ViewModelUtil.createFor(userProfileViewModel)).get(UserProfileViewModel::class.java)

        // With no stored username the key is a single space, not null, so the lookup, the refresh
        // and the follow-list extras all receive that space.
        val username = sharedPreferences.getString("username", " ")
        // Passed on to ProfileHeader; 1080 is the fallback when the preference is unset.
        val width = sharedPreferences.getInt("screen_width", 1080)
        // A null user is skipped, so the header keeps its last content until a row arrives.
        userProfileViewModel.getUser().observe(this, Observer { user ->
            if (user == null) return@Observer
            ProfileHeader.show(this, picasso, width, user.displayName, user.description, user.cloudCover, user.cloudProfile,
                user.facebookUrl, user.instagramUrl, user.twitterUrl, user.blogUrl)
            // This is the only place profile_joined is touched: it is shown once joinedSince has
            // non-blank text and is not hidden again by this observer.
            if (!user.joinedSince.isNullOrBlank()) {
                profile_joined.text = "Joined ${user.joinedSince}"
                profile_joined.visible()
            }
        })
        // The counts are the user's publisher row, which the server's details refresh along with
        // the user row.
        publisherDao.getSinglePublisher(username).observe(this, Observer { publisher ->
            publisher?.let { ProfileHeader.showCounts(this, it) }
        })
        publisherViewModel.getUpdatedDetailsFromServer(username)

        user_profile_edit.setOnClickListener { startActivity(Intent(this, EditUserProfile::class.java)) }
        // The posts button and the header's post count both open YourPosts.
        user_profile_your_posts.setOnClickListener { startActivity(Intent(this, YourPosts::class.java)) }
        profile_posts.setOnClickListener { startActivity(Intent(this, YourPosts::class.java)) }
        user_profile_bookmarks.setOnClickListener { startActivity(Intent(this, Bookmarks::class.java)) }
        // Both follow lists get source "UserProfile" and the stored username as the publisher
        // whose list they show.
        profile_following.setOnClickListener {
            startActivity(Intent(this, PublishersYouFollow::class.java).putExtra("source", "UserProfile").putExtra("publisher", username))
        }
        profile_followers.setOnClickListener {
            startActivity(Intent(this, YourFollowers::class.java).putExtra("source", "UserProfile").putExtra("publisher", username))
        }
        user_profile_logout.setOnClickListener { logout() }
    }

    /**
     * Forgets the session (preferences, the user's tables, the sign-in services), turns off the
     * shortcuts that need a user, and starts the app anew.
     */
    private fun logout() {
        // commit() writes synchronously, so the preferences are already empty when the sign-in
        // clients sign out and the app restarts.
        sharedPreferencesEditor.clear().commit()
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        LoginManager.getInstance().logOut()
        // ShortcutManager exists from API 25 (N_MR1) on; older devices have no shortcuts to
        // disable, so the step is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getSystemService(ShortcutManager::class.java).disableShortcuts(listOf("bookmark", "search"), "Login to open this")
        }
        // The delete runs on ioThread, and the restart is posted back to the UI thread only after
        // it returns, so SplashActivity starts with the tables already emptied.
        ioThread {
            logoutDao.deleteAll()
            runOnUiThread {
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot
                // return to a screen of the signed-out user.
                startActivity(Intent(this, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
    }

    /**
     * Every item is reported as handled; only the toolbar's up arrow does anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}

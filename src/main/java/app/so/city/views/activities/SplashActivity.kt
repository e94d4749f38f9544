package app.so.city.views.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.LogoutDao
import app.so.city.models.database.dao.deleteAll
import app.so.city.models.database.dao.UserDao
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The launcher. It shows nothing: it keeps the screen width, then opens onboarding for a user
 * who is not signed in, the city picker for one without a city, or the home screen; a
 * notification or a shared link opens what it names instead.
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var logoutDao: LogoutDao

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectSplashScreen(this)
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        // Image URLs everywhere are sized to this width.
        sharedPreferencesEditor.putInt("screen_width", resources.displayMetrics.widthPixels).apply()

        if (!sharedPreferences.contains("UserAccessToken") || userDao.getUserName() == null) {
            // Whatever a previous user left behind goes before the next one signs in.
            logoutDao.deleteAll()
            startActivity(Intent(this, OnBoarding::class.java))
        } else {
            startActivity(linkedScreen(intent) ?: homeIntent(this, sharedPreferences))
        }
        finish()
    }

    /** The screen a notification's extras or a link name, with the extras that screen reads. */
    private fun linkedScreen(intent: Intent): Intent? {
        if (intent.getStringExtra("origin") == "notification") {
            return if (intent.getStringExtra("type") == "VIDEO") {
                videoIntent(intent.getStringExtra("articleId"), intent.getStringExtra("city"), "notificationScreen")
            } else {
                Intent(this, ArticleActivity::class.java).putExtras(intent)
            }
        }
        val link: Uri = intent.data ?: return null
        return when (link.lastPathSegment) {
            "swipeArticle" -> Intent(this, ArticleActivity::class.java)
                .putExtra("articleId", link.getQueryParameter("articleId"))
                .putExtra("city", link.getQueryParameter("city"))
                .putExtra("origin", "deeplink")
            "swipeVideo" -> videoIntent(link.getQueryParameter("videoId"), link.getQueryParameter("city"), "isFromLink")
            "listing" -> Intent(this, ListingActivity::class.java)
                .putExtra("listingId", link.getQueryParameter("listingId"))
                .putExtra("origin", "deeplink")
            "aboutUs" -> Intent(this, AboutUs::class.java).putExtra("origin", "deeplink")
            "contactUs" -> Intent(this, ContactUs::class.java).putExtra("origin", "deeplink")
            else -> null
        }
    }

    private fun videoIntent(videoId: String?, city: String?, origin: String) =
        Intent(this, RelatedVideoFeed::class.java)
            .putExtra("video_id", videoId)
            .putExtra("city", city)
            .putExtra("origin", origin)
            .putStringArrayListExtra("categories", ArrayList())

    companion object {
        /** Where a signed-in user goes: the city picker until a city is chosen, then the home screen. */
        fun homeIntent(context: Context, sharedPreferences: SharedPreferences): Intent =
            if (sharedPreferences.contains("current_city")) Intent(context, HomeScreen::class.java)
            else Intent(context, ChooseCity::class.java)
    }
}

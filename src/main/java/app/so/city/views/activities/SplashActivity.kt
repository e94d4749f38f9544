package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import app.so.city.models.database.dao.LogoutDao
import app.so.city.models.database.dao.UserDao
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that SplashActivity_MembersInjector sets.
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
    }
}

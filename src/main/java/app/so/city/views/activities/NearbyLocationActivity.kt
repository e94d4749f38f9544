package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that NearbyLocationActivity_MembersInjector sets.
 */
class NearbyLocationActivity : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectNearbyLocationActivity(this)
    }
}

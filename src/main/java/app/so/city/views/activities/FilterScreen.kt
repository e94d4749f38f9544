package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that FilterScreen_MembersInjector sets.
 */
class FilterScreen : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectFilterScreen(this)
    }
}

package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import app.so.city.viewmodels.InterestsViewModel
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that InterestActivity_MembersInjector sets.
 */
class InterestActivity : BaseActivity() {

    @Inject
    lateinit var interestViewModel: InterestsViewModel

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectInterestActivity(this)
    }
}

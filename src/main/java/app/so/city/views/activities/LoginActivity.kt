package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.viewmodels.LoginViewModel
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that LoginActivity_MembersInjector sets.
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectLoginActivity(this)
    }
}

package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.viewmodels.UserProfileViewModel
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that EditUserProfile_MembersInjector sets.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectEditUserProfileActivity(this)
    }
}

package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import app.so.city.SoApplication
import app.so.city.models.database.dao.LogoutDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.UserDao
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.UserProfileViewModel
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that UserProfile_MembersInjector sets.
 */
class UserProfile : BaseActivity() {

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
        SoApplication.component.injectUserProfileActivity(this)
    }
}

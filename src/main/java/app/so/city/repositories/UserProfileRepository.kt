/*
 * Reads the stored user row as LiveData and saves profile edits. updateUserData posts the access
 * token and eight profile fields as a form. Only on a success answer does it write each of the
 * eight values to the row, one DAO update apiece. Observers of getUser or getDetailsInEditProfile
 * then see the new values, while failures leave the row untouched.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.login.UserModel
import app.so.city.models.network.UserInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

/**
 * The user's own profile: read from the user row, edited on the server and then on the row.
 */
class UserProfileRepository @Inject constructor(
    val userDao: UserDao,
    @param:Named("CommonAPI") val retrofit: Retrofit,
    val sharedPreferences: SharedPreferences,
    val sharedPreferencesEditor: SharedPreferences.Editor
) {

    fun getUser(): LiveData<UserModel> {
        return userDao.getUser()
    }

    /**
     * Runs the same query as getUser.
     */
    fun getDetailsInEditProfile(): LiveData<UserModel> {
        return userDao.getUser()
    }

    fun updateUserData(
        cover: String?, profile: String?, name: String, bio: String?, fb: String, insta: String,
        twitter: String, blog: String, compositeDisposable: CompositeDisposable
    ) {
        // The token falls back to "default", and Retrofit drops a null cover, profile or bio from
        // the form.
        retrofit.create(UserInterface::class.java)
            .updateProfile(
                sharedPreferences.getString("UserAccessToken", "default"),
                cover, profile, name, bio, fb, insta, twitter, blog
            )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // The user row changes only once the server took the edit.
                override fun onNext(t: UserActionResponse) {
                    if (t.success == true) {
                        // Each value is passed on as given, null included.
                        userDao.updateCoverPicture(cover)
                        userDao.updatePofilePicture(profile)
                        userDao.updateDisplayName(name)
                        userDao.updateBio(bio)
                        userDao.updateFacebookUrl(fb)
                        userDao.updateInstaUrl(insta)
                        userDao.updateTwitterUrl(twitter)
                        userDao.updateBlogUrl(blog)
                    }
                }

                // Errors are ignored: the row keeps the old profile and nothing is reported.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}

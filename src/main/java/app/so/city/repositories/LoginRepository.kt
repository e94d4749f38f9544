package app.so.city.repositories

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.login.LoginModel
import app.so.city.models.gson.login.UserBody
import app.so.city.models.network.UserInterface
import app.so.city.utils.SoUtils
import app.so.city.views.activities.LoginActivity
import app.so.city.views.helpers.SingleLiveEvent

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

/**
 * Login Repositories that will handle all the data related to login activity
 */
class LoginRepository @Inject constructor(
    private val userDao: UserDao,
    @param:Named("CommonAPI") val retrofit: Retrofit,
    val sharedPreferencesEditor: SharedPreferences.Editor
) {
    /**
     * Every status string ends with the login mode, for example "completed " + mode, so
     * observers must match on the leading word.
     */
    val mutableStatus = SingleLiveEvent<String>()
    val status: LiveData<String>
        get() = mutableStatus

    /**
     * Handle response coming from UserInterface.postUserDetails
     * @param response The LoginModel Object
     */
    fun handleResponse(response: LoginModel?) {
        // Both the response and its success flag must be non-null, or this throws. Nothing is
        // stored on failure.
        if (response!!.success!!) {
            sharedPreferencesEditor.putString(
                "UserAccessToken",
                response.data.accessToken
            )
            sharedPreferencesEditor.putString("username", response.data.user.username)
            // Token and username are queued on the same editor, so a single apply writes both,
            // asynchronously.
            sharedPreferencesEditor.apply()
            userDao.addUser(response.data.user)
        }
    }

    /**
     * Creates the body, notifies the status observer of initial loading and post the user details
     *
     * @param mode             The login mode, "google" or "facebook"
     * @param gender           The gender of the user
     * @param displayName      The display name of the user
     * @param id               The social provider id of the user
     * @param email            The email of the user
     * @param picture          The profile picture of the user
     * @param coverPicture     The cover picture of the user
     */
    fun saveUserData(
        mode: String?,
        gender: String?,
        displayName: String?,
        id: String?,
        email: String?,
        picture: String?,
        coverPicture: String?,
        context: Context,
        compositeDisposable: CompositeDisposable
    ) {
        val userBody =
            UserBody(gender, displayName, id, email, picture, coverPicture, true)

        mutableStatus.postValue("initial loading " + mode)
        retrofit.create(UserInterface::class.java)
            .postUserDetails(mode, userBody)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<LoginModel> {

                // Set once the server accepts the login; a refusal ends with its "error" alone.
                private var accepted = false

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: LoginModel) {
                    // A success flag that is null or false counts as an error.
                    if (t.success == true) {
                        handleResponse(t)
                        accepted = true
                    } else {
                        mutableStatus.postValue("error " + mode)
                    }
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error " + mode)
                }

                // onComplete follows onNext even when the server reported failure; only an
                // accepted login is tracked and posts "completed".
                override fun onComplete() {
                    if (!accepted) return
                    // context must be a LoginActivity, or this cast throws.
                    SoApplication.get(context as LoginActivity).trackLogin(
                        mode,
                        displayName,
                        SoUtils.getDate(System.currentTimeMillis()),
                        picture, gender
                    )
                    mutableStatus.postValue("completed " + mode)
                }
            })
    }

    /**
     * Exposes the same DAO instance that handleResponse writes the user to.
     */
    fun getUserDao(): UserDao {
        return userDao
    }
}

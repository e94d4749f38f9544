/*
 * saveInterests and getUser share the user row. The first writes interests into it only after a
 * success answer, and the second exposes it as LiveData, so observers see the new interests once
 * the write lands. A failed or refused request leaves the row unchanged and reports nothing.
 */
package app.so.city.repositories

import android.content.Context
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
 * The interests the user picked: saved on the server, then on the user row.
 */
class InterestsRepository @Inject constructor(
    val userDao: UserDao,
    @param:Named("CommonAPI") val retrofit: Retrofit,
    val sharedPreferences: SharedPreferences,
    val sharedPreferencesEditor: SharedPreferences.Editor
) {

    fun saveInterests(
        interests: ArrayList<String>, context: Context,
        compositeDisposable: CompositeDisposable
    ) {
        // Runs on io threads and is tied to compositeDisposable, so clearing it cancels the save.
        retrofit.create(UserInterface::class.java)
            .saveInterests(sharedPreferences.getString("UserAccessToken", "default"), interests)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // The user row changes only once the server took the interests.
                override fun onNext(t: UserActionResponse) {
                    if (t.success == true) {
                        userDao.updateInterests(interests)
                    }
                }

                // Failure is dropped: the row keeps the old interests and the caller is not told.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * This is the same user row that saveInterests updates.
     */
    fun getUser(): LiveData<UserModel> {
        return userDao.getUser()
    }
}

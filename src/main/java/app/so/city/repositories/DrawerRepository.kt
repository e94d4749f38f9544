/*
 * Serves two things: the locally stored user, read from UserDao, and a network request that
 * subscribes an email address. The outcome of the request is reported through status.
 */
package app.so.city.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.login.UserModel
import app.so.city.models.network.SubscribeInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class DrawerRepository @Inject constructor(
    val userDao: UserDao, @param:Named("CommonAPI") val retrofit: Retrofit
) {
    private val mutableStatus = MutableLiveData<String>()
    val status: LiveData<String>
        get() = mutableStatus


    /**
     * The disposable goes into the caller's CompositeDisposable, so the caller controls
     * cancellation. status is shared across calls, so overlapping calls post into the same
     * LiveData.
     */
    fun subscribe(email: String?, compositeDisposable: CompositeDisposable) {
        retrofit.create(SubscribeInterface::class.java).subscribe(email)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(response: UserActionResponse) {
                    // A response with success false posts "error", the same value a transport
                    // failure posts, so observers cannot tell the two apart. If success is null,
                    // success!! throws.
                    if (response.success!!) {
                        mutableStatus.postValue("completed")
                    } else {
                        mutableStatus.postValue("error")
                    }
                }

                override fun onError(e: Throwable) {
                    mutableStatus.postValue("error")
                }

                override fun onComplete() {}
            })
    }

    /**
     * No network call is made here; the user comes from UserDao alone.
     */
    fun getUser(): LiveData<UserModel> {
        return userDao.getUser()
    }

}

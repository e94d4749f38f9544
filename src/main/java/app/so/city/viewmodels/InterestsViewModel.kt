/*
 * Passes the chosen interests and a Context to InterestsRepository for saving, and exposes the
 * repository's user LiveData. It clears the shared CompositeDisposable when the view model is
 * cleared, so pending save requests are disposed.
 */
package app.so.city.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.so.city.models.gson.login.UserModel
import app.so.city.repositories.InterestsRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import javax.inject.Inject

class InterestsViewModel @Inject constructor(
    val interestsRepository: InterestsRepository,
    val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun saveInterests(interests: ArrayList<String>, context: Context) {
        interestsRepository.saveInterests(interests, context, compositeDisposable)
    }

    fun getUser(): LiveData<UserModel> {
        return interestsRepository.getUser()
    }
}

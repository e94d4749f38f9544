/*
 * Thin view model over DrawerRepository that sends the newsletter email to the repository with its
 * own CompositeDisposable. It exposes the repository's status and user LiveData, and clears the
 * disposables when the view model is cleared.
 */
package app.so.city.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.so.city.models.gson.login.UserModel
import app.so.city.repositories.DrawerRepository

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class DrawerViewModel @Inject constructor(
    val drawerRepository: DrawerRepository,
    val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }


    fun getStatus(): LiveData<String>? = drawerRepository.status

    fun subscribeNewsletter(email: String) {
        drawerRepository.subscribe(email, compositeDisposable)
    }


    fun getUser(): LiveData<UserModel> {
        return drawerRepository.getUser()
    }
}

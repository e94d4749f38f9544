/*
 * Exposes user profile data as LiveData from UserProfileRepository and forwards profile edits to
 * it. Both getters return the repository's LiveData unchanged. The update passes the shared
 * CompositeDisposable, so its request is disposed when onCleared clears it.
 */
package app.so.city.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.so.city.models.gson.login.UserModel
import app.so.city.repositories.UserProfileRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class UserProfileViewModel @Inject constructor(val userProfileRepository: UserProfileRepository, val compositeDisposable: CompositeDisposable) : ViewModel() {



    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun getUser() : LiveData<UserModel> {
      return userProfileRepository.getUser()
    }

    fun getDetailsInEditProfile(): LiveData<UserModel> {
        return userProfileRepository.getDetailsInEditProfile()
    }

    /**
     * Cover, profile and bio may be null, while name and the four link fields must be non-null;
     * all are handed on as given.
     */
    fun updateUserData(cover: String?, profile: String?, name: String, bio: String?, fb: String, insta: String, twitter: String, blog: String) {
        userProfileRepository.updateUserData(cover, profile, name, bio, fb, insta, twitter, blog, compositeDisposable)

    }

}

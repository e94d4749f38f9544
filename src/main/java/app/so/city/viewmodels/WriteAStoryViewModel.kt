/*
 * Forwards new story posts and contact-us messages to WriteAStoryRepository, each tied to a shared
 * CompositeDisposable that onCleared clears. status is taken from the repository once, so
 * observers see whatever the repository publishes rather than a value tied to one call.
 */
package app.so.city.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.so.city.repositories.WriteAStoryRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import javax.inject.Inject

class WriteAStoryViewModel @Inject constructor(val writeAStoryRepository: WriteAStoryRepository, val compositeDisposable: CompositeDisposable) : ViewModel() {


    var status : LiveData<String> ?= null

    /**
     * Runs at construction, so status is set from the start and this class never reassigns it.
     */
    init {
        status =  writeAStoryRepository.status
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }


    fun sendAPost(title: String?, images: Array<String>, username: String?, description: String?, displayName: String?, email: String?, bio: String?, cities: ArrayList<String>?) {
 writeAStoryRepository.sendAPost(title,images,username,description,displayName,email,bio,cities,compositeDisposable)

    }

    fun sendContactUsEmail(name: String?, email: String?, phone: String?, message: String?) {
        writeAStoryRepository.sendContactUsEmail(name,email,phone,message,compositeDisposable)
    }

}

/*
 * Sends two kinds of form, a story post and a contact-us message, to the server through Retrofit
 * and reports each outcome as a string on one shared status stream. Each send method builds a
 * request body from its arguments and subscribes on an io thread. It adds the subscription to the
 * caller's CompositeDisposable and posts "success", "failure", "error" or "completed" from the
 * observer. Both methods post to the same event, so a watcher of status cannot tell which request
 * a value came from.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import app.so.city.models.gson.ContactUsEmailBody
import app.so.city.models.gson.WriteAPost.Article
import app.so.city.models.gson.WriteAPost.UserDetails
import app.so.city.models.gson.WriteAPost.WriteAPostBody
import app.so.city.models.gson.WriteAPost.WriteAPostResponse
import app.so.city.models.network.WriteAPostInterface
import app.so.city.views.helpers.SingleLiveEvent

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class WriteAStoryRepository @Inject constructor(
        @Named("CommonAPI")
        val retrofit: Retrofit,
        var sharedPreferences: SharedPreferences
) {

    // Result of the last request: completed, success, failure or error
    private var statusEvent: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Typing the getter as LiveData keeps postValue out of callers' reach, so only the observers
     * in this class emit values.
     */
    val status: LiveData<String>
        get() = statusEvent

    /**
     * The caller owns the subscription: clearing compositeDisposable while the request is in
     * flight stops delivery, and then no status is posted for that request.
     */
    fun sendAPost(title: String?, images: Array<String>, username: String?, description: String?, displayName: String?, email: String?, bio: String?, cities: ArrayList<String>?, compositeDisposable: CompositeDisposable) {
        val retrofitService = retrofit.create(WriteAPostInterface::class.java)
        // The article id is the username with the current epoch milliseconds appended; for example
        // "ann" at 1700000000000 gives "ann1700000000000". The images array goes into both the
        // article and the user details. If no token is stored, the literal "default" is sent.
        retrofitService.postDetails(sharedPreferences.getString("UserAccessToken", "default"), WriteAPostBody(Article(title, images, cities, username, description, false, username + System.currentTimeMillis()), UserDetails(username, displayName, email, bio, images)))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<WriteAPostResponse> {

                    // "completed" follows "success" alone, so a refusal is not shown as sent.
                    private var succeeded = false

                    override fun onComplete() {
                        // postValue is used rather than setValue because these callbacks run on an
                        // io thread, not the main thread.
                        if (succeeded) statusEvent.postValue("completed")
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // An accepted request posts "success" here and then "completed"; a refused
                    // one posts "failure" alone.
                    override fun onNext(t: WriteAPostResponse) {
                        // The flag is set before anything is posted, and RxJava calls onComplete
                        // only after onNext, so onComplete sees this outcome.
                        succeeded = t.success!!
                        if (t.success!!)
                            statusEvent.postValue("success")
                        else
                            statusEvent.postValue("failure")
                    }

                    override fun onError(e: Throwable) {
                        // An error ends the stream without onComplete, so "error" is the only
                        // value posted for that request.
                        statusEvent.postValue("error")
                    }

                })

    }

    /**
     * Sends no access token, unlike sendAPost, but uses the same response type and the same status
     * rules.
     */
    fun sendContactUsEmail(name: String?, email: String?, phone: String?, message: String?, compositeDisposable: CompositeDisposable) {
        val retrofitService = retrofit.create(WriteAPostInterface::class.java)
        retrofitService.postContactUsEmail(ContactUsEmailBody(name, email, phone, message))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<WriteAPostResponse> {

                    // "completed" follows "success" alone, so a refusal is not shown as sent.
                    private var succeeded = false

                    override fun onComplete() {
                        if (succeeded) statusEvent.postValue("completed")
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: WriteAPostResponse) {
                        succeeded = t.success!!
                        if (t.success!!)
                            statusEvent.postValue("success")
                        else
                            statusEvent.postValue("failure")
                    }

                    override fun onError(e: Throwable) {
                        statusEvent.postValue("error")
                    }

                })
    }

}

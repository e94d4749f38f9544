/*
 * Handles social sign-in, turning a Google or Facebook identity into a saved user through
 * LoginRepository.saveUserData. The Google path first stores the login mode, then loads the
 * profile from the People API on an IO thread and passes the first gender, photo and cover entries
 * on. The Facebook path asks the Graph API for the user's fields and saves them only when an email
 * is present. Errors are posted as "error " plus the mode to the repository's mutableStatus. All
 * Rx work, including the repository's, goes into the shared compositeDisposable, which onCleared
 * clears.
 */
package app.so.city.viewmodels

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.so.city.models.gson.people.PeopleModel
import app.so.city.models.network.PeopleInterface
import app.so.city.repositories.LoginRepository
import app.so.city.views.helpers.SingleLiveEvent
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

class LoginViewModel @Inject constructor(val loginRepository: LoginRepository,
                                         val sharedPreferencesEditor: SharedPreferences.Editor,
                                         @Named("PeopleAPI") val retrofit: Retrofit,
                                         val compositeDisposable: CompositeDisposable):
    ViewModel(){
    /**
     * Set once in init to the repository's LiveData, so it shows whatever the repository
     * publishes.
     */
    var status: LiveData<String>? = null
    /**
     * Only the Facebook path posts here, with "false", when the Graph response has no email key.
     */
    var isEmail = SingleLiveEvent<String>()

    init{
        status = loginRepository.status
    }

    override fun onCleared() {
        super.onCleared()
        // The same composite is handed to the repository, so this also stops its pending saves;
        // clear, unlike dispose, leaves the composite usable.
        compositeDisposable.clear()
    }

    /**
     * A null people, or a null list, gives null for that field; the templates turn a null id or
     * email into the text "null".
     */
    private fun handleResponse(account: GoogleSignInAccount, people: PeopleModel?, mode: String, context: Context){
        loginRepository.saveUserData(mode, people?.genders?.get(0)?.value,
            account.displayName, "${account.id}", "${account.email}", people?.photos?.get(0)?.url, people?.coverPhotos?.get(0)?.url, context, compositeDisposable)
    }

    fun loginUserGoogle(account: GoogleSignInAccount, mode: String, context: Context){
        // The mode is committed before the fetch, so it stays stored even if the fetch fails.
        sharedPreferencesEditor.putString("loginMode", mode)
        sharedPreferencesEditor.commit()
        val peopleLogin = retrofit.create(PeopleInterface::class.java)
        // Both subscription and observation are on the IO scheduler, so onNext and onError run off
        // the main thread, which is why postValue is used.
        peopleLogin.getProfile(account.id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<PeopleModel>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(response: PeopleModel) {
                    handleResponse(account, response, mode, context)
                }

                override fun onError(e: Throwable) {
                    // For example, a mode of "google" posts "error google".
                    loginRepository.mutableStatus.postValue("error " + mode)
                }

            })
    }

    fun loginUserFacebook(accessToken: AccessToken, mode: String, context: Context){
        // Unlike the Google path, the mode is saved here only once the Graph response arrives.
        val request = GraphRequest.newMeRequest(accessToken) { obj, response ->
            sharedPreferencesEditor.putString("loginMode", mode)
            sharedPreferencesEditor.commit()
            // The Graph API hands a null object when the request fails
            if (obj == null) {
                loginRepository.mutableStatus.postValue("error " + mode)
                return@newMeRequest
            }
            if(obj.has("email")){
                // Gender and cover are passed as empty strings. The picture URL comes from
                // picture.data.url and is null if either object is absent.
                loginRepository.saveUserData(mode, "", obj.getString("name"),
                    obj.getString("id"), obj.getString("email"),
                    obj.optJSONObject("picture")?.optJSONObject("data")?.getString("url"),
                    "", context, compositeDisposable)
            }
            else{
                isEmail.postValue("false")
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,name,gender,email,cover,picture")
        request.setParameters(parameters)
        request.executeAsync()
    }

}

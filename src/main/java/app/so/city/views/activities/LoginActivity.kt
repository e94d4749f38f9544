/*
 * Two sign-in paths feed the same view model. The Google client's result comes back through
 * onActivityResult, and Facebook's comes through callbackManager, which that method feeds for
 * every other request code. The view model reports progress as status strings whose first word
 * drives the screen. The failed flag joins those reports, so a completed that follows an error is
 * shown as an error. Only a completed run with no failure and a stored access token leads on, and
 * goOn waits for the stored user row to choose the next screen.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.login.UserModel
import app.so.city.utils.gone
import app.so.city.utils.visible
import app.so.city.viewmodels.LoginViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

/**
 * Sign-in with Google or Facebook. A first sign-in goes on to pick interests; a returning user
 * goes on as the launcher would send them.
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Facebook results reach the callback registered below only through the forwarding in
     * onActivityResult.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /** Set by an "error" status; the next "initial" clears it. */
    private var failed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectLoginActivity(this)
        setContentView(R.layout.activity_login)
        enableErrorMessageSnackbar(this)

        google_login_button.setOnClickListener {
            // Asks for the email along with the default sign-in.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
            startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, RC_GOOGLE)
        }
        facebook_login_button.setOnClickListener { loginWithFacebook() }
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // The token and provider name go to the view model, which posts the status values
            // observed below.
            override fun onSuccess(result: LoginResult) =
                loginViewModel.loginUserFacebook(result.accessToken, "facebook", this@LoginActivity)

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) = showError()
        })

        loginViewModel.status?.observe(this, Observer { status ->
            when (status?.substringBefore(' ')) {
                "initial" -> {
                    failed = false
                    login_error.gone()
                    login_progress.visible()
                    google_login_button.isEnabled = false
                    facebook_login_button.isEnabled = false
                }
                "error" -> showError()
                "completed" -> if (!failed && sharedPreferences.contains("UserAccessToken")) goOn() else showError()
            }
        })
        // The string "false" means the account gave no email; the dialog asks again with the same
        // permissions.
        loginViewModel.isEmail.observe(this, Observer {
            if (it == "false") {
                AlertDialog.Builder(this)
                    .setMessage(R.string.login_email_needed)
                    .setPositiveButton(R.string.login_email_allow) { _, _ -> loginWithFacebook() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        })
    }

    private fun loginWithFacebook() =
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))

    /**
     * Hides progress and re-enables both buttons so the user can try again.
     */
    private fun showError() {
        failed = true
        login_progress.gone()
        login_error.visible()
        google_login_button.isEnabled = true
        facebook_login_button.isEnabled = true
    }

    /** The user row is stored before "completed": existing is 0 for a new user. */
    private fun goOn() {
        val row = userDao.getUser()
        // The observer removes itself on the first non-null user, so the next screen opens once
        // even if the row changes again; a null emission waits for the next.
        row.observe(this, object : Observer<UserModel> {
            override fun onChanged(user: UserModel?) {
                user ?: return
                row.removeObserver(this)
                startActivity(
                    if (user.existing == 0) Intent(this@LoginActivity, InterestActivity::class.java)
                    else SplashActivity.homeIntent(this@LoginActivity, sharedPreferences)
                )
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RC_GOOGLE) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
            return
        }
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // A failed or cancelled Google sign-in shows the error; a success sends the account to the
        // view model with the provider name.
        if (task.isSuccessful) loginViewModel.loginUserGoogle(task.result!!, "google", this) else showError()
    }

    private companion object {
        /**
         * Request code for the Google sign-in intent; any other code is handed to Facebook.
         */
        const val RC_GOOGLE = 9001
    }
}

package app.so.city.views.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.so.city.utils.SoUtils
import com.google.android.material.snackbar.Snackbar

/**
 * The app's screens. enableErrorMessageSnackbar shows a lasting error Snackbar while the device
 * is offline and takes it away once it is back online.
 */
open class BaseActivity : AppCompatActivity() {

    private var connectivityReceiver: BroadcastReceiver? = null
    private var errorSnackbar: Snackbar? = null

    /** May be called before setContentView: the Snackbar looks for its view when it is shown. */
    fun enableErrorMessageSnackbar(activity: Activity) {
        if (connectivityReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = updateErrorMessage(activity)
        }
        connectivityReceiver = receiver
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(receiver, filter)
        window.decorView.post { updateErrorMessage(activity) }
    }

    private fun updateErrorMessage(activity: Activity) {
        if (SoUtils.isConnectedToInternet(activity)) {
            errorSnackbar?.dismiss()
            errorSnackbar = null
        } else if (errorSnackbar == null && !activity.isFinishing) {
            val content = activity.findViewById<View>(android.R.id.content) ?: return
            errorSnackbar = Snackbar.make(content, "No internet connection", Snackbar.LENGTH_INDEFINITE).also { it.show() }
        }
    }

    override fun onDestroy() {
        connectivityReceiver?.let { unregisterReceiver(it) }
        connectivityReceiver = null
        super.onDestroy()
    }
}

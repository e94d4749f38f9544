// Stand-in for the Toasty library (package as the app imports it), which isn't served: a normal
// Toasty toast is a plain Android toast.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun normal(context: Context, message: CharSequence, duration: Int): Toast =
        Toast.makeText(context, message, duration)
}

/*
 * Helpers for view visibility, layout inflation and toasts, plus two ways to run code later: a
 * single background executor and a delayed post to the main thread.
 */
package app.so.city.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import java.util.concurrent.Executors

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Null entries are skipped, so views that may be absent can be passed straight in.
 */
fun gone(vararg views: View?) {
    for (view in views) view?.gone()
}

fun visible(vararg views: View?) {
    for (view in views) view?.visible()
}

/**
 * Passes this as the parent so the root's layout params apply, but by default does not attach the
 * new view.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun toast(context: Context, message: String) = context.toast(message)

/**
 * Created once and never shut down, so a slow task holds up every later one.
 */
private val IO_EXECUTOR = Executors.newSingleThreadExecutor()

/** Runs the block on one background thread shared by all callers, in order. */
fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}

/** Runs the block on the main thread after the delay (ms). */
fun withDelay(delay: Long, block: () -> Unit) {
    // Creates a new main-looper Handler on each call, and since nothing is returned the post
    // cannot be cancelled.
    Handler(Looper.getMainLooper()).postDelayed(block, delay)
}

/*
 * Builds one-time intro bubbles that point at a view. Each has its title in bold on the first line
 * and the explanation below it. Both public functions go through show, which passes the styled
 * text to SoUtils.showHint so the bubble sits above the target. Closing the bubble writes that
 * screen's flag through the editor it was given.
 */
package app.so.city.utils

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

/**
 * One-time intros: a bubble by the feature's view; closing it records that the intro was seen.
 */
object ShowcaseUtils {

    fun createShowCaseForNavDrawer(activity: Activity, target: View, typeface: Typeface, editor: SharedPreferences.Editor) =
        show(activity, target, typeface, "Your profile", "Tap your picture to see your profile, posts and bookmarks.") {
            editor.putBoolean("nav_intro_done", true).apply()
        }

    fun createShowCaseForHome(activity: Activity, target: View, typeface: Typeface, editor: SharedPreferences.Editor) =
        show(activity, target, typeface, "Nearby", "Tap here to find the best places around you.") {
            editor.putBoolean("home_intro_done", true).apply()
        }

    private fun show(activity: Activity, target: View, typeface: Typeface, title: String, text: String, done: () -> Unit) {
        val message = SpannableString("$title\n$text")
        // The bold span covers only the title's characters, from 0 up to title.length, so the
        // newline and the explanation stay in the normal style.
        message.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SoUtils.showHint(activity, target, message, true, typeface, done)
    }
}

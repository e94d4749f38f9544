package app.so.city.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SoUtils {

    /** Where shared links point; the app's deep-link router reads them back. */
    private const val SHARE_BASE = "https://www.city-guide.example/"
    private const val OFFLINE_HINT = "You're offline. This will be saved once you're back online."

    /** The calendar date of the moment, as analytics records it: "dd-MM-yyyy". */
    fun getDate(millis: Long): String = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date(millis))

    @Suppress("DEPRECATION")
    fun isConnectedToInternet(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** Decodes the base64 part of an inline image (what follows its first comma). */
    fun fromBase64ToBitmap(context: Context, base64: String?): Drawable {
        val bitmap = try {
            val bytes = Base64.decode(base64.orEmpty().substringAfter(','), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
        return if (bitmap != null) BitmapDrawable(context.resources, bitmap) else ColorDrawable(Color.LTGRAY)
    }

    /** The offline hint, below the anchor. */
    fun showToolTip(activity: Activity, anchor: View) = showHint(activity, anchor, OFFLINE_HINT, false, null, null)

    /** The offline hint, above the anchor. */
    fun showToolTipAbove(activity: Activity, anchor: View) = showHint(activity, anchor, OFFLINE_HINT, true, null, null)

    /**
     * A small dark bubble by the anchor, shown once the anchor is on screen; it closes on a tap, or
     * by itself after a while when it has no onDismiss.
     */
    internal fun showHint(activity: Activity, anchor: View, text: CharSequence, above: Boolean, typeface: Typeface?, onDismiss: (() -> Unit)?) {
        val label = TextView(activity)
        label.text = text
        typeface?.let { label.typeface = it }
        label.setTextColor(Color.WHITE)
        label.setPadding(32, 24, 32, 24)
        val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, onDismiss != null)
        popup.setBackgroundDrawable(ColorDrawable(Color.parseColor("#323232")))
        popup.isOutsideTouchable = true
        label.setOnClickListener { popup.dismiss() }
        onDismiss?.let { popup.setOnDismissListener { it() } }
        anchor.post {
            if (activity.isFinishing || anchor.windowToken == null) return@post
            label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popup.showAsDropDown(anchor, 0, if (above) -(anchor.height + label.measuredHeight) else 0)
            if (onDismiss == null) anchor.postDelayed({ if (popup.isShowing && !activity.isFinishing) popup.dismiss() }, 2500)
        }
    }

    fun globalLinkShare(context: Context, articleId: String?, city: String?) =
        share(context, SHARE_BASE + "swipeArticle?articleId=$articleId&city=$city")

    fun globalVideoShare(context: Context, videoId: String?, city: String?) =
        share(context, SHARE_BASE + "swipeVideo?videoId=$videoId&city=$city")

    fun globalListingLinkShare(context: Context, listingId: String?) =
        share(context, SHARE_BASE + "listing?listingId=$listingId")

    private fun share(context: Context, link: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        context.startActivity(Intent.createChooser(intent, "Share via"))
    }

    fun openInAppBrowser(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val link = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun gotoFacebookProfile(context: Context, id: String) = openProfile(context, "https://www.facebook.com/", id)

    fun gotoInstagramProfile(context: Context, id: String) = openProfile(context, "https://www.instagram.com/", id)

    /** Takes a handle or a full profile URL. */
    fun gotoTwitterProfile(context: Context, idOrUrl: String) = openProfile(context, "https://twitter.com/", idOrUrl)

    private fun openProfile(context: Context, site: String, idOrUrl: String) =
        openInAppBrowser(context, if (idOrUrl.contains("://")) idOrUrl else site + idOrUrl.removePrefix("@"))

    /** The typed text as the server searches for it: trimmed, with each run of blanks made one space. */
    fun convertQuery(query: String?): String = query.orEmpty().trim().replace(Regex("\\s+"), " ")

    /** Sets the view's margins, given in dp. */
    fun setMargins(context: Context, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
        params.setMargins(px(left), px(top), px(right), px(bottom))
        view.layoutParams = params
    }
}

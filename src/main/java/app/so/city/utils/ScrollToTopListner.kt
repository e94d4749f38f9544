package app.so.city.utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R

/**
 * Shows the host's scroll-to-top button (R.id.fab_scroll_up) while the list is scrolled away from
 * its top, and hides it at the top.
 */
open class ScrollToTopListner(private val activity: Activity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val fab = activity.findViewById<View>(R.id.fab_scroll_up) ?: return
        if (recyclerView.canScrollVertically(-1)) fab.visible() else fab.gone()
    }
}

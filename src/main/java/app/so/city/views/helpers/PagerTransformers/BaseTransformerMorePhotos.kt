package app.so.city.views.helpers.PagerTransformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Photos slide in over a slightly shrunk, faded outgoing photo. */
class BaseTransformerMorePhotos : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        page.alpha = 1 - 0.5f * offset
        page.scaleX = 1 - 0.15f * offset
        page.scaleY = 1 - 0.15f * offset
    }
}

package app.so.city.utils

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/**
 * Lifts the card in the centre of the pager above its neighbours: its elevation grows with how far
 * it has come in, and pages off centre are drawn a little smaller.
 */
class ShadowTransformer(private val viewPager: ViewPager, private val adapter: CardAdapter) :
    ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    init {
        viewPager.addOnPageChangeListener(this)
    }

    interface CardAdapter {
        fun getBaseElevation(): Float
        fun getCardViewAt(position: Int): CardView?
        fun getCount(): Int
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val base = adapter.getBaseElevation()
        adapter.getCardViewAt(position)?.cardElevation = base * (1 + LIFT * (1 - positionOffset))
        if (position + 1 < adapter.getCount()) {
            adapter.getCardViewAt(position + 1)?.cardElevation = base * (1 + LIFT * positionOffset)
        }
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun transformPage(page: View, position: Float) {
        val scale = 1 - 0.1f * min(1f, abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }

    private companion object {
        const val LIFT = 7f
    }
}

/*
 * Base activity for onboarding. A subclass calls setOnboardPages after super.onCreate, because the
 * views are looked up there, and may then set indicator colours, the finish title, the button
 * background and the gradient. Each setter stores its value and reruns updateControls.
 * updateControls rebuilds the dots when their count differs from the pages, colours them by the
 * current page and picks the button text. Page changes rerun it too, so swipes and button taps
 * leave the same state.
 */
package app.so.city.views.helpers.onBoarding

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.so.city.R
import app.so.city.utils.ShadowTransformer

/**
 * Onboarding pages in a pager with a dot for each page. The button under them moves to the next
 * page, and on the last one it carries the finish title and calls onFinishButtonPressed().
 */
abstract class OnboarderActivity : AppCompatActivity() {

    /**
     * These lateinit views are set in onCreate. Any setter that reaches updateControls or
     * finishButton before then throws.
     */
    private lateinit var pager: ViewPager
    private lateinit var indicators: LinearLayout
    private lateinit var finishButton: TextView
    private var pages: List<OnboarderCard> = emptyList()
    /**
     * This text is shown only on the last page; until setFinishButtonTitle is called it is FINISH.
     */
    private var finishTitle: String = "FINISH"
    @ColorRes private var activeIndicatorColor = android.R.color.white
    @ColorRes private var inactiveIndicatorColor = android.R.color.darker_gray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarder)
        pager = findViewById(R.id.onboarder_pager)
        indicators = findViewById(R.id.onboarder_indicators)
        finishButton = findViewById(R.id.onboarder_finish)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateControls()
        })
        finishButton.setOnClickListener {
            // With no pages, size - 1 is -1, so currentItem 0 is not below it and a tap calls
            // onFinishButtonPressed at once.
            if (pager.currentItem < pages.size - 1) pager.currentItem = pager.currentItem + 1
            else onFinishButtonPressed()
        }
    }

    abstract fun onFinishButtonPressed()

    protected fun setOnboardPages(pages: List<OnboarderCard>) {
        this.pages = pages
        // The last argument is twice the screen density, for example 6f on a density-3 screen.
        val adapter = OnboarderAdapter(pages, supportFragmentManager, resources.displayMetrics.density * 2)
        pager.adapter = adapter
        // Keeps every page's fragment alive, so a page the user has seen is not rebuilt when they
        // swipe back to it.
        pager.offscreenPageLimit = pages.size
        pager.setPageTransformer(false, ShadowTransformer(pager, adapter))
        // Builds the dots for the new page count and sets the button text for the current page
        // straight away, without waiting for a page change.
        updateControls()
    }

    protected fun setActiveIndicatorColor(@ColorRes color: Int) {
        activeIndicatorColor = color
        updateControls()
    }

    protected fun setInactiveIndicatorColor(@ColorRes color: Int) {
        inactiveIndicatorColor = color
        updateControls()
    }

    /** A top-to-bottom gradient from the first page's colour to the last one's, darkened. */
    protected fun setGradientBackground() {
        // ifEmpty { return } leaves the background as it is when there are no pages, so call this
        // after setOnboardPages. A card whose backgroundColorRes is still 0 makes getColor throw,
        // because 0 is not a resource.
        val colors = pages.map { ContextCompat.getColor(this, it.backgroundColorRes) }.ifEmpty { return }
        findViewById<View>(R.id.onboarder_root).background =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colors.first(), darker(colors.last())))
    }

    protected fun setFinishButtonTitle(title: String) {
        finishTitle = title
        updateControls()
    }

    protected fun setFinishButtonDrawableStyle(drawable: Drawable) {
        finishButton.background = drawable
    }

    /**
     * Halves red, green and blue and keeps alpha: 0xFF80C0FF becomes 0xFF40607F.
     */
    private fun darker(color: Int): Int =
        (color and 0xFF000000.toInt()) or (((color shr 16 and 0xFF) / 2) shl 16) or (((color shr 8 and 0xFF) / 2) shl 8) or ((color and 0xFF) / 2)

    private fun updateControls() {
        // Dots are rebuilt only when the page count changed, so the colour and title setters reuse
        // the existing views.
        if (indicators.childCount != pages.size) {
            indicators.removeAllViews()
            // Makes 8 dp dots with 4 dp on each side; at density 3 that is 24 px dots with 12 px
            // margins.
            val size = (resources.displayMetrics.density * 8).toInt()
            for (i in pages.indices) {
                indicators.addView(View(this), LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
            }
        }
        for (i in 0 until indicators.childCount) {
            // Each dot gets a new oval drawable on every update, so no two dots share colour
            // state.
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(ContextCompat.getColor(this, if (i == pager.currentItem) activeIndicatorColor else inactiveIndicatorColor))
            indicators.getChildAt(i).background = dot
        }
        // Uses the same last-page test as the click handler, so the label matches what a tap does.
        // With no pages it shows the finish title.
        finishButton.text = if (pager.currentItem < pages.size - 1) "NEXT" else finishTitle
    }
}

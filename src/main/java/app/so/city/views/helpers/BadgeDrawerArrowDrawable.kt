/*
 * Draws the normal drawer arrow and, while isEnabled is true, a filled red circle at the top-right
 * of its bounds; setting isEnabled redraws it at once.
 */
package app.so.city.views.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

/** The drawer icon with a red dot in its top corner while enabled (unread notifications). */
class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    var isEnabled = true
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isEnabled) return
        val bounds = bounds
        // The radius is a sixth of the width: bounds 48 px wide give radius 8 and a centre 8 px in
        // from the right and top, so the dot touches both edges.
        val radius = bounds.width() / 6f
        canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint)
    }
}

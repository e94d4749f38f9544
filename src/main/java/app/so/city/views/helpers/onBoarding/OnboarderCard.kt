/*
 * Carries one page's texts, picture and colour resource ids to OnboarderFragment, which receives
 * it as a Serializable argument. The colours change only through the setters, and 0 means unset.
 */
package app.so.city.views.helpers.onBoarding

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.io.Serializable

/** One onboarding page: its text, picture and colours (all colours are resource ids). */
class OnboarderCard(val title: String, val description: String, @DrawableRes val imageResourceId: Int) : Serializable {

    /**
     * OnboarderActivity's gradient reads this id, and a 0 there makes getColor throw.
     */
    @ColorRes var backgroundColorRes = 0
        private set
    @ColorRes var titleColorRes = 0
        private set
    @ColorRes var descriptionColorRes = 0
        private set

    fun setBackgroundColor(@ColorRes color: Int) {
        backgroundColorRes = color
    }

    fun setTitleColor(@ColorRes color: Int) {
        titleColorRes = color
    }

    fun setDescriptionColor(@ColorRes color: Int) {
        descriptionColorRes = color
    }
}

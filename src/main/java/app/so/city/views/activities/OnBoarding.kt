/*
 * Shows a three-card introduction on top of OnboarderActivity, with white text on a shared
 * background color. onCreate builds the cards, hands them to the base class, then styles the
 * indicator dots, background and finish button. Pressing finish opens LoginActivity and closes
 * this task's activities.
 */
package app.so.city.views.activities

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.so.city.R
import app.so.city.views.helpers.onBoarding.OnboarderActivity
import app.so.city.views.helpers.onBoarding.OnboarderCard

import java.util.ArrayList

class OnBoarding : OnboarderActivity() {

    private var onboarderCard1: OnboarderCard ?= null
    private var onboarderCard2: OnboarderCard ?= null
    private var onboarderCard3: OnboarderCard ?= null
    private val pages = ArrayList<OnboarderCard>()

    /**
     * Each card takes a title, a description and a drawable, then gets the same background, title
     * and description colors. This must run before the pages are added, because the !! calls below
     * throw if a card is still null.
     */
    private fun onBoardingPages(){
        onboarderCard1 = OnboarderCard(
            "Your Very Own Profile",
            "You can make your very own profile on Townly! Upload pictures, add your social media handles and basically make it all your own.", R.drawable.onboarding1
        )

        onboarderCard1?.setBackgroundColor(R.color.onBoarding_cardColorBG)
        onboarderCard1?.setTitleColor(R.color.white)
        onboarderCard1?.setDescriptionColor(R.color.white)

        onboarderCard2 = OnboarderCard(
            "Looking For Things Nearby?",
            "Wanna head out but don’t want to stray too far away? We’ll tell you the best places to eat and drink and chill near you!", R.drawable.onboarding2
        )

        onboarderCard2?.setBackgroundColor(R.color.onBoarding_cardColorBG)
        onboarderCard2?.setTitleColor(R.color.white)
        onboarderCard2?.setDescriptionColor(R.color.white)

        onboarderCard3 = OnboarderCard(
            "Curated Feed",
            "We’ve created your personalized feed, where we’ll be bombarding you with the latest in food, lifestyle and everything hot & happening in your city!", R.drawable.onboarding3
        )

        onboarderCard3?.setBackgroundColor(R.color.onBoarding_cardColorBG)
        onboarderCard3?.setTitleColor(R.color.white)
        onboarderCard3?.setDescriptionColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBoardingPages()

        // The cards are added in the reverse of their creation order, so "Curated Feed" is first
        // in the list passed to setOnboardPages.
        pages.add(onboarderCard3!!)
        pages.add(onboarderCard2!!)
        pages.add(onboarderCard1!!)


        // Set the pages for the onboarding activity
        setOnboardPages(pages)

        // Apply color changes to indicator dots
        setInactiveIndicatorColor(R.color.onBoarding_inactiveIndicatior)
        setActiveIndicatorColor(R.color.onBoarding_activeIndicatior)

        // Apply a gradient background
        setGradientBackground()

        // Change the text on the finish button
        setFinishButtonTitle("GET STARTED")

        // The !! throws if the drawable cannot be resolved.
        val d = ContextCompat.getDrawable(this, R.drawable.finish_button)!!
        setFinishButtonDrawableStyle(d)

    }
    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, so pressing back from login does not return to onboarding.
     */
    override fun onFinishButtonPressed() {
        startActivity(Intent(this, LoginActivity::class.java))
        finishAffinity()
    }
}

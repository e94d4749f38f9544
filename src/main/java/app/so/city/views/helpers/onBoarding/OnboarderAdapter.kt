/*
 * Feeds onboarding cards to a view pager as fragments, one per card built in order at
 * construction, and keeps that list aligned with the fragments the pager really attaches so a
 * shadow transformer can reach each card view by position.
 */
package app.so.city.views.helpers.onBoarding

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.so.city.utils.ShadowTransformer

class OnboarderAdapter(internal var pages: List<OnboarderCard>, fm: FragmentManager, private val baseElevation: Float)
    : FragmentStatePagerAdapter(fm), ShadowTransformer.CardAdapter{

    private val TAG = OnboarderAdapter::class.java.simpleName

    private val mFragments: ArrayList<OnboarderFragment> = ArrayList()

    init {
        for(i in 0 until pages.size){
            addCardFragment(pages[i])
        }
    }

    fun addCardFragment(page: OnboarderCard) {
        mFragments.add(OnboarderFragment.newInstance(page))
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getBaseElevation(): Float {
        return baseElevation
    }

    override fun getCardViewAt(position: Int): CardView? {
        return mFragments[position].cardView
    }

    override fun getCount(): Int {
        // Count follows pages, so fragments added later through addCardFragment are not paged.
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment: OnboarderFragment = super.instantiateItem(container, position) as OnboarderFragment
        // The pager may hand back a restored fragment instead of the one built in init; storing it
        // keeps getCardViewAt pointing at the attached instance.
        mFragments[position] = fragment
        return fragment
    }

}

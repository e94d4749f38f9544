/*
 * Backs the home screen's view pager: page count and titles come from the lists filled by addTab,
 * but getItem ignores the stored fragments and builds a fresh YourFeed for position 0 carrying
 * cityChanged under the "citychanged" argument key, returning null for other positions.
 */
package app.so.city.views.adapters.home_screen

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.so.city.views.fragments.home_screen.YourFeed

class MainPagerAdapter(fm: FragmentManager, var cityChanged: String?) : FragmentPagerAdapter(fm) {
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment? {
        // cityChanged is read only when a page is created, so changing it later affects only pages
        // built afterwards.
        val bundle = Bundle()
        bundle.putString("citychanged", cityChanged)
        if (position == 0) {
            val yourFeed = YourFeed()
            yourFeed.arguments = bundle
            return yourFeed
        }
        return null
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    /**
     * FragmentPagerAdapter tags and looks up fragments it already added by this id, so the
     * position doubles as the fragment's identity and getItem runs only when no fragment with that
     * tag exists.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addTab(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)

    }
}

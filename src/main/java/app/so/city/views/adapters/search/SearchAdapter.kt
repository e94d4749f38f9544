/*
 * Pages four fixed search screens in a ViewPager. getItem builds each page by position and hands
 * it the current keyword, while page titles come from the list filled by addTab.
 */
package app.so.city.views.adapters.search

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.so.city.views.fragments.search.ArticleSearchFragment
import app.so.city.views.fragments.search.ListingSearchFragment
import app.so.city.views.fragments.search.SearchPeopleFragment
import app.so.city.views.fragments.search.TopSearchFragment

/**
 * FragmentPagerAdapter keeps fragments it has already created, so a new keyword reaches only pages
 * built after the change.
 */
class SearchAdapter(fm: FragmentManager, var keyword: String?) : FragmentPagerAdapter(fm) {

    private val fragmentList = arrayListOf<Fragment>()
    private val titleList = arrayListOf<String>()

    /**
     * The fragment is stored, but pages are built in getItem rather than taken from this list.
     */
    fun addTab(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
    }


    /**
     * Positions outside 0 to 3 return null.
     */
    override fun getItem(position: Int): Fragment? {
        var fragment: Fragment? = null

        val bundle = Bundle()
        // Every page gets the same bundle, with the keyword under the "keyword" key, or null if
        // keyword is null.
        bundle.putString("keyword", keyword)

        if (position == 0) {
            fragment = TopSearchFragment()
            fragment.arguments = bundle
        }
        if (position == 1) {
            fragment = ArticleSearchFragment()
            fragment.arguments = bundle
        }
        if (position == 2) {
            fragment = SearchPeopleFragment()
            fragment.arguments = bundle
        }
        if (position == 3) {
            fragment = ListingSearchFragment()
            fragment.arguments = bundle
        }

        return fragment
    }


    /**
     * Reads titleList by index, so addTab must have run for positions 0 to 3 before titles are
     * requested.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    /**
     * Fixed at four to match the four branches in getItem, whatever addTab received.
     */
    override fun getCount(): Int {
        return 4
    }
}

/*
 * Pages a photo slider. The page count comes from the fragments added through addTab, while each
 * page's content is a new PhotoSliderFragment built from the URL at the same index in image_urls.
 */
package app.so.city.views.adapters.listing

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.so.city.views.fragments.listing.PhotoSliderFragment

class CardPhotosSliderAdapter(
    fm: FragmentManager,
    var image_urls: ArrayList<String>
) : FragmentPagerAdapter(fm) {

    private val fragments: ArrayList<Fragment> = ArrayList()

    fun addTab(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Builds the page for the matching image_urls index and passes its URL under "image_url". A
     * position with no URL returns null.
     */
    override fun getItem(position: Int): Fragment? {
        val bundle = Bundle()
        var fragment: Fragment? = null
        for (i in image_urls.indices) {
            if (position == i) {
                fragment = PhotoSliderFragment()
                fragment.arguments = bundle
                bundle.putString("image_url", image_urls[i])
            }
        }
        return fragment
    }
}

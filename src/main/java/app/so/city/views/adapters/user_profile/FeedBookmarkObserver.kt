/*
 * Swaps the holder's bookmark button image by whether the observed Int is present.
 */
package app.so.city.views.adapters.user_profile

import androidx.lifecycle.Observer

import app.so.city.R
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter.BmFeedsViewHolder

class FeedBookmarkObserver(private val holder: BmFeedsViewHolder) : Observer<Int> {
    override fun onChanged(t: Int?) {
        // Any non-null value counts as bookmarked, zero included; only null shows the plain
        // bookmark icon.
        if (t != null) {
            holder.item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
        } else {
            holder.item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
        }
    }

}

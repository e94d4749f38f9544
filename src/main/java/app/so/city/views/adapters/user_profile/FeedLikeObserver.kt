/*
 * Swaps the holder's like button image by whether the observed Int is present.
 */
package app.so.city.views.adapters.user_profile

import androidx.lifecycle.Observer

import app.so.city.R
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter.BmFeedsViewHolder

class FeedLikeObserver(private val holder: BmFeedsViewHolder) : Observer<Int> {
    override fun onChanged(t: Int?) {
        // Any non-null value counts as liked, zero included; only null brings back the plain like
        // icon.
        if (t != null) {
            holder.item_like_button_img.setImageResource(R.drawable.ic_liked)
        } else {
            holder.item_like_button_img.setImageResource(R.drawable.ic_feed_like)
        }
    }
}

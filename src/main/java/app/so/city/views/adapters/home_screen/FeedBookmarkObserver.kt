/*
 * Shows the bookmarked icon on a feed card's bookmark button whenever the observed value is
 * non-null, whatever the number, and the plain bookmark icon when it is null.
 */
package app.so.city.views.adapters.home_screen

import androidx.lifecycle.Observer

import app.so.city.R

class FeedBookmarkObserver(private var holder: HomeScreenFeedAdapter.FeedsViewHolder) : Observer<Int> {
    override fun onChanged(t: Int?){
     if (t != null) {
            holder.feed_bookmark.setImageResource(R.drawable.ic_feed_bookmarked)
        } else {
            holder.feed_bookmark.setImageResource(R.drawable.ic_home_bookmark)
        }
    }
}

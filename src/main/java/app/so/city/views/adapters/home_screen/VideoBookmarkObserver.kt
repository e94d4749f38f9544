/*
 * Shows the bookmarked icon on a video card's bookmark button for any non-null observed value,
 * whatever the number, and the plain bookmark icon when it is null.
 */
package app.so.city.views.adapters.home_screen

import androidx.lifecycle.Observer

import app.so.city.R

class VideoBookmarkObserver(private var holder: HomeScreenFeedAdapter.VideoViewHolder) : Observer<Int> {
    override fun onChanged(t: Int?){
     if (t != null) {
            holder.video_bookmark.setImageResource(R.drawable.ic_feed_bookmarked)
        } else {
            holder.video_bookmark.setImageResource(R.drawable.ic_home_bookmark)
        }
    }
}

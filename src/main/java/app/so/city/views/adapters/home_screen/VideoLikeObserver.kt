/*
 * Sets a video card's like image to the liked icon for any non-null observed value, 0 included,
 * and back to the unliked icon when the value is null.
 */
package app.so.city.views.adapters.home_screen

import androidx.lifecycle.Observer

import app.so.city.R

class VideoLikeObserver(private var holder: HomeScreenFeedAdapter.VideoViewHolder) : Observer<Int> {
    override fun onChanged(t: Int?){
     if (t != null) {
            holder.video_like_button_img.setImageResource(R.drawable.ic_liked)
        } else {
            holder.video_like_button_img.setImageResource(R.drawable.ic_feed_like)
        }
    }
}

/*
 * Copies each observed read-time string straight into the feed card's read-time text view, null
 * included.
 */
package app.so.city.views.adapters.home_screen

import androidx.lifecycle.Observer

class FeedReadTimeObserver(private var holder: HomeScreenFeedAdapter.FeedsViewHolder) : Observer<String>{
    override fun onChanged(t: String?){
        holder.feed_read_time.text = t
    }
}

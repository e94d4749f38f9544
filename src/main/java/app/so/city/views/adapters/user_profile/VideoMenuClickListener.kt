/*
 * Each click shows or hides the video holder's action view and swaps its menu icon to the selected
 * or plain image to match.
 */
package app.so.city.views.adapters.user_profile

import android.view.View

import app.so.city.R
import app.so.city.utils.gone
import app.so.city.utils.visible
import app.so.city.views.adapters.user_profile.BookmarkFeedAdapter.BmVideoViewHolder

class VideoMenuClickListener(private val holder: BmVideoViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only GONE counts as hidden, so an INVISIBLE action view is treated as shown and the
        // click hides it.
        if (holder.video_item_actions_view.visibility == View.GONE) {
            holder.video_item_actions_view.visible()
            holder.video_bookmark_item_menu.setImageResource(R.drawable.ic_menu_bookmark_selected)
        } else {
            holder.video_item_actions_view.gone()
            holder.video_bookmark_item_menu.setImageResource(R.drawable.ic_menu_bookmark)
        }
    }
}

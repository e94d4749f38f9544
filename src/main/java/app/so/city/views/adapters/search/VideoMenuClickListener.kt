/*
 * Opens or closes a search video row's action panel on each click and swaps the menu icon to
 * match.
 */
package app.so.city.views.adapters.search

import android.view.View

import app.so.city.R
import app.so.city.utils.gone
import app.so.city.utils.visible

internal class VideoMenuClickListener(private val holder: SearchArticleAdapter.VideoViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only GONE counts as closed; VISIBLE or INVISIBLE both take the hide branch.
        if (holder.video_item_actions_view.visibility == View.GONE) {
            holder.video_item_actions_view.visible()
            holder.video_bookmark_item_menu.setImageResource(R.drawable.ic_menu_bookmark_selected)
        } else {
            holder.video_item_actions_view.gone()
            holder.video_bookmark_item_menu.setImageResource(R.drawable.ic_menu_bookmark)

        }
    }
}

/*
 * Opens or closes a search feed row's action panel on each click and swaps the menu icon to match
 * the new state.
 */
package app.so.city.views.adapters.search

import android.view.View

import app.so.city.R
import app.so.city.utils.gone
import app.so.city.utils.visible

internal class FeedActionClickListener(private val holder: SearchArticleAdapter.FeedsViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only GONE counts as closed; a panel that is VISIBLE or INVISIBLE takes the hide branch.
        if (holder.feed_actions_view.visibility == View.GONE) {
            holder.feed_actions_view.visible()
            holder.feedActionButton.setImageResource(R.drawable.ic_menu_bookmark_selected)
        } else {
            holder.feed_actions_view.gone()
            holder.feedActionButton.setImageResource(R.drawable.ic_menu_bookmark)
        }
    }
}

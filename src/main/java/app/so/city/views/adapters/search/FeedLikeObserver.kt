/*
 * Keeps a search feed row's like icon in step with an observed Int value.
 */
package app.so.city.views.adapters.search

import androidx.lifecycle.Observer

import app.so.city.R

internal class FeedLikeObserver(private val holder: SearchArticleAdapter.FeedsViewHolder) : Observer<Int> {

    override fun onChanged(isLiked: Int?) {
        // Any non-null value, 0 included, counts as liked; only null shows the default icon.
        isLiked?.let {
            holder.feed_like_button_img.setImageResource(R.drawable.ic_liked)
        } ?: run {
            holder.feed_like_button_img.setImageResource(R.drawable.ic_feed_like)
        }


    }
}

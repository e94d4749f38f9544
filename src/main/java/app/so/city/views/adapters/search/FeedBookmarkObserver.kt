/*
 * Keeps a search feed row's bookmark icon in step with an observed Int value.
 */
package app.so.city.views.adapters.search

import androidx.lifecycle.Observer

import app.so.city.R

internal class FeedBookmarkObserver(private val holder: SearchArticleAdapter.FeedsViewHolder) : Observer<Int> {
    override fun onChanged(isBookmarked: Int?) {
        // Any non-null value, 0 included, shows the bookmarked icon; only null shows the plain
        // one.
        isBookmarked?.let {
            holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
        } ?: run {
            holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
        }
    }
}

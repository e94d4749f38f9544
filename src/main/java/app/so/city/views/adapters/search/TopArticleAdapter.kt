/*
 * Shows article search results as list rows, each with an image, a title and a hidden action bar
 * for like, bookmark and share. onBindViewHolder reads each item from feed and loads its image
 * through Picasso, at a width read from shared preferences. It also observes the like and bookmark
 * state from the two DAOs, using the hosting SearchActivity as lifecycle owner. Taps send user
 * actions to SearchViewModel, log them through SoApplication.trackAction, and open ArticleActivity
 * through openArticlePage. One pulse animation is shared by every row, and the casts in the bind
 * code require context to be a SearchActivity.
 */
package app.so.city.views.adapters.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.utils.gone
import app.so.city.utils.ImageHandler
import app.so.city.utils.inflate
import app.so.city.utils.SoUtils
import app.so.city.utils.visible
import app.so.city.viewmodels.SearchViewModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.SearchActivity
import com.squareup.picasso.Picasso

/**
 * Binds feed to rows and sends each tap to the view model and the tracker. The like and bookmark
 * icons come from the DAOs, so they show stored state rather than only local taps.
 */
class TopArticleAdapter(
        var context: Context?,
        var feed: ArrayList<SearchFeedModel>,
        var picasso: Picasso,
        var isBookmarkedDao: IsBookmarkedDao,
        var isLikedDao: IsLikedDao,
        var searchViewModel: SearchViewModel,
        val sharedPreferences: SharedPreferences
) : RecyclerView.Adapter<TopArticleAdapter.FeedsViewHolder>() {

    /**
     * Loaded once in init and reused by every row's like and bookmark taps, so all rows share one
     * Animation object.
     */
    private var pulse: Animation

    init {
        pulse = AnimationUtils.loadAnimation(context, R.anim.pulse)
    }

    /**
     * Packs the article identifiers into intent extras under fixed keys, with origin always set to
     * "FilterHomeFeed". The safe call on context means nothing starts when context is null.
     */
    private fun openArticlePage(feedId: String?, articleType: String?, articleId: String?,
                                imageId: String?, imageSlug: String?, publisher: String?, city: String?, interests: ArrayList<String>?) {
        val intent = Intent(context, ArticleActivity::class.java)
        intent.putExtra("origin", "FilterHomeFeed")
        intent.putExtra("feedid", feedId)
        intent.putExtra("articleType", articleType)
        intent.putExtra("articleId", articleId)
        intent.putExtra("imageSlug", imageSlug)
        intent.putExtra("imageId", imageId)
        intent.putExtra("publisher", publisher)
        intent.putExtra("city", city)
        // interests may be null, and the extra is then stored as null.
        intent.putStringArrayListExtra("interests", interests)
        context?.startActivity(intent)
    }

    /**
     * Row count tracks feed directly, so feed must not change size without a matching notify call.
     */
    override fun getItemCount(): Int {
        return feed.size
    }

    /**
     * Every lookup uses holder.adapterPosition instead of position, including those inside the
     * click listeners. A tap therefore reads the item at the row's position when it happens, not
     * when it was bound.
     */
    override fun onBindViewHolder(holder: FeedsViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // With a blank or null imageSlug, no Picasso request is made for this row.
        if (!feed[holder.adapterPosition].imageSlug.isNullOrBlank()) {
            if (!feed[holder.adapterPosition].placeholder.isNullOrBlank()) {
                // The placeholder is an inline base64 image; strip the data URI prefix before decoding
                val placeholder = feed[holder.adapterPosition].placeholder?.replace("data:image/jpeg;base64", "")
                // The width stored under "screen_width" sizes the image URL, and 1080 is used when
                // that key was never saved.
                val imageUrl: String = ImageHandler.getImageUrlFromSlug(feed[holder.adapterPosition].imageSlug, sharedPreferences.getInt("screen_width", 1080))
                // The decoded placeholder bitmap shows until the network image arrives. Both
                // non-null assertions make this branch require a non-null context.
                picasso.load(imageUrl).placeholder(SoUtils.fromBase64ToBitmap(context!!, placeholder!!)).into(holder.feedImage)
            } else {
                val imageUrl: String = ImageHandler.getImageUrlFromSlug(feed[holder.adapterPosition].imageSlug, sharedPreferences.getInt("screen_width", 1080))
                picasso.load(imageUrl).into(holder.feedImage)
            }
        }

        // The SearchActivity is the lifecycle owner, so the icon follows later database changes
        // until the row is rebound, which stops observing the earlier item first. A non-null
        // result is the only signal for "liked"; the value itself is never read.
        holder.liked?.removeObservers(context as SearchActivity)
        // The entity id selects the row in the like table, and a null feedEntity passes a null id.
        holder.liked = isLikedDao.isLiked(feed[holder.adapterPosition].feedEntity?.entityId)
        holder.liked?.observe(context as SearchActivity, { integer ->
            if (integer != null)
                holder.feed_like_button_img.setImageResource(R.drawable.ic_liked)
            else
                holder.feed_like_button_img.setImageResource(R.drawable.ic_feed_like)
        })

        holder.bookmarked?.removeObservers(context as SearchActivity)
        // Same pattern as the like state, but against the bookmark table.
        holder.bookmarked = isBookmarkedDao.isBookmarked(feed[holder.adapterPosition].feedEntity?.entityId)
        holder.bookmarked?.observe(context as SearchActivity, { integer ->
            if (integer != null)
                holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
            else
                holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
        })
        // A tap on a rebound row starts from the stored state, not from a tap on its earlier item.
        holder.feed_like_button_img.isSelected = false
        holder.feed_bookmark_button_img.isSelected = false

        // Only the title text is bound here; the rest of the row comes from the image and the
        // observers above.
        holder.feedTitle.text = feed[holder.adapterPosition].title

        // Toggles the action bar. Only GONE counts as hidden, and the menu icon switches to its
        // selected drawable while the bar is shown.
        holder.feedActionButton.setOnClickListener {
            if (holder.feed_actions_view.visibility == View.GONE) {
                holder.feed_actions_view.visible()
                holder.feedActionButton.setImageResource(R.drawable.ic_menu_bookmark_selected)
            } else {
                holder.feed_actions_view.gone()
                holder.feedActionButton.setImageResource(R.drawable.ic_menu_bookmark)
            }
        }

        // entityLinkage.toString() on a null receiver gives the text "null". For example, an item
        // without feedEntity sends articleType "null", not a null extra.
        holder.feedTitle.setOnClickListener {
            openArticlePage(feed[holder.adapterPosition]._id,
                    feed[holder.adapterPosition].feedEntity?.entityLinkage.toString(),
                    feed[holder.adapterPosition].feedEntity?.entityId,
                    feed[holder.adapterPosition].imagePublicId,
                    feed[holder.adapterPosition].imageSlug,
                    feed[holder.adapterPosition].createdBy,
                    feed[holder.adapterPosition].city,
                    feed[holder.adapterPosition].interests)
        }

        // The image opens the same page as the title, with the same arguments.
        holder.feedImage.setOnClickListener {
            openArticlePage(feed[holder.adapterPosition]._id,
                    feed[holder.adapterPosition].feedEntity?.entityLinkage.toString(),
                    feed[holder.adapterPosition].feedEntity?.entityId,
                    feed[holder.adapterPosition].imagePublicId,
                    feed[holder.adapterPosition].imageSlug,
                    feed[holder.adapterPosition].createdBy,
                    feed[holder.adapterPosition].city,
                    feed[holder.adapterPosition].interests)
        }

        holder.feed_like_button.setOnClickListener {
            // Liking needs both a stored value other than 1 and no earlier selection in this
            // binding; anything else unlikes. For example, with stored null and not selected, a
            // tap likes and sets isSelected. A second tap before the database changes then unlikes
            // through isSelected. With stored 1, a tap always unlikes.
            if (isLikedDao.isLikedSync(feed[holder.adapterPosition].feedEntity?.entityId) != 1 && !holder.feed_like_button_img.isSelected) {
                holder.feed_like_button_img.setImageResource(R.drawable.ic_liked)
                // The icon is set before the pulse starts, so the animation plays on the liked
                // drawable.
                holder.feed_like_button_img.startAnimation(pulse)
                holder.feed_like_button_img.isSelected = true

                // Value 1 marks a like, and "Articles" is the category for every action this
                // adapter sends.
                searchViewModel.userAction("like", feed[holder.adapterPosition].feedEntity?.entityId, 1, "Articles")
                // The username defaults to a single space when none is saved. Only the first
                // interest is logged, or null when interests is null or empty.
                SoApplication.get(context as SearchActivity)
                        .trackAction(
                                "action_like", sharedPreferences.getString("username", " "), feed[holder.adapterPosition].title, feed[holder.adapterPosition].feedEntity?.entityId, "searcharticlescreen", 1,
                                feed[holder.adapterPosition].city, feed[holder.adapterPosition].feedEntity?.entityLinkage, feed[holder.adapterPosition].interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis())
                        )

                // The action is sent to the view model before this check, so an offline tap is
                // still recorded and the tooltip only tells the user.
                if (!SoUtils.isConnectedToInternet(context)) {
                    SoUtils.showToolTip(context as SearchActivity, holder.feed_like_button)
                }
            } else {
                // Unlike path: it resets the icon and clears isSelected, so the next tap is
                // decided again from the database value.
                holder.feed_like_button_img.setImageResource(R.drawable.ic_feed_like)
                holder.feed_like_button_img.isSelected = false

                // Value 0 withdraws the like for the same entity id.
                searchViewModel.userAction("like", feed[holder.adapterPosition].feedEntity?.entityId, 0, "Articles")
                SoApplication.get(context as SearchActivity)
                        .trackAction(
                                "action_like", sharedPreferences.getString("username", " "), feed[holder.adapterPosition].title, feed[holder.adapterPosition].feedEntity?.entityId, "searcharticlescreen", 0,
                                feed[holder.adapterPosition].city, feed[holder.adapterPosition].feedEntity?.entityLinkage, feed[holder.adapterPosition].interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis())
                        )

                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as SearchActivity, holder.feed_like_button)
            }
        }

        holder.feed_bookmark_button.setOnClickListener {
            // Bookmark toggling uses the same rule as likes, with the bookmark table and this
            // button's isSelected.
            if (isBookmarkedDao.isBookmarkedSync(feed[holder.adapterPosition].feedEntity?.entityId) != 1 && !holder.feed_bookmark_button_img.isSelected) {
                holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
                holder.feed_bookmark_button_img.startAnimation(pulse)
                holder.feed_bookmark_button_img.isSelected = true

                // Value 1 adds the bookmark, matching the like path's meaning.
                searchViewModel.userAction("bookmark", feed[holder.adapterPosition].feedEntity?.entityId, 1, "Articles")
                SoApplication.get(context as SearchActivity)
                        .trackAction(
                                "action_bookmark", sharedPreferences.getString("username", " "), feed[holder.adapterPosition].title, feed[holder.adapterPosition].feedEntity?.entityId, "searcharticlescreen", 1,
                                feed[holder.adapterPosition].city, feed[holder.adapterPosition].feedEntity?.entityLinkage, feed[holder.adapterPosition].interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis())
                        )

                // As with likes, the offline tooltip follows the action rather than preventing it.
                if (!SoUtils.isConnectedToInternet(context)) {
                    SoUtils.showToolTip(context as SearchActivity, holder.feed_bookmark_button)
                }
            } else {
                // Clears the local selection so a repeated tap is judged from the stored bookmark
                // value.
                holder.feed_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
                holder.feed_bookmark_button_img.isSelected = false

                // Value 0 removes the bookmark for this entity.
                searchViewModel.userAction("bookmark", feed[holder.adapterPosition].feedEntity?.entityId, 0, "Articles")
                SoApplication.get(context as SearchActivity)
                        .trackAction(
                                "action_bookmark", sharedPreferences.getString("username", " "), feed[holder.adapterPosition].title, feed[holder.adapterPosition].feedEntity?.entityId, "searcharticlescreen", 0,
                                feed[holder.adapterPosition].city, feed[holder.adapterPosition].feedEntity?.entityLinkage, feed[holder.adapterPosition].interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis())
                        )

                if (!SoUtils.isConnectedToInternet(context))
                    SoUtils.showToolTip(context as SearchActivity, holder.feed_bookmark_button)
            }
        }

        // Share has no toggle state and always sends value 1, on every tap.
        holder.feed_share_button.setOnClickListener {
            searchViewModel.userAction("share", feed[holder.adapterPosition].feedEntity?.entityId, 1, "Articles")
            // Sharing builds its link from the entity id and city; the non-null assertion requires
            // a context.
            SoUtils.globalLinkShare(context!!, feed[holder.adapterPosition].feedEntity?.entityId, feed[holder.adapterPosition].city)
            SoApplication.get(context as SearchActivity)
                    .trackAction(
                            "action_share", sharedPreferences.getString("username", " "), feed[holder.adapterPosition].title, feed[holder.adapterPosition].feedEntity?.entityId, "searcharticlescreen", 1,
                            feed[holder.adapterPosition].city, feed[holder.adapterPosition].feedEntity?.entityLinkage, feed[holder.adapterPosition].interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis())
                    )
        }
    }

    /**
     * Every row uses the single_bookmark_item layout, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedsViewHolder {
        return FeedsViewHolder(parent.inflate(R.layout.single_bookmark_item))
    }

    /**
     * Ids follow the position, not the item, so a row's id changes when items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up each child view once when a row is inflated, and rebinds reuse those references.
     */
    class FeedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.single_bookmark_item_main)
        val feedImage: AppCompatImageView = itemView.findViewById(R.id.bookmark_item_img)
        val feedTitle: TextView = itemView.findViewById(R.id.bookmark_item_text)
        val feedActionButton: AppCompatImageView = itemView.findViewById(R.id.bookmark_item_menu)
        val feed_actions_view: LinearLayout = itemView.findViewById(R.id.item_actions_layout)
        val feed_like_button: LinearLayout = itemView.findViewById(R.id.item_like_button)
        val feed_like_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_like_image)
        val feed_share_button: LinearLayout = itemView.findViewById(R.id.item_share_button)
        val feed_bookmark_button: LinearLayout = itemView.findViewById(R.id.item_bookmark_button)
        val feed_bookmark_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_bookmark_img)
        /** What this row observes now; a rebind stops observing them before it observes its new item. */
        var liked: LiveData<Int>? = null
        var bookmarked: LiveData<Int>? = null
    }
}

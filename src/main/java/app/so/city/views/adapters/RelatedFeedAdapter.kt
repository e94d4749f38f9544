/*
 * Binds related items as paged cards showing a title and an image, and sends a tap to the screen
 * for the item's type. Items come from the paged list supplied by the owner, and a position whose
 * item is not loaded binds nothing. The click looks the item up by the holder's position at tap
 * time. open then builds an intent whose extras depend on feedEntity.entityType and adds the
 * origin common to all three kinds.
 */
package app.so.city.views.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.utils.ImageHandler.getImageUrlFromSlug
import app.so.city.utils.inflate
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.ListingActivity
import app.so.city.views.activities.RelatedVideoFeed
import com.squareup.picasso.Picasso

/**
 * Horizontal cards of the items related to an article or a listing. A tap opens the item: a
 * listing in ListingActivity, a video in RelatedVideoFeed, anything else in ArticleActivity, with
 * screenName as the origin.
 */
class RelatedFeedAdapter(
    val context: Context,
    val sharedPreferences: SharedPreferences,
    val picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>,
    val screenName: String,
    val activity: Activity
) : PagedListAdapter<RelatedFeedModel, RelatedFeedAdapter.RelatedViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedViewHolder =
        RelatedViewHolder(parent.inflate(R.layout.single_related_feed_item))

    override fun onBindViewHolder(holder: RelatedViewHolder, position: Int) {
        // A null item means the page holding it is not loaded; nothing is bound and no click
        // listener is set.
        val item = getItem(position) ?: return
        holder.title.text = item.title
        // Only a non-blank slug is turned into a url, sized by the stored screen_width with 1080
        // as fallback.
        if (item.imageSlug.isNotBlank()) {
            picasso.load(getImageUrlFromSlug(item.imageSlug, sharedPreferences.getInt("screen_width", 1080)))
                .placeholder(R.drawable.listing_image_loader)
                .into(holder.image)
        }
        // The item is read through adapterPosition when tapped rather than the bound position, so
        // the tap follows items that moved after binding.
        holder.itemView.setOnClickListener { getItem(holder.adapterPosition)?.let { open(it) } }
    }

    private fun open(item: RelatedFeedModel) {
        // A null feedEntity or any type other than "listing" or "video" falls to the article
        // branch.
        val intent = when (item.feedEntity?.entityType) {
            "listing" -> Intent(context, ListingActivity::class.java)
                .putExtra("listingId", item.feedEntity?.entityId)
                .putExtra("image_url", item.imageUrl)
            "video" -> Intent(context, RelatedVideoFeed::class.java)
                .putExtra("video_url", item.videoUrl)
                .putExtra("publisher_id", item.createdBy)
                .putExtra("video_title", item.title)
                .putExtra("video_des", item.description)
                .putExtra("video_id", item.feedEntity?.entityId)
                .putExtra("aspect", item.aspectRatio)
                .putExtra("duration", 0L)
                .putExtra("publish_date", item.publishDate)
                .putExtra("thumbnail", item.imageSlug)
                .putExtra("city", item.city)
                .putExtra("_id", item._id)
                .putStringArrayListExtra("categories", item.interests)
            else -> Intent(context, ArticleActivity::class.java)
                .putExtra("feedid", item._id)
                .putExtra("articleType", item.feedEntity?.entityLinkage.toString())
                .putExtra("articleId", item.feedEntity?.entityId)
                .putExtra("imageId", item.imagePublicId)
                .putExtra("imageSlug", item.imageSlug)
                .putExtra("publisher", item.createdBy)
                .putExtra("city", item.city)
                .putStringArrayListExtra("interests", item.interests)
        }
        // Added after the when, so all three intents carry it.
        intent.putExtra("origin", screenName)
        activity.startActivity(intent)
    }

    /**
     * Looks up the card's image and title views once per holder, for onBindViewHolder to fill.
     */
    class RelatedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.related_feed_image)
        val title: TextView = itemView.findViewById(R.id.related_feed_title)
    }
}

/*
 * Binds paged ListingData to search rows. Each bind starts LiveData observations for address,
 * image, like and bookmark state, and these fill the holder as their data arrives. A holder's
 * listingId ties those late answers to its row, and its imageUrl carries the loaded image URL to
 * the listing screen. Like and bookmark taps go through toggle, which keeps its state in the
 * icon's isSelected flag and reports each change to SearchViewModel. networkState decides whether
 * one trailing placeholder row is shown.
 */
package app.so.city.views.adapters.search

import android.app.Activity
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
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.inflate
import app.so.city.viewmodels.SearchViewModel
import app.so.city.views.activities.ListingActivity
import app.so.city.views.activities.SearchActivity

import com.squareup.picasso.Picasso

/**
 * Rows of the listing search. The address and image of a listing come from the rows the paging
 * source wrote to ListingDao; likes and bookmarks follow IsLikedDao/IsBookmarkedDao. The context
 * must be a SearchActivity, the lifecycle owner of those observers. After setNetworkState(false)
 * a placeholder row follows the listings until setNetworkState(true).
 */
class SearchListingAdapter(
    val context: Context,
    var picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<ListingData>,
    var listingDao: ListingDao,
    var isBookmarkedDao: IsBookmarkedDao,
    var isLikedDao: IsLikedDao,
    var searchViewModel: SearchViewModel,
    var sharedPreferences: SharedPreferences
) : PagedListAdapter<ListingData, RecyclerView.ViewHolder>(diffCallback) {

    private val VIEWTYPE_LISTING = 1
    private val VIEWTYPE_PLACEHOLDER = 0
    /**
     * Starts as null, which, like true, means no placeholder; only an explicit false adds one.
     */
    private var networkState: Boolean? = null
    private var pulse: Animation = AnimationUtils.loadAnimation(context, R.anim.pulse)

    class ListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.search_listing_item_main)
        val image: AppCompatImageView = itemView.findViewById(R.id.search_listing_item_img)
        val name: TextView = itemView.findViewById(R.id.search_listing_item_name)
        val category: TextView = itemView.findViewById(R.id.search_listing_item_category)
        val address: TextView = itemView.findViewById(R.id.search_listing_item_address)
        val likeButton: LinearLayout = itemView.findViewById(R.id.search_listing_like_button)
        val likeImg: AppCompatImageView = itemView.findViewById(R.id.search_listing_like_img)
        val bookmarkButton: LinearLayout = itemView.findViewById(R.id.search_listing_bookmark_button)
        val bookmarkImg: AppCompatImageView = itemView.findViewById(R.id.search_listing_bookmark_img)
        val shareButton: LinearLayout = itemView.findViewById(R.id.search_listing_share_button)
        /** The listing this holder shows now; observers of an earlier listing leave it alone. */
        var listingId: String? = null
        var imageUrl: String? = null
    }

    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun hasExtraRow() = networkState == false

    /**
     * With the placeholder the count is the paged count plus one; for example, 20 listings give
     * 21.
     */
    override fun getItemCount() = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /**
     * The placeholder is always the last position: with 20 listings, position 20 is the
     * placeholder and positions 0 to 19 are listings.
     */
    override fun getItemViewType(position: Int) =
        if (hasExtraRow() && position == itemCount - 1) VIEWTYPE_PLACEHOLDER else VIEWTYPE_LISTING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEWTYPE_LISTING) ListingViewHolder(parent.inflate(R.layout.single_search_listing_item))
        else PlaceHolderViewHolder(parent.inflate(R.layout.bookmark_feed_placeholder))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has nothing to bind, and an item paging has not loaded yet is skipped.
        if (holder !is ListingViewHolder) return
        val listing = getItem(position) ?: return
        val id = listing._id
        // Throws ClassCastException if the adapter was built with any other kind of context.
        val owner = context as SearchActivity
        // Every field a recycled holder may still show from its last listing is reset before the
        // DAOs answer.
        holder.listingId = id
        holder.imageUrl = null
        holder.name.text = listing.primaryNameOfListing
        holder.category.text = listing.primaryCategory
        holder.address.text = ""
        holder.image.setImageResource(R.drawable.listing_image_loader)

        listingDao.getListingAddress(id).observe(owner, Observer { details ->
            if (holder.listingId == id) holder.address.text = details?.location_details?.address.orEmpty()
        })
        listingDao.getListingImage(id).observe(owner, Observer { images ->
            val url = images?.imageData?.generalImage?.firstOrNull()
            // Loads only a non-null first general image that differs from the one already loaded,
            // so a repeated emission of the same URL does not reload it.
            if (holder.listingId == id && url != null && url != holder.imageUrl) {
                holder.imageUrl = url
                picasso.load(ImageHandler.modifyImageUrl(url)).placeholder(R.drawable.listing_image_loader).into(holder.image)
            }
        })
        isLikedDao.isLiked(id).observe(owner, Observer { liked ->
            if (holder.listingId != id) return@Observer
            // Only a value of 1 counts as liked. Null or any other number shows the unliked icon
            // and clears isSelected, which toggle reads on the next tap.
            holder.likeImg.isSelected = liked == 1
            holder.likeImg.setImageResource(if (liked == 1) R.drawable.ic_liked else R.drawable.ic_feed_like)
        })
        isBookmarkedDao.isBookmarked(id).observe(owner, Observer { bookmarked ->
            if (holder.listingId != id) return@Observer
            // Bookmarks follow the same rule: only 1 marks the listing bookmarked.
            holder.bookmarkImg.isSelected = bookmarked == 1
            holder.bookmarkImg.setImageResource(if (bookmarked == 1) R.drawable.ic_article_bookmarked else R.drawable.ic_button_bookmark)
        })

        holder.mainView.setOnClickListener {
            val intent = Intent(context, ListingActivity::class.java)
            intent.putExtra("listingId", id)
            // holder.imageUrl stays null until the image observer has loaded one, so a tap before
            // that sends no image.
            intent.putExtra("image_url", holder.imageUrl)
            context.startActivity(intent)
        }
        // Each toggle flips the icon at once and sends 1 to set or 0 to clear; the DAO observers
        // settle the icon when the server's answer is stored.
        holder.likeButton.setOnClickListener {
            toggle(holder.likeImg, holder.likeButton, "like", id, R.drawable.ic_liked, R.drawable.ic_feed_like)
        }
        holder.bookmarkButton.setOnClickListener {
            toggle(holder.bookmarkImg, holder.bookmarkButton, "bookmark", id, R.drawable.ic_article_bookmarked, R.drawable.ic_button_bookmark)
        }
        holder.shareButton.setOnClickListener {
            // A share is reported with status 1 before SoUtils builds the share; there is no undo
            // for it.
            searchViewModel.listingUserAction("share", id, 1)
            SoUtils.globalListingLinkShare(context, id)
        }
    }

    private fun toggle(img: AppCompatImageView, button: View, action: String, id: String?, onIcon: Int, offIcon: Int) {
        // The icon's isSelected flag is the state. For example, an unselected like icon becomes
        // selected, pulses and sends status 1.
        val set = !img.isSelected
        img.isSelected = set
        img.setImageResource(if (set) onIcon else offIcon)
        if (set) img.startAnimation(pulse)
        // The action is sent even when offline; the tooltip only warns, and the icon keeps its new
        // state here.
        searchViewModel.listingUserAction(action, id, if (set) 1 else 0)
        if (!SoUtils.isConnectedToInternet(context)) {
            SoUtils.showToolTip(context as Activity, button)
        }
    }

    /**
     * Adds or removes the placeholder row after the last listing when the state changes.
     */
    fun setNetworkState(state: Boolean) {
        val hadExtraRow = hasExtraRow()
        networkState = state
        if (hadExtraRow != hasExtraRow()) {
            // The placeholder sits just past the listings, at super.getItemCount(). With 20
            // listings, false inserts position 20 and a later true removes position 20. Going from
            // null to true changes nothing.
            if (hadExtraRow) notifyItemRemoved(super.getItemCount())
            else notifyItemInserted(super.getItemCount())
        }
    }
}

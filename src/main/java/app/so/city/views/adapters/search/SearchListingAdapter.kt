package app.so.city.views.adapters.search

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.ListingData
import app.so.city.viewmodels.SearchViewModel
import com.squareup.picasso.Picasso

/**
 * Placeholder until its issue: the constructor and the members its screen calls; it shows no rows.
 */
class SearchListingAdapter(
    val context: Context,
    picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<ListingData>,
    listingDao: ListingDao,
    isBookmarkedDao: IsBookmarkedDao,
    isLikedDao: IsLikedDao,
    searchViewModel: SearchViewModel,
    sharedPreferences: SharedPreferences
) : PagedListAdapter<ListingData, RecyclerView.ViewHolder>(diffCallback) {

    fun setNetworkState(loading: Boolean) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

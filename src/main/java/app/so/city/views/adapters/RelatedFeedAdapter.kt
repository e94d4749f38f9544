package app.so.city.views.adapters

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import com.squareup.picasso.Picasso

/**
 * Placeholder until its issue: the constructor and the members its screen calls; it shows no rows.
 */
class RelatedFeedAdapter(
    val context: Context,
    sharedPreferences: SharedPreferences,
    picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>,
    screenName: String,
    activity: Activity
) : PagedListAdapter<RelatedFeedModel, RecyclerView.ViewHolder>(diffCallback) {

    fun setNetworkState(loading: Boolean) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

/*
 * Binds two parallel string lists into rows of one inflated info layout, using a single holder
 * type for every row.
 */
package app.so.city.views.adapters.listing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.utils.inflate

/**
 * The listing's info box: one row per title, with the description at the same index beside it.
 */
class CardInfoAdapter(val context: Context, private val titles: ArrayList<String>, private val descriptions: ArrayList<String>) :
    RecyclerView.Adapter<CardInfoAdapter.InfoViewHolder>() {

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(parent.inflate(R.layout.single_card_info_item))

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.title.text = titles[position]
        // The row count comes from titles alone, so descriptions needs at least as many entries;
        // with fewer, this index throws IndexOutOfBoundsException. Extra descriptions are never
        // shown.
        holder.description.text = descriptions[position]
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.card_info_title)
        val description: TextView = itemView.findViewById(R.id.card_info_description)
    }
}

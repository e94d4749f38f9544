package app.so.city.views.adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Placeholder until its issue: the constructor SearchActivity calls; ArrayAdapter's own rows.
 */
class RecentSearchAdapter(context: Context, resource: Int, items: List<String>?, type: String, query: String) :
    ArrayAdapter<String>(context, resource, items ?: emptyList())

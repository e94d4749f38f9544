package app.so.city.views.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import app.so.city.R
import app.so.city.utils.inflate

/**
 * Rows of the search screen's list: past searches (type "search") or suggestions for the typed
 * text (type "suggestion"), where the part matching query is shown in bold. Every row uses
 * single_suggestion_item, whichever resource the caller names.
 */
class RecentSearchAdapter(context: Context, resource: Int, items: List<String>?, val type: String, val query: String) :
    ArrayAdapter<String>(context, resource, items ?: emptyList()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = (convertView ?: parent.inflate(R.layout.single_suggestion_item)) as TextView
        val text = getItem(position).orEmpty()
        val styled = SpannableString(text)
        val start = if (query.isEmpty()) -1 else text.indexOf(query, ignoreCase = true)
        if (start >= 0) {
            styled.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        row.text = styled
        val icon = if (type == "suggestion") R.drawable.ic_search_suggestion else R.drawable.ic_search_history
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        return row
    }
}

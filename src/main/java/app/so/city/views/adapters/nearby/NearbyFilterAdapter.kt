/*
 * Drives a single-select row of filter chips for a RecyclerView: each row shows an icon and label
 * by position, and a click selects, moves or clears the one selected chip. The selected position
 * lives in prevIndex, and a parallel flag row in INTEREST_KEY_LIST records "1" for it and "0" for
 * every other position. The chosen interest key goes out through the filter LiveData, or an empty
 * string once cleared. Accepted clicks must be at least 1000 ms apart across the whole adapter.
 */
package app.so.city.views.adapters.nearby

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.utils.inflate
import app.so.city.utils.invisible
import app.so.city.utils.visible

/**
 * filterList and filter_pictures are read with the same adapter position. The flag row holds 15
 * entries, so every position up to getItemCount needs an entry in both arrays and a flag slot.
 */
class NearbyFilterAdapter(
        private val context: Context,
        private val filterList: Array<String>?,
        private val filter_pictures: IntArray) : RecyclerView.Adapter<NearbyFilterAdapter.ViewHolder>() {

    /**
     * Scratch copy of the clicked position, used only inside the click handler.
     */
    private var currentIndex = 0
    /**
     * Position of the selected chip, or -1 when none is selected.
     */
    private var prevIndex = -1
    private var isSelected: Boolean = false

    /**
     * Receives the key from row 0 of INTEREST_KEY_LIST for the selected position, and "" when the
     * selection is cleared.
     */
    var filter = MutableLiveData<String>()
    var filterNameAnalytics = ""
    /**
     * SystemClock.elapsedRealtime() of the last accepted click; it is shared by all rows, so the
     * debounce covers the whole list, not one chip.
     */
    private var mLastClickTime: Long = 0

    /**
     * Returns the display label of the current selection, or "" when nothing is selected.
     */
    val filterName: String
        get() = filterNameAnalytics

    // Row 0 holds the interest keys, row 1 the selection flag ("1" selected, "0" not) for each position
    private val INTEREST_KEY_LIST = arrayOf(
            arrayOf(
                    "foodAndNightlife",
                    "events",
                    "cityLife",
                    "shopping",
                    "entertainments",
                    "fashion",
                    "travel",
                    "natureAndHeritage",
                    "music",
                    "peopleAndCommunities",
                    "artAndCulture",
                    "hobbiesAndLearning",
                    "healthAndBeauty",
                    "studentLife",
                    "sports"
            ),
            arrayOf(
                    "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"
            ))


    /**
     * Looks up the chip's icon, label, background layout and clear icon once per inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val filter_name: TextView = view.findViewById(R.id.nearby_filter_name)
        val filter_icon: AppCompatImageView = view.findViewById(R.id.nearby_filter_icon)
        val filter_layout: RelativeLayout = view.findViewById(R.id.nearby_category)
        val clear_filter: AppCompatImageView = view.findViewById(R.id.clearFilter)
    }

    /**
     * Exposes filter as read-only LiveData for observers.
     */
    fun getSelectedFilter(): LiveData<String> = filter

    /**
     * Restyles a row from its flag alone, so a recycled holder never keeps the selected look of
     * the position it showed before.
     */
    private fun initializeViews(holder: ViewHolder) {
        if (INTEREST_KEY_LIST[1][holder.adapterPosition] == "1") {
            holder.filter_icon.setColorFilter(ContextCompat.getColor(context, R.color.white))
            holder.filter_name.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.clear_filter.visible()
            holder.filter_layout.background = ContextCompat.getDrawable(context, R.drawable.nearby_filter_selected_bg)

        } else {
            holder.filter_icon.setColorFilter(ContextCompat.getColor(context, R.color.selected_filter))
            holder.clear_filter.invisible()
            holder.filter_name.setTextColor(ContextCompat.getColor(context, R.color.selected_filter))
            holder.filter_layout.background = ContextCompat.getDrawable(context, R.drawable.nearby_filter_bg)

        }
    }

    /**
     * Reads holder.adapterPosition instead of the position argument. Each bind replaces the row's
     * click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.filter_icon.setImageResource(filter_pictures[holder.adapterPosition])
        holder.filter_name.text = filterList!![holder.adapterPosition]
        initializeViews(holder)
        holder.filter_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Example: a click at 5000 ms is accepted; one at 5600 ms is dropped (600 < 1000)
                // without updating the time, so a click at 6100 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return else mLastClickTime = SystemClock.elapsedRealtime()

                // Tapping the already selected chip clears the selection.
                if (holder.adapterPosition == prevIndex) {
                    INTEREST_KEY_LIST[1][prevIndex] = "0"
                    // The rebind runs initializeViews, which now sees "0" and draws the unselected
                    // style.
                    notifyItemChanged(prevIndex)
                    isSelected = false
                    prevIndex = -1
                    filterNameAnalytics = ""
                    // postValue delivers on the main thread later; observers receive "" for no
                    // filter.
                    filter.postValue("")
                } else {
                    currentIndex = holder.adapterPosition
                    // If another chip was selected, clear its flag and rebind it so that only one
                    // chip looks selected.
                    if (prevIndex != -1) {
                        INTEREST_KEY_LIST[1][prevIndex] = "0"
                        notifyItemChanged(prevIndex)
                    }
                    prevIndex = currentIndex
                    // The flag is set before the styling below, so a later rebind of this row
                    // keeps the selected look.
                    INTEREST_KEY_LIST[1][prevIndex] = "1"

                    // The clicked holder is styled directly rather than through notifyItemChanged.
                    holder.filter_icon.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    holder.clear_filter.visible()
                    holder.filter_name.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.filter_layout.background = ContextCompat.getDrawable(context, R.drawable.nearby_filter_selected_bg)
                    isSelected = true
                    // Example: clicking position 2 posts "cityLife" and sets filterNameAnalytics
                    // to filterList[2].
                    filter.postValue(INTEREST_KEY_LIST[0][holder.adapterPosition])
                    filterNameAnalytics = filterList[holder.adapterPosition]
                }
            }
        })
    }

    override fun getItemCount(): Int {

        // A null filterList throws here; otherwise the item count is the list's size.
        if (filterList == null) throw NullPointerException() else return filterList.size

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates one chip layout per row through the inflate extension on ViewGroup.
        return ViewHolder(parent.inflate(R.layout.single_nearby_filteritem))

    }
}

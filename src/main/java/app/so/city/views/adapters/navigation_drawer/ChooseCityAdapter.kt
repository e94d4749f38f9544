/*
 * Lists the cities in a RecyclerView and switches the app's current city when one is tapped.
 * CITY_KEY_LIST is shared state: row 0 holds each city's key, and row 1 holds a "1" or "0"
 * selection flag for each position. The constructor sets these flags from the stored current city,
 * and binding reads them to style each row. A tap updates the flags and calls updateCurrentCity.
 * That method swaps the messaging topic, saves the choice, logs an event and restarts HomeScreen.
 */
package app.so.city.views.adapters.navigation_drawer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.utils.inflate
import app.so.city.utils.invisible
import app.so.city.utils.visible
import app.so.city.views.activities.ChooseCity
import app.so.city.views.activities.HomeScreen

import com.google.firebase.messaging.FirebaseMessaging

class ChooseCityAdapter(
    private val context: Context,
    private val cityNames: Array<String>,
    private val cityImages: IntArray,
    private val sharedPreferences: SharedPreferences,
    private val sharedPreferencesEditor: SharedPreferences.Editor,
    private val CITY_KEY_LIST: Array<Array<String>>,
    private val choosecity_recycler_view: RecyclerView,
    private val chooseCityLayoutManager: LinearLayoutManager
) : RecyclerView.Adapter<ChooseCityAdapter.ViewHolder>() {

    /**
     * Row above the stored current city. When the selected row binds, this row's bottom bar is
     * hidden if the row is currently laid out.
     */
    private var upperChild: View? = null
    private var upperChildPosition: Int? = null
    private var currentIndex = 0
    /**
     * Position last chosen by a tap in this adapter, or NO_POSITION. It does not start at the city
     * read from preferences.
     */
    private var prevIndex: Int = RecyclerView.NO_POSITION
    private var isSelected = false
    private var upperHolder: ChooseCityAdapter.ViewHolder? = null

    init {
        initiliseCity()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val city_name: TextView = itemView.findViewById(R.id.city_name)
        val city_icon: AppCompatImageView = itemView.findViewById(R.id.city_icon)
        val mainView: LinearLayout = itemView.findViewById(R.id.single_city_item_main)
        val currentCityText: TextView = itemView.findViewById(R.id.current_city_text)
        val bottom: View = itemView.findViewById(R.id.city_bottom_bar)
        val background_layout: RelativeLayout = itemView.findViewById(R.id.background_layout)
    }

    /**
     * Styles a row from its CITY_KEY_LIST[1] flag. A selected row shows the current-city label and
     * the header background and hides its own bottom bar. Any other row clears the background and
     * shows the bar.
     */
    private fun initializeViews(holder: ViewHolder) {
        if (CITY_KEY_LIST[1][holder.adapterPosition] == "1") {
            // findViewByPosition returns null when the row above is not laid out, so the upper row
            // is restyled only while it is visible.
            upperChild = if (null != upperChildPosition) chooseCityLayoutManager.findViewByPosition(
                upperChildPosition!!
            ) else null
            if (null != upperChild) {
                upperHolder = choosecity_recycler_view.getChildViewHolder(upperChild!!) as ViewHolder
                upperHolder?.bottom?.invisible()
            }
            holder.currentCityText.visible()

            holder.background_layout.background = ContextCompat.getDrawable(
                context,
                R.drawable.drawer_header_buttons
            )
            holder.bottom.invisible()

        } else {

            holder.currentCityText.invisible()
            holder.background_layout.setBackgroundResource(
                0
            )
            holder.bottom.visible()
        }
    }

    /**
     * Sets the flag to "1" at the stored current city's position. The default " " is blank, so
     * when no city is stored, no row is marked. For example, a key that matches index 3 marks row
     * 3 and sets upperChildPosition to 2. A match at index 0 sets it to 0, the row itself.
     */
    private fun initiliseCity() {
        val cityKey = sharedPreferences.getString("current_city", " ")
        if (!cityKey.isNullOrBlank()) {
            for (i in 0 until cityNames.size) {
                if (CITY_KEY_LIST[0][i] == cityKey) {
                    CITY_KEY_LIST[1][i] = "1"
                    if (i > 0) {
                        upperChildPosition = i - 1
                    } else if (i == 0)
                        upperChildPosition = i
                }
            }
        }
    }

    private fun updateCurrentCity(selectedCity: String, cityName: String) {
        // Unsubscribes from the topic of the previously stored city. If no city is stored, the new
        // key is passed instead.
        FirebaseMessaging.getInstance()
            .unsubscribeFromTopic(sharedPreferences.getString("current_city", selectedCity))
        sharedPreferencesEditor.putString("city_name", cityName)
        sharedPreferencesEditor.putString("current_city", selectedCity)
        //Subscribing new city Fcm
        FirebaseMessaging.getInstance().subscribeToTopic(selectedCity)
            .addOnCompleteListener {
                // These listeners write the subscription result into the shared editor when the
                // task finishes.
                sharedPreferencesEditor.putBoolean("city_subscribed", true)
            }
            .addOnFailureListener {
                sharedPreferencesEditor.putBoolean("city_subscribed", false)
            }
        sharedPreferencesEditor.apply()

        // The casts here and below require the context to be the ChooseCity activity.
        SoApplication.get(context as ChooseCity).trackEventWithTwoParams(
            "selected_city",
            "username",
            "city",
            sharedPreferences.getString("username", " "),
            cityName
        )

        // Starts HomeScreen flagged with "citychanged". It then finishes this activity and the
        // activities below it in the task that share its affinity.
        val intent = Intent(context, HomeScreen::class.java)
        intent.putExtra("citychanged", "changed")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        ActivityCompat.finishAffinity(context as Activity)
    }

    override fun getItemCount() = cityNames.size
    override fun onBindViewHolder(holder: ChooseCityAdapter.ViewHolder, position: Int) {
        holder.city_name.text = cityNames[holder.adapterPosition]
        holder.city_icon.setImageResource(cityImages[holder.adapterPosition])
        initializeViews(holder)

        holder.mainView.setOnClickListener {
            // Tapping the row already chosen in this adapter clears its flag, redraws it and
            // forgets the selection. No city update runs.
            if (holder.adapterPosition == prevIndex) {
                CITY_KEY_LIST[1][prevIndex] = "0"
                notifyItemChanged(prevIndex)
                isSelected = false
                prevIndex = RecyclerView.NO_POSITION
            } else {
                currentIndex = holder.adapterPosition
                // Clears and redraws the previously tapped row, then flags and styles the tapped
                // row directly before the city change. For example, tapping row 2 after row 5
                // resets row 5 to "0" and marks row 2 "1".
                if (prevIndex != RecyclerView.NO_POSITION) {
                    CITY_KEY_LIST[1][prevIndex] = "0"
                    notifyItemChanged(prevIndex)
                }
                prevIndex = currentIndex
                CITY_KEY_LIST[1][prevIndex] = "1"
                holder.currentCityText.visible()

                holder.background_layout.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.drawer_header_buttons
                )
                holder.bottom.invisible()
                isSelected = true
                updateCurrentCity(CITY_KEY_LIST[0][holder.adapterPosition], cityNames[holder.adapterPosition])

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCityAdapter.ViewHolder {
        return ChooseCityAdapter.ViewHolder(parent.inflate(R.layout.single_city_layout))
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}

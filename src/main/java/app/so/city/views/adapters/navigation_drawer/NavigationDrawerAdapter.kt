/*
 * Builds the rows of a navigation drawer list: row 0 is a profile header and rows 1 to 7 are menu
 * entries whose titles come from nav_item_titles at index row minus one. The header shows the city
 * saved in SharedPreferences and the user from the DrawerViewModel LiveData, and it carries
 * shortcut buttons. Each click queues its activity launch through
 * SmoothActionBarDrawerToggle.runWhenIdle and then closes the drawer at once, so the new screen
 * opens after the drawer has settled. Menu clicks also report an analytics event through
 * SoApplication, with the username read from SharedPreferences.
 */
package app.so.city.views.adapters.navigation_drawer

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.gson.login.UserModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SmoothActionBarDrawerToggle
import app.so.city.utils.inflate
import app.so.city.viewmodels.DrawerViewModel
import app.so.city.views.activities.AboutUs
import app.so.city.views.activities.Bookmarks
import app.so.city.views.activities.ChooseCity
import app.so.city.views.activities.ContactUs
import app.so.city.views.activities.HomeScreen
import app.so.city.views.activities.InterestActivity
import app.so.city.views.activities.Notifications
import app.so.city.views.activities.Subscribe
import app.so.city.views.activities.UserProfile
import app.so.city.views.activities.WriteAStoryActivity
import com.squareup.picasso.Picasso

/**
 * The context is cast to HomeScreen when the header binds and when a menu click is tracked, so
 * another kind of context throws ClassCastException there. When actionBarDrawerToggle is null, no
 * runWhenIdle block runs: the drawer still closes, but nothing opens.
 */
class NavigationDrawerAdapter(private val context: Context,
                              private val nav_item_titles: Array<String>?,
                              private val actionBarDrawerToggle: SmoothActionBarDrawerToggle?,
                              private val drawerLayout: DrawerLayout?,
                              private var drawerViewModel: DrawerViewModel,
                              private var picasso: Picasso,
                              private var sharedPreferences: SharedPreferences
) : RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder>() {

    companion object {
        /**
         * The value 0 is also the header's row position, and onBindViewHolder compares positions
         * against it.
         */
        private const val TYPE_HEADER = 0
    }

    /**
     * Assigned each time a header is bound, so it refers to the most recently bound header holder.
     */
    private var headerHolder: ViewHolder? = null

    // Header and menu item layouts share this holder; views missing from a layout stay null.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * setupHeader uses these header views without safe calls, so nav_drawer_header must
         * contain every one of these ids, or binding throws a NullPointerException.
         */
        val username = itemView.findViewById<TextView>(R.id.username)
        val joined_since = itemView.findViewById<TextView>(R.id.joined_since)
        val user_profile_pic = itemView.findViewById<AppCompatImageView>(R.id.profile_pic)
        val button_notifications = itemView.findViewById<LinearLayout>(R.id.button_notifications)
        val nav_notification_dot = itemView.findViewById<AppCompatImageView>(R.id.nav_notification_dot)
        val button_bookmarks = itemView.findViewById<LinearLayout>(R.id.button_bookmarks)
        val button_writeastory = itemView.findViewById<LinearLayout>(R.id.button_writeAstory)
        val button_cityname = itemView.findViewById<RelativeLayout>(R.id.button_location)
        val nav_header_arrow = itemView.findViewById<AppCompatImageView>(R.id.nav_header_arrow)
        val nav_header_view = itemView.findViewById<ConstraintLayout>(R.id.header_top_views)

        var city_name = itemView.findViewById<TextView>(R.id.current_city_text)

        /**
         * setupItem reaches these two views only through safe calls, so a holder without them sets
         * no title and no listener.
         */
        val item_layout = itemView.findViewById<LinearLayout>(R.id.nav_item_linear_layout)
        val nav_title = itemView.findViewById<TextView>(R.id.nav_title_text)

    }

    /**
     * Changes only the first character. Null or empty input gives "", so "samsung" becomes
     * "Samsung" and "Pixel" is returned unchanged.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }

    /**
     * Avoids repeating the maker when the model already starts with it (a case-sensitive check).
     * For example, manufacturer "Google" and model "Pixel 5" give "Google Pixel 5", while
     * "samsung" with "samsung X1" gives "Samsung X1".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    private fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Builds the mail body for the feedback option. It ends with an empty "Feedback: " line for
     * the user to fill in. A null userName is written out as the text "null" by Kotlin string
     * concatenation.
     */
    private fun createFeedBackText(userName: String?): String{
        val deviceName = getDeviceName()
        val androidVersion = getAndroidVersion()
        val feedBackText = "UserName: " + userName + "\n" +
                "Device Name and Model: " + deviceName + "\n" +
                "Android Version: " + androidVersion + "\n" +
                "Feedback: "
        return feedBackText
    }

    /**
     * position is the menu index from 0 to 6, which is the adapter position minus the header. Any
     * other value matches no branch and does nothing. In every branch the analytics call runs
     * inside the idle block, after startActivity, so an event is tracked only when the launch
     * runs.
     */
    private fun navigationDrawerItemClicked(position: Int) {
        when (position) {
            0 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(context, InterestActivity::class.java)
                    intent.putExtra("Activity", "UserProfile")
                    context.startActivity(intent)
                }
                drawerLayout?.closeDrawers()
            }
            1 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Starts the store page in a task of its own.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=app.so.city")

                    context.startActivity(intent)

                    // Throws if the adapter was built with anything other than a HomeScreen
                    // context.
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "rate",
                        sharedPreferences.getString("username", "")
                    )
                }
                drawerLayout?.closeDrawers()

            }
            2 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Just found a great app to find cool things to do in the city - check it out! "
                    )
                    // Falls back to "the city" when no city has been saved, so the sentence still
                    // reads well.
                    var city_name = sharedPreferences.getString("city_name", "the city")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Just found a great app to find cool things to do in $city_name - check it out! " + "https://www.share.example/app/share"
                    )
                    // Wraps the send intent in a chooser, so the user picks the sharing app each
                    // time.
                    val shareIntent = Intent.createChooser(intent, "Choose one")
                    context.startActivity(shareIntent)
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "refer",
                        sharedPreferences.getString("username", "N/A")
                    )
                }
                drawerLayout?.closeDrawers()
            }
            3 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(context, Subscribe::class.java)
                    context.startActivity(intent)
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "subscribe",
                        sharedPreferences.getString("username", "")
                    )
                }
                drawerLayout?.closeDrawers()

            }
            4 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val aboutUs = Intent(context, AboutUs::class.java)
                    aboutUs.putExtra("origin", "home")
                    context.startActivity(aboutUs)
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "about",
                        sharedPreferences.getString("username", "")
                    )
                }
                drawerLayout?.closeDrawers()
            }
            5 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val contactUs = Intent(context, ContactUs::class.java)
                    contactUs.putExtra("origin", "home")
                    context.startActivity(contactUs)
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "contact",
                        sharedPreferences.getString("username", "")
                    )
                }
                drawerLayout?.closeDrawers()
            }
            6 -> {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // A missing username is sent as "default" in the mail body, while the
                    // analytics call below falls back to "".
                    intent.setData(Uri.parse("mailto:feedback@mail.example?subject=Feedback&body=" + createFeedBackText(sharedPreferences.getString("username", "default"))))

                    context.startActivity(intent)
                    val application = SoApplication.get(context as HomeScreen)
                    application.trackEventWithTwoParams(
                        "drawer_option", "option",
                        "username", "feedback",
                        sharedPreferences.getString("username", "")
                    )
                }
                drawerLayout?.closeDrawers()
            }
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if UserProfile is already in the task, the activities above it
     * are finished instead of a second copy being stacked.
     */
    private fun openUserPofile() {
        val profileIntent = Intent(context, UserProfile::class.java)
        profileIntent.putExtra("origin", "Home")
        profileIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(profileIntent)
    }

    /**
     * Binds the header. The city label is read once per bind, with " " when unset. User fields
     * update whenever the LiveData emits, for as long as HomeScreen's lifecycle keeps the observer
     * active.
     */
    private fun setupHeader(b: ViewHolder) {
        headerHolder = b
        val cityNameText = b.city_name
        val homeScreenCityName = sharedPreferences.getString("city_name", " ")
        cityNameText.setText(homeScreenCityName)

        drawerViewModel.getUser().observe(context as HomeScreen, object : Observer<UserModel> {
            override fun onChanged(userModel: UserModel?) {
                // A null name or join date leaves the text that was already shown.
                if (userModel?.getDisplayName() != null) b.username.setText(userModel.getDisplayName())
                if (userModel?.getJoinedSince() != null) b.joined_since.setText(userModel.getJoinedSince())

                // The cloud profile URL is passed through ImageHandler.modifyCloudinaryUrl with
                // the saved screen width, or 1080 when none is stored. When there is no profile,
                // null reaches Picasso.load.
                picasso.load(userModel?.getCloudProfile()?.let {
                    ImageHandler.modifyCloudinaryUrl(
                        it, sharedPreferences.getInt("screen_width",
                        1080
                    ))
                }).into(b.user_profile_pic)
            }
        })

        // Tapping the header area and tapping the arrow both open the user profile in the same
        // way.
        b.nav_header_view.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    openUserPofile()
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })

        b.nav_header_arrow.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    openUserPofile()
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })

        // The notification, bookmark and write-a-story buttons only start their activity, with no
        // extras and no analytics.
        b.button_notifications.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    val notificationIntent = Intent(context, Notifications::class.java)
                    context.startActivity(notificationIntent)
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })

        b.button_bookmarks.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    val bookmarksIntent = Intent(context, Bookmarks::class.java)
                    context.startActivity(bookmarksIntent)
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })

        b.button_writeastory.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    val writeAStoryIntent = Intent(context, WriteAStoryActivity::class.java)
                    context.startActivity(writeAStoryIntent)
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })

        // Opens city selection with "Activity" set to "home", the same extra key the first menu
        // item sets to "UserProfile".
        b.button_cityname.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionBarDrawerToggle?.runWhenIdle {
                    val intent = Intent(context, ChooseCity::class.java)
                    intent.putExtra("Activity", "home")
                    context.startActivity(intent)
                }
                // Close the drawer
                drawerLayout?.closeDrawers()
            }
        })
    }

    /**
     * The title index is one less than the row position, so row 3 shows nav_item_titles[2]. A null
     * array leaves the title empty, and an array with fewer than 7 entries throws when a row past
     * its end binds.
     */
    private fun setupItem(b: ViewHolder, position: Int) {
        b.nav_title?.text = nav_item_titles?.get(position - 1)
        b.item_layout?.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads adapterPosition at click time, not the position captured at bind time. If
                // the holder is no longer attached, NO_POSITION (-1) gives -2, which matches no
                // menu branch.
                navigationDrawerItemClicked(b.adapterPosition - 1)
            }
        })
    }

    /**
     * Each menu row gets a view type equal to its position (1 to 7). onCreateViewHolder only tells
     * 0 apart from the rest, so every menu row uses the same layout but is never recycled into
     * another row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Relies on the header type and the header position both being 0.
        if (position == TYPE_HEADER) {
            setupHeader(holder)
        } else {
            setupItem(holder, position)
        }
    }

    /**
     * Only the header type inflates nav_drawer_header. Every other view type gets the menu item
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == TYPE_HEADER) {
            val view = parent.inflate(R.layout.nav_drawer_header)
            holder = ViewHolder(view)
            return holder
        }
        val view = parent.inflate(R.layout.item_nav_drawer_menu)
        holder = ViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        // Must stay in step with nav_item_titles, which needs at least 7 entries, and with the
        // seven branches (0 to 6) in navigationDrawerItemClicked.
        return 8 // 7 menu items + 1 header
    }

}

/*
 * Sets up process-wide services when the app starts, then exposes them along with a set of
 * analytics helpers. onCreate initialises the Cloudinary MediaManager, builds the Dagger
 * SoComponent with a ContextModule holding this application, and stores the FirebaseAnalytics
 * instance in the companion object. Each track method copies its arguments into a fresh Bundle and
 * passes it to logEvent on that shared instance. So tracking calls only reach Firebase once
 * onCreate has run.
 */
package app.so.city

import android.app.Activity
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.cloudinary.android.MediaManager
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.ContextModule
import dagger.DaggerSoComponent
import dagger.SoComponent

class SoApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()

        // MediaManager.init receives this configuration map, and only the cloud_name key is set in
        // it.
        val config = HashMap<String, String>()
        config["cloud_name"] = "your_cloud_name"
        MediaManager.init(this, config)

        // Reading component or soComponent before this assignment throws
        // UninitializedPropertyAccessException, because the backing field is lateinit.
        soComponent = DaggerSoComponent.builder()
                .contextModule(ContextModule(this))
                .build()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Collection is switched on explicitly at every start of the application.
        mFirebaseAnalytics?.setAnalyticsCollectionEnabled(true)
    }

    companion object {

        lateinit var soComponent: SoComponent
        /**
         * Stays null until onCreate runs, so the safe calls in every track method silently drop
         * events logged before then.
         */
        var mFirebaseAnalytics: FirebaseAnalytics? = null
        /**
         * Read-only access to soComponent for callers, with the same lateinit failure if used
         * before onCreate.
         */
        val component: SoComponent
            get() = soComponent


        /**
         * Lets callers write SoApplication[activity]. The cast throws ClassCastException if the
         * activity's application is of another class.
         */
        operator fun get(activity: Activity): SoApplication {
            return activity.application as SoApplication
        }
    }



    /**
     * Logs action_login with five string parameters. Null arguments are stored as null entries in
     * the Bundle rather than being skipped.
     */
    fun trackLogin(mode: String?, displayName: String?, date: String, displayPicture: String?, gender: String?){
        val bundle = Bundle()
        bundle.putString("mode", mode)
        bundle.putString("displayName", displayName)
        bundle.putString("displayPicture", displayPicture)
        bundle.putString("gender", gender)
        bundle.putString("date", date)
        mFirebaseAnalytics?.logEvent("action_login", bundle)
    }

    /**
     * The event name comes from the caller. Only screen_name, status, date and the event are
     * required, and the rest may be null.
     */
    fun trackAction(event: String,
                    username: String?,
                    title: String?,
                    id: String?,
                    screen_name: String,
                    status: Int,
                    city: String?,
                    type: Int?,
                    category: String?,
                    date: String) {

        val bundle = Bundle()
        bundle.putString("username", username)
        bundle.putString("title", title)
        bundle.putString("id", id)
        bundle.putString("screen_name", screen_name)
        bundle.putInt("status", status)
        bundle.putString("city", city)
        // content type codes: 0 = blurb, 1 = listicle, 2 = video
        when(type){
            // A null type or any code other than 0, 1 or 2 takes the else branch. For example,
            // type = 5 logs type as N/A.
            0 -> {
                bundle.putString("type", "blurb")
            }
            1 -> {
                bundle.putString("type", "listicle")
            }
            2 -> {
                bundle.putString("type", "video")
            }
            else -> bundle.putString("type", "N/A")
        }

        bundle.putString("category", category)
        bundle.putString("date", date)

        mFirebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Logs one write_post_screen event per entry in city_name, each sharing the same username,
     * date and title. Three cities give three events, and an empty list logs nothing.
     */
    fun trackEventForPost(username: String, date: String, post_title: String?, city_name: ArrayList<String>){
        for (city in city_name){
            val bundle = Bundle()
            bundle.putString("username", username)
            bundle.putString("date", date)
            bundle.putString("post_title", post_title)
            bundle.putString("city_name", city)
            mFirebaseAnalytics?.logEvent("write_post_screen", bundle)
        }

    }

    fun trackWhatsNew(action: String?, current_version: String?, date: String, username: String?) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("current_version", current_version)
        bundle.putString("date", date)
        bundle.putString("username", username)
        mFirebaseAnalytics?.logEvent("whats_new", bundle)
    }

    /**
     * source becomes the event name and is not itself added to the bundle.
     */
    fun trackNotification(article_id: String?, article_title: String?, date: String, username: String?, category: String?, source: String) {
        val bundle = Bundle()
        bundle.putString("article_id", article_id)
        bundle.putString("article_title", article_title)
        bundle.putString("date", date)
        bundle.putString("username", username)
        bundle.putString("category", category)
        mFirebaseAnalytics?.logEvent(source, bundle)
    }

    fun trackFollow(username: String?, publisher_name: String?, screen_name: String, status: Int, city: String?, date: String) {

        val bundle = Bundle()
        bundle.putString("username", username)
        bundle.putString("publisher_name", publisher_name)
        bundle.putString("screen_name", screen_name)
        bundle.putInt("status", status)
        bundle.putString("city", city)
        bundle.putString("date", date)
        mFirebaseAnalytics?.logEvent("action_follow", bundle)
    }

    /**
     * time and time_milli are passed through as strings without any conversion or check.
     */
    fun trackReadTime(username: String?, screen_name: String, time: String, time_milli: String, type: Int?, article_id: String?, city: String?) {
        val bundle = Bundle()
        bundle.putString("username", username)
        bundle.putString("screen_name", screen_name)
        bundle.putString("time", time)
        bundle.putString("time_milli", time_milli)
        bundle.putString("article_id", article_id)
        bundle.putString("city", city)
        // Only codes 0 and 1 get a name here, so 2, any other number or null are all logged as
        // N/A.
        when(type){
            0 -> {
                bundle.putString("type", "blurb")
            }
            1 -> {
                bundle.putString("type", "listicle")
            }
            else -> bundle.putString("type", "N/A")
        }
        mFirebaseAnalytics?.logEvent("read_time", bundle)
    }

    /**
     * location_type is the only required parameter, and coordinates are logged as strings.
     */
    fun trackNearbyScreen(username: String?, location_name: String?, location_lat: String?, location_long: String?, location_type: String, filter_name: String?) {
        val bundle = Bundle()
        bundle.putString("username", username)
        bundle.putString("location_name", location_name)
        bundle.putString("location_lat", location_lat)
        bundle.putString("location_long", location_long)
        bundle.putString("location_type", location_type)
        bundle.putString("filter_name", filter_name)
        mFirebaseAnalytics?.logEvent("nearby_screen", bundle)
    }

    /**
     * Keys are chosen by the caller. If param1 equals param2, the second putString overwrites the
     * first, so only value2 is sent under that key.
     */
    fun trackEventWithTwoParams(event: String, param1: String, param2: String, value1: String?, value2: String?) {
        val bundle = Bundle()
        bundle.putString(param1, value1)
        bundle.putString(param2, value2)
        mFirebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Same pattern with three caller-named keys, where only value3 may be null.
     */
    fun trackEventWithThreeParams(event: String, param1: String, param2: String, param3: String, value1: String, value2: String, value3: String?) {
        val bundle = Bundle()
        bundle.putString(param1, value1)
        bundle.putString(param2, value2)
        bundle.putString(param3, value3)
        mFirebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Four caller-named keys, where value2 is the only non-null value. As above, repeated keys
     * keep the last value written.
     */
    fun trackEventWithFourParams(event: String, param1: String, param2: String, param3: String, param4: String, value1: String?, value2: String, value3: String?, value4: String?) {
        val bundle = Bundle()
        bundle.putString(param1, value1)
        bundle.putString(param2, value2)
        bundle.putString(param3, value3)
        bundle.putString(param4, value4)
        mFirebaseAnalytics?.logEvent(event, bundle)
    }
}

/*
 * Shows one listing's detail page, built from a listing id and optional image URL passed in the
 * launching intent. The order is set by onCreate: inject, inflate, read the intent and bind static
 * listeners in initvars, attach the collapsing app bar effect, then fetchDetails. fetchDetails
 * starts one asynchronous Retrofit call and, without waiting for it, sets up the related-items
 * list and the like and share buttons. When the reply arrives, its JSON fills the shared fields
 * (phone, website, coordinates, images, like state) and the parallel infoTitles and
 * infodescription lists that back the info box. setupSocialLinks separately wires city social
 * buttons from Firebase Remote Config.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.Config
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.models.network.ListingInterface
import app.so.city.utils.FilterItemSpaceDecoration
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.invisible
import app.so.city.utils.toast
import app.so.city.utils.visible
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.adapters.RelatedFeedAdapter
import app.so.city.views.adapters.listing.CardInfoAdapter

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_listing.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ListingActivity : BaseActivity() {

    /**
     *   Getting Things from intent
     */
    private var listing_id : String? = null
    /**
     * Fallback header image URL from the intent, used only when the server sends an empty
     * generalImage array.
     */
    private var listing_image : String? = null
    private var listingTitle: String ?= null
    /**
     * Server-side like state. The like button also checks the view's selected flag, so either one
     * being true means the next tap unlikes.
     */
    private var isLiked : Boolean = false
    /**
     * Contact and coordinate fields are filled only by the detail response. Each stays null when
     * its key is missing, which later hides the matching row.
     */
    private var phoneNumber : String? = null
    private var website : String ?= null
    private var loaded : Boolean = false
    private var longitude : String ?= null
    private var latitude : String ?= null
    /**
     * Read in onCreate before initvars runs. The value "deeplink" changes both tracking and back
     * navigation.
     */
    private var origin: String ?= null



    /**
     * RecyclerView Adapter for InfoBox
     */
    private var infoTitles = ArrayList<String>()
    /**
     * Kept index-aligned with infoTitles: every add to one list is paired with an add to the
     * other, so position i in both describes the same info row.
     */
    private var infodescription = ArrayList<String>()
    /**
     * Every gallery URL, already rewritten where needed. It is handed to CardPhotoViewer by both
     * the header image and the more-photos text.
     */
    private var moreImages = ArrayList<String>()


    private var pulse: Animation ?= null
    private var categories: ArrayList<String> ?= null
    private var city: String = "N/A"

    @Inject lateinit var feedViewModel: FeedViewModel
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var listingDao: ListingDao
    private var relatedFeedAdapter: RelatedFeedAdapter ?= null
    @Inject lateinit var diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>
    private var listingDetails: ListingInterface? = null
    /**
     * The scalars converter returns the response body as a raw String, which fetchDetails then
     * parses with org.json instead of a typed model.
     */
    internal var retrofit = Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    @Inject lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * City slugs that have social handles. setupSocialLinks compares the stored current_city
     * against this list before asking Remote Config for any handle.
     */
    private val SELECTED_CITY = arrayOf("agra", "amritsar", "andaman", "coorg", "darjeeling", "delhi",
            "jaisalmer", "kasol", "lehladakh", "mcleodganjanddharamshala", "mussoorie", "nainital", "nashik",
            "ooty", "pondicherry", "rishikesh", "shillong", "shimla", "srinagar", "udaipur", "varanasi")

    /**
     * Turns URL-encoded spaces back into spaces, for example "cafe%20one" becomes "cafe one". A
     * null id passes through as null.
     */
    private fun changeSpace(listingId: String?): String? {
        return if (listingId == null){
            null
        } else {
            listingId.replace("%20", " ")
        }
    }

    /**
     * The callback runs later, on the main thread, while setUpRecyclerView and handleUserAction
     * below run at once. The like button can therefore be tapped before isLiked has been filled
     * from the server.
     */
    private fun fetchDetails(){
        listingDetails = retrofit.create(ListingInterface::class.java)
        listingDetails?.getListingDetails(
                changeSpace(listing_id),
                "delhi",
                sharedPreferences.getString("UserAccessToken", "default"))?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                // Only a successful HTTP status is parsed. Any other status falls through to the
                // same error layout that onFailure shows.
                if (response!!.isSuccessful){
                    //  Query result containing All details

                    val query_result = JSONObject(response.body()).getJSONObject("data")
                    val basicData = query_result.getJSONObject("basicData")
                    val listing_detail = query_result.getJSONObject("details")

                    categories?.add(basicData.getString("primaryCategory"))

                    if(listing_detail.has("Contact Details")){
                        val contact_details = listing_detail.getJSONObject("Contact Details")
                        if(contact_details.has("Telephone Number")){
                            phoneNumber = contact_details.getString("Telephone Number")
                        }
                        if(contact_details.has("website")){
                            website = contact_details.getString("website")
                        }

                    }

                    if(listing_detail.has("Location Details")){
                        val location_details = listing_detail.getJSONObject("Location Details")
                        // Two key spellings are handled. The lowercase form takes both values
                        // as-is, while the capitalized form keeps each coordinate only when it is
                        // non-empty.
                        if (location_details.has("longitude")){
                            longitude = location_details.getString("longitude")
                            latitude = location_details.getString("latitude")
                        }
                        else if(location_details.has("Longitude")){
                            val longitude_received = location_details.getString("Longitude")
                            if (longitude_received.isNotEmpty())
                                longitude = location_details.getString("Longitude")
                            val latitude_received = location_details.getString("Latitude")
                            if (latitude_received.isNotEmpty())
                                latitude = location_details.getString("Latitude")
                        }
                    }


                    //  images of listings
                    val listingImages = query_result.getJSONObject("images")
                    if (listingImages.has("generalImage")){

                        val img_list = listingImages.getJSONArray("generalImage")
                        val l = img_list.length()
                        for (i in 0 until l){
                            var str = img_list.getString(i)
                            // Only URLs containing the RECEIVED_URL marker are rewritten before
                            // being stored. The header load below rewrites the first entry
                            // whatever it contains.
                            if(str.contains(ImageHandler.GET_URL.RECEIVED_URL))
                                str = ImageHandler.modifyImageUrl(str)
                            moreImages.add(str)
                        }

                        // Prefer the first server image for the header. With an empty array, fall
                        // back to the intent URL if it is not blank. If generalImage is absent,
                        // neither path runs.
                        if (img_list.length() != 0){
                            picasso.load(img_list.getString(0)?.let { ImageHandler.modifyImageUrl(it) }).into(listing_header_image)
                        }
                        else{
                            listing_image?.let { if(!it.isBlank()) picasso.load(ImageHandler.modifyImageUrl(it)).into(listing_header_image) }
                        }
                    }


                    //  is Liked or not
                    val CommonStatus = query_result.getJSONObject("status")
                    if(CommonStatus.has("isLiked")){
                        isLiked = CommonStatus.getBoolean("isLiked")
                        if(isLiked){
                            article_like_image.setImageResource(R.drawable.ic_liked)
                        }else{
                            article_like_image.setImageResource(R.drawable.ic_feed_like)
                        }
                    }

                    // The header image becomes a gallery entry point only when at least one image
                    // was collected.
                    if(!moreImages.isEmpty()){
                        more_photo_text.visible()
                        listing_header_image.setOnClickListener {
                            val intent = Intent(this@ListingActivity, CardPhotoViewer::class.java)
                            intent.putStringArrayListExtra("image_urls", moreImages)
                            startActivity(intent)
                        }
                    }

                    listing_toolbar_title.text = basicData?.getString("primaryNameOfListing")
                    listing_title.text = basicData?.getString("primaryNameOfListing")
                    listingTitle = basicData?.getString("primaryNameOfListing")

                    // When "Location Details" exists it is expected to hold "Address". A blank
                    // address hides the row instead of showing empty text.
                    if (listing_detail.has("Location Details")){
                        val address = listing_detail.getJSONObject("Location Details").getString("Address")
                        if(!address.isNullOrBlank()){
                            listingAddress.text = address
                        }else{
                            listingAddress.gone()
                        }
                    }

                    if(!phoneNumber.isNullOrBlank()){
                        phone_text.text = phoneNumber
                    }else{
                        callDetails.gone()
                    }

                    if(!website.isNullOrBlank()){
                        website_text.text = website
                    }else{
                        webSite.gone()
                    }

                    // The map button is hidden only when both coordinates are blank. With just one
                    // set, it stays visible.
                    if(latitude.isNullOrBlank() && longitude.isNullOrBlank()){
                        google_map.gone()
                    }

                    //  filtered accordingly info box
                    query_result.keys().forEach {
                        query_result.getJSONObject(it).keys().forEach {
                            when(it){
                                "Hotel Details", "Health and Beauty", "Shopping", "See and Do", "Dine",
                                "Event Details" ->{
                                    val details = listing_detail.getJSONObject(it)
                                    details.keys().forEach {
                                        val value = details.getString(it)
                                        if(! value.isNullOrBlank()){
                                            infoTitles.add(it)
                                            infodescription.add(details.getString(it))
                                        }

                                    }
                                }
                                "Operation Hours" -> {
                                    val details = listing_detail.getJSONObject(it)
                                    details.keys().forEach {
                                        val value = details.getString(it)
                                        if(!value.isNullOrBlank()){
                                            infoTitles.add(it)
                                            infodescription.add(details.getString(it))
                                        }
                                    }
                                }
                                "Location Details" -> {
                                    val details = listing_detail.getJSONObject(it)
                                    details.keys().forEach {
                                        // From location data, only the area and metro fields
                                        // become info rows. Address and coordinates are shown
                                        // elsewhere.
                                        if(it == "Area of Delhi" ||
                                                it == "Nearest Metro Station 1" ||
                                                it == "Distance from Nearest Metro 1 in Kms" ||
                                                it == "Metro Line Colour 1" ||
                                                it == "Nearest Metro Station 2" ||
                                                it == "Distance from Nearest Metro 2 in Kms" ||
                                                it == "Metro Line Colour 2"){
                                            val value = details.getString(it)
                                            if(!value.isNullOrBlank()){
                                                infoTitles.add(it)
                                                infodescription.add(details.getString(it))
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        setInfoAdapter()
                    }

                    // The page content is revealed only after every field above has been bound.
                    stopLoadingEffect()
                    loaded = true
                }
                else {
                    toast(this@ListingActivity, "Something is wrong! Please try again later")
                    findViewById<View>(R.id.listing_server_error).visible()
                    findViewById<View>(R.id.floating_listicle_actions_layout).gone()
                    findViewById<View>(R.id.listing_loading_view).gone()
                    more_photo_text.gone()
                    listing_content.gone()
                }

            }

            // Network or parsing failure before a response: show the server error view and hide
            // the content, actions and loader, so no partially filled page is left visible.
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                toast(this@ListingActivity, "Something is wrong! Please try again later")
                findViewById<View>(R.id.listing_server_error).visible()
                findViewById<View>(R.id.floating_listicle_actions_layout).gone()
                findViewById<View>(R.id.listing_loading_view).gone()
                more_photo_text.gone()
                listing_content.gone()
            }

        })

        // Runs right after enqueueing, not after the reply, so related items load in parallel with
        // the details.
        setUpRecyclerView()

        handleUserAction()
    }

    private fun fetchRelatedFeeds() {
        // Both observers are tied to this activity's lifecycle. The list goes straight to the
        // adapter, which must already exist, and setUpRecyclerView creates it before calling here.
        feedViewModel.getRelatedListing(listing_id).observe(this, Observer { relatedFeedAdapter?.submitList(it) })
        feedViewModel.status?.observe(this, Observer {
            // Only "success" and "error" change the related section's visibility. Null or any
            // other status leaves it as it is.
            if (it != null) {
                when(it){
                    "success" -> {
                        findViewById<View>(R.id.related_listicle_layout).visible()
                    }
                    "error" ->{
                        findViewById<View>(R.id.related_listicle_layout).gone()
                    }
                }
            }
        })
    }

    private fun handleUserAction() {
        /************************************************************************************
         * Listener to handle user actions like liking and sharing listings.
         * **********************************************************************************/

        article_like_button.setOnClickListener {
            // Unlike path: reset the icon, send value 0 to the view model and log the action with
            // 0. The else branch mirrors it with 1 and plays the pulse animation loaded in
            // initvars.
            if(isLiked || article_like_image.isSelected){
                article_like_image.setImageResource(R.drawable.ic_feed_like)
                article_like_image.isSelected = false
                feedViewModel.listingUserAction("like", listing_id, 0)
                isLiked = false
                SoApplication.get(this).trackAction("action_like", sharedPreferences.getString("username", " "),
                        listingTitle, listing_id, "listingscreen", 0, city, 2, categories?.get(0),
                        SoUtils.getDate(System.currentTimeMillis()))
            }
            else{
                article_like_image.setImageResource(R.drawable.ic_liked)
                article_like_image.startAnimation(pulse)
                article_like_image.isSelected = true
                feedViewModel.listingUserAction("like", listing_id, 1)
                isLiked = true
                SoApplication.get(this).trackAction("action_like", sharedPreferences.getString("username", " "),
                        listingTitle, listing_id, "listingscreen", 1, city, 2, categories?.get(0),
                        SoUtils.getDate(System.currentTimeMillis()))
            }
            // The toggle has already been applied locally. When offline, a tooltip is shown on the
            // button and the state change is not reverted.
            if(!SoUtils.isConnectedToInternet(this)) {
                SoUtils.showToolTip(this, article_like_button)
            }

        }

        article_share_button.setOnClickListener {
            SoUtils.globalListingLinkShare(this, listing_id)

            SoApplication.get(this).trackAction("action_share", sharedPreferences.getString("username"," "),
                    listingTitle, listing_id, "listingscreen", 1, city, 2, categories?.get(0), SoUtils.getDate(System.currentTimeMillis()))
        }

    }

    private fun setUpAppBar() {

        /*************************************************************************************
         * Setting up some animations on AppBar which appears upon scrolling the listing page.
         */
        listing_appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // percentage is how far the bar has collapsed. With totalScrollRange 300 and offset
            // -150 it is 0.5: header and more-photos text sit at alpha 0.5, the title stays hidden
            // and the light back icon shows.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                val maxScroll = appBarLayout.totalScrollRange
                val percentage: Float = abs(offset).toFloat() / maxScroll.toFloat()
                listing_header_image.setAlpha(1 - percentage)
                more_photo_text.setAlpha(1 - percentage)
                var alpha = percentage.toDouble()
                if(alpha < .95){
                    listing_toolbar_title.invisible()
                    listing_toolbar_title.animate()
                            .translationY(10f)
                            .alpha(.2f)

                }
                // Above 0.95 collapse the dark arrow replaces the light one, so the icon stays
                // visible against the collapsed toolbar.
                if(alpha > .95){
                    listing_toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                }else {
                    listing_toolbar.setNavigationIcon(R.drawable.ic_back_light)
                }
                // True only when fully collapsed (offset -300 with range 300). Only then does the
                // title slide into place and fade to full opacity.
                if (Math.abs(offset) - appBarLayout.totalScrollRange == 0) {
                    listing_toolbar_title.visible()
                    listing_toolbar_title.animate()
                            .translationY(0f)
                            .setDuration(400L)
                            .alpha(1f)
                            .setInterpolator(DecelerateInterpolator(0.8f))
                }
            }
        })
    }

    private fun setUpRecyclerView(){
        //  related recycler view
        related_articles_list.setHasFixedSize(true)
        // Change animations are turned off so list updates rebind items without a cross-fade.
        val itemAnimator = related_articles_list.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        related_articles_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Spacing for the horizontal related list depends on screen density: 12 at a density of
        // 1.5 or less, 24 above that.
        if(resources.displayMetrics.density <= 1.5){
            related_articles_list.addItemDecoration(FilterItemSpaceDecoration(12))
        }else{
            related_articles_list.addItemDecoration(FilterItemSpaceDecoration(24))
        }
        relatedFeedAdapter = RelatedFeedAdapter(this, sharedPreferences, picasso, diffCallback, "Listing Screen", this)
        related_articles_list.adapter = relatedFeedAdapter
        fetchRelatedFeeds()
    }

    private fun setupSocialLinks(){
        //check City from sharedPreferences
        val current_city = sharedPreferences.getString("current_city", " ")
        // The default " " matches no slug, so with no saved city no social buttons are wired.
        if (current_city in SELECTED_CITY){

            //  fetching the social Handles
            val instagramId = mFirebaseRemoteConfig.getString("insta_"+current_city)
            val fbId = mFirebaseRemoteConfig.getString("fb_"+current_city)
            val twitterId = mFirebaseRemoteConfig.getString("twitter_"+current_city)

            // A blank handle clears the brand tint that initvars applied and leaves the button
            // without a click listener.
            if (fbId.isNullOrBlank()) {
                //fb_link_icon setting to standby color
                findViewById<AppCompatImageView>(R.id.fb_link_icon).clearColorFilter()
            } else {
                findViewById<FrameLayout>(R.id.facebook_city_button).setOnClickListener {
                    SoUtils.gotoFacebookProfile(this@ListingActivity, fbId)
                }
            }

            if (instagramId.isNullOrBlank()) {
                //insta_link_icon setting to standby color
                findViewById<AppCompatImageView>(R.id.insta_link_icon).clearColorFilter()
            } else {
                findViewById<FrameLayout>(R.id.instagram_city_button).setOnClickListener {
                    SoUtils.gotoInstagramProfile(this@ListingActivity, instagramId)
                }
            }

            if (twitterId.isNullOrBlank()) {
                //twitter_link_icon setting to standby color
                findViewById<AppCompatImageView>(R.id.twitter_link_icon).clearColorFilter()
            } else {
                findViewById<FrameLayout>(R.id.twitter_city_button).setOnClickListener {
                    SoUtils.gotoTwitterProfile(this@ListingActivity, twitterId)
                }
            }
        }
    }

    /**
     * Must run after setContentView, because it touches views directly, and after origin is read.
     * It also sets listing_id, which fetchDetails needs.
     */
    fun initvars() {
        setSupportActionBar(listing_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        listing_header_image.setColorFilter(Color.parseColor("#80000000"))
        findViewById<AppCompatImageView>(R.id.fb_link_icon).setColorFilter(Color.parseColor("#3b5998"))
        findViewById<ImageView>(R.id.insta_link_icon).background = ContextCompat.getDrawable(this,R.drawable.button_pub_insta)
        findViewById<AppCompatImageView>(R.id.twitter_link_icon).setColorFilter(Color.parseColor("#2ca7e0"))

        pulse = AnimationUtils.loadAnimation(this, R.anim.pulse)

        listing_image = intent?.getStringExtra("image_url")
        listing_id = intent?.getStringExtra("listingId")

        // Defaults are set here, before setupSocialLinks reads handles at the end of onCreate.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        article_bookmark_button.gone()



        if(origin == "deeplink"){
            SoApplication.get(this).trackEventWithThreeParams("deeplink_lisiting", "listing_id", "username", "date",
                    listing_id.toString(), sharedPreferences.getString("username", " "),
                    SoUtils.getDate(System.currentTimeMillis()))
        }

        //  making a callPhoneNumber
        callDetails.setOnClickListener{
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call.
            val intentDial = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            startActivity(intentDial)
        }
        webSite.setOnClickListener { SoUtils.openInAppBrowser(this, website) }
        google_map.setOnClickListener {
            // Builds a directions link such as destination=28.6,77.2 from the stored strings,
            // latitude first.
            val uri = "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }

        more_photo_text.setOnClickListener {
            val intent = Intent(this@ListingActivity, CardPhotoViewer::class.java)
            intent.putStringArrayListExtra("image_urls", moreImages)
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // A listing opened from a deep link goes to HomeScreen and finishes, instead of closing
        // straight back out of the app.
        if(origin == "deeplink"){
            startActivity(Intent(this, HomeScreen::class.java))
            finish()
        }
        else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before anything else, because every @Inject field is lateinit and
        // is used by the calls below.
        SoApplication.component.injectListingActivity(this)
        setContentView(R.layout.activity_listing)
        enableErrorMessageSnackbar(this)
        origin = intent?.getStringExtra("origin")
        initvars()
        setUpAppBar()
        fetchDetails()
        setupSocialLinks()
    }

    /**
     * Every menu item is reported as handled. Only the home item has an effect.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }



    /**
     * Each call replaces the layout manager and adapter with fresh ones over the shared lists, so
     * repeated calls are harmless.
     */
    fun setInfoAdapter(){
        val info_box_recyclerView = findViewById<RecyclerView>(R.id.listingDetails_recycler_view)
        info_box_recyclerView.layoutManager = LinearLayoutManager(this)
        info_box_recyclerView.setHasFixedSize(true)
        val adapter = CardInfoAdapter(this, infoTitles, infodescription)
        info_box_recyclerView.adapter = adapter
    }

    /**
     * Swaps the loader for the page root. It is called only from the successful response path.
     */
    fun stopLoadingEffect(){
        findViewById<View>(R.id.listing_loading_view).gone()
        findViewById<LinearLayout>(R.id.parent_listing).visible()
    }
}

/*
 * Shows an about screen: a toolbar with an up button, a header image loaded through Picasso, and
 * two text views whose HTML links can be tapped. onCreate injects the dependencies, builds the
 * views and stores the "origin" intent extra. onBackPressed reads that stored value to choose its
 * target, and the toolbar's up button goes through the same path.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUs : BaseActivity() {
    // Filled by the injection call in onCreate; reading either lateinit field before that call
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var picasso: Picasso

    // Turned into the header image URL by ImageHandler together with the stored screen width.
    val imageSlug = "about-us.jpg"

    // Null when the starting intent has no "origin" extra, which leads to the normal back
    // behaviour.
    private var origin: String? = null

    override fun onBackPressed() {
        // when opened from a deep link, go to the home screen instead of the previous screen
        if (origin == "deeplink") {
            val intent = Intent(this, HomeScreen::class.java)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SoApplication.component.injectAboutusActivity(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        enableErrorMessageSnackbar(this)

        setSupportActionBar(aboutus_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // The safe call keeps origin null rather than throwing if no intent is present.
        origin = intent?.getStringExtra("origin")

        if (origin != "deeplink") {
        }

        // &#160; is a non-breaking space, which Html.fromHtml keeps; plain repeated spaces would
        // collapse into one.
        val instagramLinks = "<b>Instagram</b> | " +
                getString(R.string.insta_so_delhi) +
                " &#160; " +
                getString(R.string.insta_so_mumbai) +
                " &#160; " +
                getString(R.string.insta_so_bangalore) +
                " &#160; " +
                getString(R.string.insta_so_pune) +
                " &#160; " +
                getString(R.string.insta_so_kolkata) +
                " &#160; " +
                getString(R.string.insta_so_goa) +
                " &#160; " +
                getString(R.string.insta_so_chennai) +
                " &#160; " +
                getString(R.string.insta_so_hyderabad)

        insta_links.isClickable = true
        feedback_link.isClickable = true
        // Without a movement method, links rendered by Html.fromHtml show up but do nothing when
        // tapped.
        insta_links.movementMethod = LinkMovementMethod.getInstance()
        feedback_link.movementMethod = LinkMovementMethod.getInstance()

        // Falls back to a width of 1080 when "screen_width" was never saved.
        picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width",
                1080)))
                .placeholder(SoUtils.fromBase64ToBitmap(this,
                        getString(R.string.about_us_placeholder).replace("data:image/jpeg;base64",
                                "", false)))
                .into(aboutus_image)

        insta_links.text = Html.fromHtml(instagramLinks)
        feedback_link.text = Html.fromHtml("We'd Love to Hear From You | ${getString(R.string
                .feedback_link)}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so this screen consumes all menu selections.
        return true
    }
}

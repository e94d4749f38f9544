/*
 * Fills the profile_header views of the given activity through synthetic view lookups. show sets
 * the texts, loads the cover and profile pictures and wires or hides each social link. showCounts
 * only writes the three counts, so it can refresh them without reloading images. The activity's
 * layout must contain profile_header for these lookups to find their views.
 */
package app.so.city.views.helpers

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.so.city.R
import app.so.city.models.gson.publisher.PublisherModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.visible
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.profile_header.*

/**
 * The header the user's profile and a publisher's page share (layout profile_header): pictures,
 * name, bio, the social links that are set, and the counts.
 */
object ProfileHeader {

    fun show(activity: Activity, picasso: Picasso, width: Int, name: String?, bio: String?, cover: String?, profile: String?,
             facebook: String?, instagram: String?, twitter: String?, blog: String?) {
        activity.profile_name.text = name
        activity.profile_bio.text = bio
        load(picasso, cover, width, R.drawable.listing_image_loader, activity.profile_cover)
        // Both pictures are requested at the same width, whatever size the profile picture's own
        // view has.
        load(picasso, profile, width, R.drawable.ic_feed_pub_placeholder, activity.profile_dp)
        link(activity.profile_facebook, facebook) { SoUtils.gotoFacebookProfile(activity, it) }
        link(activity.profile_instagram, instagram) { SoUtils.gotoInstagramProfile(activity, it) }
        link(activity.profile_twitter, twitter) { SoUtils.gotoTwitterProfile(activity, it) }
        link(activity.profile_blog, blog) { SoUtils.openInAppBrowser(activity, it) }
    }

    fun showCounts(activity: Activity, publisher: PublisherModel) {
        // The counts are written as given, with a fixed English suffix rather than a string
        // resource.
        activity.profile_posts.text = "${publisher.postCount} posts"
        activity.profile_followers.text = "${publisher.followedByListLength} followers"
        activity.profile_following.text = "${publisher.followingListLength} following"
    }

    fun load(picasso: Picasso, url: String?, width: Int, placeholder: Int, into: ImageView) =
        picasso.load(ImageHandler.modifyCloudinaryUrl(url?.ifBlank { null }, width)).placeholder(placeholder).into(into)

    private fun link(view: TextView, value: String?, open: (String) -> Unit) {
        // An unset link is hidden. A set one is shown and gets a new listener that replaces any
        // earlier one, so calling show again binds each link to its new value.
        if (value.isNullOrBlank()) {
            view.gone()
        } else {
            view.visible()
            view.setOnClickListener { open(value) }
        }
    }
}

/*
 * Fills a ViewPager with one inflated page per feed entry, or with no pages when the payload has
 * no feed list, so getCount is zero. instantiateItem builds and fills a page, adds it to the
 * container and returns the page itself as its key. isViewFromObject matches that key by identity,
 * and destroyItem removes that same view. Each page is inflated again every time, so nothing from
 * an earlier item is left on it.
 */
package app.so.city.views.adapters.home_screen

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.so.city.R
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.utils.ImageHandler
import app.so.city.utils.inflate
import app.so.city.viewmodels.FeedViewModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.RelatedVideoFeed
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

/**
 * The city's trending items, one page each: picture, title and publisher. A tap opens the
 * article or the video as the feed rows do.
 */
class CarouselAdapter(
    val context: Context,
    val data: FeedData,
    val picasso: Picasso,
    feedArticleDao: ArticleDetailDao,
    publisherDao: PublisherDao,
    isFollowingDao: IsFollowingDao,
    val sharedPreferences: SharedPreferences,
    feedViewModel: FeedViewModel,
    mFirebaseRemoteConfig: FirebaseRemoteConfig
) : PagerAdapter() {

    private val items = data.data?.feed ?: ArrayList()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val page = container.inflate(R.layout.single_carousel_item)
        page.findViewById<TextView>(R.id.carousel_title).text = item.title
        // The publisher name comes from the first publisher whose username equals the item's
        // createdBy. If there is no such publisher the text is set to null, which a TextView shows
        // as empty.
        page.findViewById<TextView>(R.id.carousel_pub_name).text =
            data.data?.publishers?.firstOrNull { it.username == item.createdBy }?.displayName
        if (item.imageSlug.isNotBlank()) {
            // The width stored under "screen_width", or 1080 if none is stored, sets the size of
            // the requested image. A blank slug makes no request and leaves the layout's own image
            // in place.
            picasso.load(ImageHandler.getImageUrlFromSlug(item.imageSlug, sharedPreferences.getInt("screen_width", 1080)))
                .into(page.findViewById<ImageView>(R.id.carousel_image))
        }
        page.setOnClickListener {
            // Only an entity type of exactly "video" opens the video screen. Any other type, or no
            // feedEntity at all, opens the article.
            val intent = if (item.feedEntity?.entityType == "video") {
                Intent(context, RelatedVideoFeed::class.java)
                    .putExtra("video_url", item.videoUrl)
                    .putExtra("video_id", item.feedEntity?.entityId)
                    .putExtra("publisher_id", item.createdBy)
                    .putExtra("video_title", item.title)
                    .putExtra("video_des", item.description)
                    .putExtra("aspect", item.aspectRatio)
                    .putExtra("publish_date", item.publishDate)
                    .putExtra("thumbnail", item.imageSlug)
                    .putExtra("_id", item._id)
                    .putStringArrayListExtra("categories", item.interests)
            } else {
                // The article screen is told the origin "HomeScreen". A missing feedEntity makes
                // articleType the string "null", since toString on a null value gives that.
                Intent(context, ArticleActivity::class.java)
                    .putExtra("origin", "HomeScreen")
                    .putExtra("feedid", item._id)
                    .putExtra("articleType", item.feedEntity?.entityLinkage.toString())
                    .putExtra("articleId", item.feedEntity?.entityId)
                    .putExtra("imageId", item.imagePublicId)
                    .putExtra("imageSlug", item.imageSlug)
                    .putExtra("publisher", item.createdBy)
                    .putStringArrayListExtra("interests", item.interests)
            }
            // The city extra is added after the branch, so whichever intent was built receives it.
            context.startActivity(intent.putExtra("city", item.city))
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

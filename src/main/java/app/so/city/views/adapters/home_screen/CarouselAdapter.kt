package app.so.city.views.adapters.home_screen

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.viewmodels.FeedViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

/**
 * Placeholder until its issue: the constructor HomeScreen calls; it shows no pages.
 */
class CarouselAdapter(
    val context: Context,
    data: FeedData,
    picasso: Picasso,
    feedArticleDao: ArticleDetailDao,
    publisherDao: PublisherDao,
    isFollowingDao: IsFollowingDao,
    sharedPreferences: SharedPreferences,
    feedViewModel: FeedViewModel,
    mFirebaseRemoteConfig: FirebaseRemoteConfig
) : PagerAdapter() {

    override fun getCount(): Int = 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}

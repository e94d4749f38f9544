/*
 * Takes the publisher straight from the intent, or from the first non-null feed row it names.
 * showPublisher then wires every view to that id: the server copy fills the shared header, the
 * following table drives the follow button, and the paged feed and its status string drive the
 * list and its placeholder. Follow taps read the current state from the following table and ask
 * the view model for the opposite. The publisher feed table is cleared on a background thread when
 * the activity is destroyed.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.ioThread
import app.so.city.utils.toast
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.ViewModelUtil
import app.so.city.views.adapters.user_profile.PublisherFeedAdapter
import app.so.city.views.helpers.ProfileHeader
import app.so.city.views.helpers.SpeedyLayoutManager
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_publishers_profile.*
import kotlinx.android.synthetic.main.profile_header.*

/**
 * A publisher's page: the publisher from "publisher_id", or from the feed item "feedid" names; its
 * header and counts, follow, its paged feed, and its follow lists.
 */
class PublishersProfile : BaseActivity() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var feedDao: FeedDao

    @Inject
    lateinit var publisherViewModel: PublisherViewModel

    @Inject
    lateinit var publisherFeedModelDao: PublisherFeedModelDao

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<PublisherFeedModel>

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao

    @Inject
    lateinit var isLikedDao: IsLikedDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var feedArticleDao: ArticleDetailDao

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var audioAttributes: AudioAttributes

    private var adapter: PublisherFeedAdapter? = null
    // Set once a publisher is shown; the feed observer checks it so a later change of the feed row
    // does not wire the screen a second time.
    private var publisher: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publishers_profile)
        enableErrorMessageSnackbar(this)
        SoApplication.component.injectPublisherProfile(this)

        setSupportActionBar(publisher_profile_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        ViewModelProviders.of(this, ViewModelUtil.createFor(publisherViewModel)).get(PublisherViewModel::class.java)

        publisher_feed_recycler_view.layoutManager = SpeedyLayoutManager(this)
        adapter = PublisherFeedAdapter(this, picasso, diffCallback, isLikedDao, isBookmarkedDao, publisherViewModel, sharedPreferences)
        publisher_feed_recycler_view.adapter = adapter

        // A direct id wins; feedid is read only when publisher_id is absent.
        val publisherId = intent.getStringExtra("publisher_id")
        if (publisherId != null) {
            showPublisher(publisherId)
        } else {
            // The feed row's createdBy is taken as the publisher id.
            feedDao.getSingleFeed(intent.getStringExtra("feedid")).observe(this, Observer { feed ->
                if (feed != null && publisher == null) showPublisher(feed.createdBy)
            })
        }
    }

    private fun showPublisher(id: String) {
        publisher = id
        // Stored by the launcher; 1080 is used when it is missing.
        val width = sharedPreferences.getInt("screen_width", 1080)
        // A null publisher leaves the header as laid out.
        publisherViewModel.getPublisherFromServer(id).observe(this, Observer { p ->
            if (p == null) return@Observer
            ProfileHeader.show(this, picasso, width, p.displayName, p.description, p.cloudCover, p.cloudProfile,
                p.facebookUrl, p.instagramUrl, p.twitterUrl, p.blogUrl)
            ProfileHeader.showCounts(this, p)
        })

        // The button shows what the following table holds, so a follow the server refused leaves it as it was.
        isFollowingDao.isFollowing(id).observe(this, Observer { following ->
            publisher_follow.text = if (following != null) "FOLLOWING" else "FOLLOW"
            publisher_follow.background = ContextCompat.getDrawable(this,
                if (following != null) R.drawable.following_home_drawable else R.drawable.follow_home_drawable)
            publisher_follow.setTextColor(ContextCompat.getColor(this, if (following != null) R.color.white else R.color.followText))
        })
        val pulse = AnimationUtils.loadAnimation(this, R.anim.pulse)
        publisher_follow.setOnClickListener {
            // A stored 1 means following, so the tap asks to unfollow with 0; anything else asks
            // to follow with 1.
            val status = if (isFollowingDao.isFollowingSync(id) == 1) 0 else 1
            publisher_follow.startAnimation(pulse)
            publisherViewModel.userFollow(id, status)
            // Tracked with the requested status, the city and the current date; a single space is
            // sent when username or city is missing.
            SoApplication.get(this).trackFollow(sharedPreferences.getString("username", " "), id, "publisherprofile", status,
                sharedPreferences.getString("current_city", " "), SoUtils.getDate(System.currentTimeMillis()))
            // Offline, a tooltip shows on the button; the request has already gone to the view
            // model above.
            if (!SoUtils.isConnectedToInternet(this)) SoUtils.showToolTip(this, publisher_follow)
        }

        profile_following.setOnClickListener {
            // The source extra tells the follow list it was opened from a publisher, with that
            // publisher's id under "publisher".
            startActivity(Intent(this, PublishersYouFollow::class.java).putExtra("source", "PublisherProfile").putExtra("publisher", id))
        }
        profile_followers.setOnClickListener {
            startActivity(Intent(this, YourFollowers::class.java).putExtra("source", "PublisherProfile").putExtra("publisher", id))
        }

        publisherViewModel.getPagedPubFeeds(id).observe(this, Observer { adapter?.submitList(it) })
        // "error initial" hides the placeholder, resets the adapter and shows a toast; unmatched
        // values, including null, change nothing.
        publisherViewModel.status?.observe(this, Observer { status ->
            when (status) {
                "completed" -> {
                    placeholder_publisher_feed.gone()
                    adapter?.setNetworkState(true)
                }
                "error initial" -> {
                    placeholder_publisher_feed.gone()
                    adapter?.setNetworkState(true)
                    toast("Something went wrong. Please check your network connection!")
                }
                "loading" -> adapter?.setNetworkState(false)
            }
        })
    }

    // Every item is reported handled; only the home arrow acts.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emptied on a background thread, so this publisher's rows are not kept once the screen
        // closes.
        ioThread { publisherFeedModelDao.deletePublisherFeedTable() }
    }
}

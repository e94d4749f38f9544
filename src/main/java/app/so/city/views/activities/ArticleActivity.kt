/*
 * Shows one article, fed from the local database. onCreate reads the intent extras and observes
 * the stored article row. When that row is missing, it asks the network once and writes the
 * response into the DAOs, so the observer then renders it. The first render fills in any
 * publisher, interests and type the intent lacked, then sets up the publisher header and the
 * related-posts row. Like, bookmark and follow states come from observed DAO rows, and the click
 * handlers flip the views at once before sending the change through FeedViewModel.
 */
package app.so.city.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.homeFeed.FeedData
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.models.network.FeedInterface
import app.so.city.utils.FilterItemSpaceDecoration
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.gone
import app.so.city.utils.inflate
import app.so.city.utils.visible
import app.so.city.viewmodels.FeedViewModel
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.views.adapters.RelatedFeedAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_article.*

/**
 * One article: the stored text (fetched once when absent), its publisher with follow, like,
 * bookmark and share, the time read (sent on leaving) and the related posts.
 */
class ArticleActivity : BaseActivity() {

    // The stored article row that drives showArticle, which fetchArticle fills when the row is
    // absent.
    @Inject
    lateinit var feedArticleDao: ArticleDetailDao

    @Inject
    lateinit var feedDao: FeedDao

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var publisherViewModel: PublisherViewModel

    @Inject
    lateinit var isFollowingDao: IsFollowingDao

    @Inject
    lateinit var isBookmarkedDao: IsBookmarkedDao

    @Inject
    lateinit var isLikedDao: IsLikedDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<RelatedFeedModel>

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    // Supplies the Retrofit instance and disposable container used by fetchArticle, the related
    // feed with its status, and the calls that report likes, bookmarks, shares, follows and read
    // time.
    @Inject
    lateinit var feedViewModel: FeedViewModel

    // Key for every DAO query and backend call on this screen.
    private var articleId: String? = null
    // May start null; the first render then fills it from the article's createdBy, before
    // showPublisher reads it.
    private var publisher: String? = null
    // Comes from the intent, or else the stored current city, or else a single space when neither
    // exists.
    private var city: String? = null
    private var origin: String? = null
    // Parsed from a string extra, so a missing or non-numeric value stays null. The first render
    // then sets it to 1 for a listicle and 0 for anything else.
    private var articleType: Int? = null
    private var interests: ArrayList<String>? = null
    // Null until the first showArticle call, which uses that null to tell that it is the first
    // render.
    private var article: ArticleModel? = null
    // Set before the request goes out, so later null emissions of the article row do not start
    // another fetch.
    private var fetched = false
    // Reset in every onResume; onPause measures the read time from it.
    private var startTime = 0L
    private var pulse: Animation? = null
    private var relatedFeedAdapter: RelatedFeedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any @Inject field is touched below.
        SoApplication.component.injectArticleActivity(this)
        setContentView(R.layout.activity_article)
        enableErrorMessageSnackbar(this)
        setSupportActionBar(article_toolbar)
        // The toolbar was set as the action bar on the line above, so supportActionBar is present
        // here.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        article_toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        article_toolbar.setNavigationOnClickListener { onBackPressed() }
        pulse = AnimationUtils.loadAnimation(this, R.anim.pulse)
        // With defaults set, the publishedDate_enabled lookup in showArticle returns the XML
        // default until remote values are fetched.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)

        articleId = intent.getStringExtra("articleId")
        publisher = intent.getStringExtra("publisher")
        city = intent.getStringExtra("city") ?: sharedPreferences.getString("current_city", " ")
        origin = intent.getStringExtra("origin")
        // For example, an extra of "1" becomes 1, while "abc" or no extra leaves null.
        articleType = intent.getStringExtra("articleType")?.toIntOrNull()
        interests = intent.getStringArrayListExtra("interests")

        val imageSlug = intent.getStringExtra("imageSlug")
        if (!imageSlug.isNullOrBlank()) {
            // The slug header loads at once, before the article row arrives, sized to the stored
            // screen width (1080 if none is stored).
            picasso.load(ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080)))
                .placeholder(R.drawable.listing_image_loader)
                .into(article_header_image)
        }

        // The stored article shows at once; an article not stored yet is asked for once, and shows
        // when its row arrives.
        feedArticleDao.getArticle(articleId).observe(this, Observer {
            if (it != null) {
                showArticle(it)
            } else if (!fetched) {
                fetched = true
                fetchArticle()
            }
        })
        // Wired immediately, whether or not the article is stored yet, since like and bookmark
        // states come from their own DAO rows.
        handleUserAction()
    }

    private fun fetchArticle() {
        // Without a stored token the request carries "default". observeOn(io) keeps the DAO
        // inserts in onNext off the main thread, so UI work is posted to the main thread by hand.
        feedViewModel.retrofit.create(FeedInterface::class.java)
            .getArticleDetails(articleId, sharedPreferences.getString("UserAccessToken", "default"))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : RxObserver<FeedData> {
                override fun onSubscribe(d: Disposable) {
                    // Held by the view model's CompositeDisposable, so the request lives on that
                    // container rather than on this activity.
                    feedViewModel.compositeDisposable.add(d)
                }

                override fun onNext(t: FeedData) {
                    val page = t.data
                    // A response counts as a failure when success is not true, data is null or
                    // articles is empty. For example, success true with zero articles still shows
                    // the error panel.
                    if (t.success != true || page == null || page.articles.isEmpty()) {
                        // onNext runs on an io thread, so the views are touched only through the
                        // main-thread scheduler.
                        AndroidSchedulers.mainThread().scheduleDirect { showError() }
                        return
                    }
                    // Liked and bookmarked flags in the response become local rows, which the
                    // observers in handleUserAction turn into selected icons.
                    for (item in page.feed) {
                        if (item.isLiked) isLikedDao.insertLiked(LikedListModel(item.feedEntity?.entityId!!))
                        if (item.isBookmarked) isBookmarkedDao.insertBookmarked(BookmarkedListModel(item.feedEntity?.entityId!!))
                    }
                    page.publishers.forEach { publisherDao.insertPublisher(it) }
                    page.followingList.forEach { isFollowingDao.insertFollowing(FollowingListModel(it)) }
                    // Inserting the article row is what lets the getArticle observer in onCreate
                    // render it; nothing here updates the views directly.
                    page.articles.forEach { feedArticleDao.insertArticle(it) }
                }

                override fun onError(e: Throwable) {
                    AndroidSchedulers.mainThread().scheduleDirect { showError() }
                }

                override fun onComplete() {
                }
            })
    }

    // Replaces the loading view, the content and the floating actions with the server error panel.
    private fun showError() {
        article_loading_view.gone()
        article_content.gone()
        floating_article_actions_layout.gone()
        article_server_error.visible()
    }

    // Runs on every emission of the stored row. Only the first run also sets up the publisher
    // header, the related posts and notification tracking.
    private fun showArticle(it: ArticleModel) {
        val first = article == null
        article = it
        article_loading_view.gone()
        article_title.text = it.title
        article_read_time.text = it.estimatedTime
        article_introduction.text = it.introduction
        // The article's own image is used only when the intent gave no slug, so a header already
        // loaded from the slug is not replaced. modifyImageUrl sizes backend image URLs to 1080
        // wide.
        if (intent.getStringExtra("imageSlug").isNullOrBlank() && !it.imageUrl.isNullOrBlank()) {
            picasso.load(ImageHandler.modifyImageUrl(it.imageUrl)).into(article_header_image)
        }
        // Cleared first so a repeated emission does not add the entries twice.
        article_entries.removeAllViews()
        it.articleEntries?.forEach { entry ->
            val view = article_entries.inflate(R.layout.single_article_entry)
            view.findViewById<TextView>(R.id.article_entry_title).text = entry.title
            view.findViewById<TextView>(R.id.article_entry_description).text = entry.description
            // An entry image is made visible only when the entry has a slug.
            if (!entry.imageSlug.isNullOrBlank()) {
                val image = view.findViewById<AppCompatImageView>(R.id.article_entry_image)
                image.visible()
                picasso.load(ImageHandler.getImageUrlFromSlug(entry.imageSlug, sharedPreferences.getInt("screen_width", 1080))).into(image)
            }
            article_entries.addView(view)
        }
        // Only for cities other than "delhi" can remote config hide the publish time.
        val date = it.publishDate ?: it.creationDate
        // && binds tighter than ||, so the time is hidden either when the city is not "delhi" and
        // the flag is "false", or when there is no date at all.
        if (sharedPreferences.getString("current_city", " ") != "delhi"
            && mFirebaseRemoteConfig.getString("publishedDate_enabled") == "false" || date == null) {
            article_publish_time.gone()
        } else {
            // Abbreviated relative time with the periods removed, for example "3 hr. ago" becomes
            // "3 hr ago".
            val time = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString().replace(".", "")
            // Plurals the hour unit except for one hour: "3 hr ago" becomes "3 hrs ago", while "1
            // hr ago" and minute or day strings stay as they are.
            article_publish_time.text = if (time != "1 hr ago" && time.contains("hr")) time.replace("hr", "hrs") else time
        }
        if (first) {
            // These defaults must be set before showPublisher and setUpRelated, which read
            // publisher and interests.
            if (publisher == null) publisher = it.createdBy
            if (interests.isNullOrEmpty()) interests = it.categories
            if (articleType == null) articleType = if (it.articleType == "listicle") 1 else 0
            showPublisher()
            setUpRelated()
            // origin is non-null here because it matched one of the two strings, which is what
            // lets origin!! below pass.
            if (origin == "notification" || origin == "notificationActivity") {
                SoApplication.get(this).trackNotification(articleId, it.title, SoUtils.getDate(System.currentTimeMillis()),
                    sharedPreferences.getString("username", " "), interests?.firstOrNull(), origin!!)
            }
        }
    }

    private fun showPublisher() {
        // A missing publisher row gives a null name and a null URL; Picasso then shows the
        // placeholder.
        publisherDao.getSinglePublisher(publisher).observe(this, Observer {
            article_pub_name.text = it?.displayName
            picasso.load(it?.cloudProfile?.let { profile -> ImageHandler.modifyCloudinaryUrl(profile, sharedPreferences.getInt("screen_width", 1080)) })
                .placeholder(R.drawable.ic_feed_pub_placeholder).into(article_pub_dp)
        })
        // A null result means no stored follow row, so the button reads FOLLOW.
        isFollowingDao.isFollowing(publisher).observe(this, Observer { showFollow(it != null) })
        // No follow button on the reader's own articles.
        if (publisher == sharedPreferences.getString("username", " ")) {
            article_pub_follow_btn.gone()
        }
        val openProfile = View.OnClickListener {
            // The reader's own name opens UserProfile; any other publisher opens PublishersProfile
            // with that id.
            val intent = if (publisher == sharedPreferences.getString("username", " ")) {
                Intent(this, UserProfile::class.java).putExtra("origin", "other")
            } else {
                Intent(this, PublishersProfile::class.java).putExtra("publisher_id", publisher)
                    .putExtra("originActivity", "FollowFollowingActivity")
            }
            startActivity(intent)
        }
        article_pub_name.setOnClickListener(openProfile)
        article_pub_dp.setOnClickListener(openProfile)
    }

    // The selected flag doubles as the follow state that the follow click handler reads.
    private fun showFollow(following: Boolean) {
        article_pub_follow_txt.isSelected = following
        article_pub_follow_txt.text = if (following) "FOLLOWING" else "FOLLOW"
        article_pub_follow_txt.background = ContextCompat.getDrawable(this,
            if (following) R.drawable.following_home_drawable else R.drawable.follow_home_drawable)
        article_pub_follow_txt.setTextColor(ContextCompat.getColor(this, if (following) R.color.white else R.color.followText))
    }

    // Called only on the first render, so the item decoration and observers are added once.
    private fun setUpRelated() {
        related_articles_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Gaps are 12 px at a density of 1.5 or lower, and 24 px otherwise.
        related_articles_list.addItemDecoration(FilterItemSpaceDecoration(if (resources.displayMetrics.density <= 1.5) 12 else 24))
        relatedFeedAdapter = RelatedFeedAdapter(this, sharedPreferences, picasso, diffCallback, "Article Screen", this)
        related_articles_list.adapter = relatedFeedAdapter
        // Uses interests, which the first render may just have filled from the article's
        // categories.
        feedViewModel.getRelatedFeed(articleId, interests, city).observe(this, Observer { relatedFeedAdapter?.submitList(it) })
        // Only "success" and "error" change the row's visibility; any other status leaves it as it
        // is.
        feedViewModel.status?.observe(this, Observer {
            when (it) {
                "success" -> related_articles_layout.visible()
                "error" -> related_articles_layout.gone()
            }
        })
    }

    private fun handleUserAction() {
        isLikedDao.isLiked(articleId).observe(this, Observer {
            article_like_image.isSelected = it != null
            article_like_image.setImageResource(if (it != null) R.drawable.ic_liked else R.drawable.ic_feed_like)
        })
        isBookmarkedDao.isBookmarked(articleId).observe(this, Observer {
            article_bookmark_image.isSelected = it != null
            article_bookmark_image.setImageResource(if (it != null) R.drawable.ic_article_bookmarked else R.drawable.ic_button_bookmark)
        })
        // As in the feed, the stored state or the view's selected flag decides the toggle; the
        // server gets 1 to set and 0 to clear.
        article_like_button.setOnClickListener {
            // Sends 1 only when the stored value is not 1 and the icon is not selected. For
            // example, a stored 1 gives 0 (unlike), and no stored row with the icon already
            // selected after an offline like also gives 0.
            val status = if (isLikedDao.isLikedSync(articleId) != 1 && !article_like_image.isSelected) 1 else 0
            article_like_image.isSelected = status == 1
            article_like_image.setImageResource(if (status == 1) R.drawable.ic_liked else R.drawable.ic_feed_like)
            // The pulse plays only when setting, not when clearing.
            if (status == 1) article_like_image.startAnimation(pulse)
            feedViewModel.userAction("like", articleId, status, "Articles")
            track("action_like", status)
            // Offline, the change is still handed to the view model, and the tooltip tells the
            // user it will be saved later.
            if (!SoUtils.isConnectedToInternet(this)) SoUtils.showToolTip(this, article_like_button)
        }
        article_bookmark_button.setOnClickListener {
            val status = if (isBookmarkedDao.isBookmarkedSync(articleId) != 1 && !article_bookmark_image.isSelected) 1 else 0
            article_bookmark_image.isSelected = status == 1
            article_bookmark_image.setImageResource(if (status == 1) R.drawable.ic_article_bookmarked else R.drawable.ic_button_bookmark)
            if (status == 1) article_bookmark_image.startAnimation(pulse)
            feedViewModel.userAction("bookmark", articleId, status, "Articles")
            track("action_bookmark", status)
            if (!SoUtils.isConnectedToInternet(this)) SoUtils.showToolTip(this, article_bookmark_button)
        }
        article_share_button.setOnClickListener {
            // A share always reports status 1, and the share sheet opens whether or not the report
            // succeeds.
            feedViewModel.userAction("share", articleId, 1, "Articles")
            SoUtils.globalLinkShare(this, articleId, city)
            track("action_share", 1)
        }
        article_pub_follow_btn.setOnClickListener {
            // Same rule as the like toggle, using the stored follow row and the selected flag set
            // by showFollow.
            val status = if (isFollowingDao.isFollowingSync(publisher) != 1 && !article_pub_follow_txt.isSelected) 1 else 0
            showFollow(status == 1)
            if (status == 1) article_pub_follow_txt.startAnimation(pulse)
            feedViewModel.userFollow(publisher, status)
            SoApplication.get(this).trackFollow(sharedPreferences.getString("username", " "), publisher, "articlescreen",
                status, city, SoUtils.getDate(System.currentTimeMillis()))
            if (!SoUtils.isConnectedToInternet(this)) SoUtils.showToolTip(this, article_pub_follow_btn)
        }
    }

    // Before the first render, article is null, so the title is sent as null.
    private fun track(event: String, status: Int) {
        SoApplication.get(this).trackAction(event, sharedPreferences.getString("username", " "), article?.title, articleId,
            "articlescreen", status, city, articleType, interests?.firstOrNull(), SoUtils.getDate(System.currentTimeMillis()))
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground starts a new timing window, so each visible period is
        // reported separately in onPause.
        startTime = System.currentTimeMillis()
    }

    /**
     * The time spent reading since the screen came forward goes to the backend and to analytics.
     */
    override fun onPause() {
        super.onPause()
        // For example, 125000 ms is reported as "2 min 5 sec" along with the raw "125000".
        val duration = System.currentTimeMillis() - startTime
        feedViewModel.articleReadTime(articleId, startTime.toString(), duration.toString())
        SoApplication.get(this).trackReadTime(sharedPreferences.getString("username", " "), "articlescreen",
            "${duration / 1000 / 60} min ${duration / 1000 % 60} sec", duration.toString(), articleType, articleId, city)
    }

    /**
     * Opened from a push notification or a link, the article may be the only screen in the task,
     * so back goes to HomeScreen.
     */
    override fun onBackPressed() {
        // Only "notification" and "deeplink" redirect; "notificationActivity" and every other
        // origin use the normal back behaviour.
        if (origin == "notification" || origin == "deeplink") {
            startActivity(Intent(this, HomeScreen::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Shows paged search results in a RecyclerView, each as either a video row or an article row, and
 * adds one placeholder row after them while the last network state is false. PagedListAdapter
 * supplies and diffs the items with the given callback. getItemViewType picks a row type,
 * onCreateViewHolder inflates the matching layout, and the two binding methods fill the row and
 * attach its listeners. Like and bookmark icons follow LiveData from the two DAOs. A tap repaints
 * the icon at once, reports the action through the view model and SoApplication tracking, and
 * shows a tooltip when offline. The context is cast to SearchActivity for observing, tracking and
 * transitions, so the adapter must be built with that activity.
 */
package app.so.city.views.adapters.search

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.utils.ImageHandler
import app.so.city.utils.SoUtils
import app.so.city.utils.inflate
import app.so.city.viewmodels.SearchViewModel
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.SearchActivity

import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * The constructor arguments are copied into the properties below. The one Context is used for
 * inflating animations, starting activities and, cast to SearchActivity, as the lifecycle owner
 * for every LiveData observer.
 */
class SearchArticleAdapter(
    context: Context,
    picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<SearchFeedModel>,
    isBookmarkedDao: IsBookmarkedDao,
    isLikedDao: IsLikedDao,
    searchViewModel: SearchViewModel,
    sharedPreferences: SharedPreferences
) :
    PagedListAdapter<SearchFeedModel, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * This is null until setNetworkState is first called. Only false adds the extra row; null and
     * true both leave the list at its paged size.
     */
    private var networkState: Boolean? = null
    var context: Context = context
    var picasso = picasso
    var isBookmarkedDao: IsBookmarkedDao = isBookmarkedDao
    var isLikedDao: IsLikedDao = isLikedDao
    var searchViewModel: SearchViewModel = searchViewModel
    /**
     * Result rows use the codes 1 and 2, and the extra row uses 0. onCreateViewHolder treats any
     * code other than 1 or 2 as the extra row, so the placeholder code must stay distinct from
     * both.
     */
    private val VIEWTYPE_VIDEO = 1
    private val VIEWTYPE_FEED = 2
    private var VIEWTYPE_PLACEHOLDER: Int = 0
    val sharedPreferences: SharedPreferences = sharedPreferences
    /**
     * This single Animation is loaded once from the construction context and shared by every like
     * and bookmark tap in all rows.
     */
    private var pulse: Animation = AnimationUtils.loadAnimation(this.context, R.anim.pulse)
    /**
     * The result is true only when networkState is exactly false.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != true
    }
    /**
     * With networkState false and 10 loaded items the adapter reports 11 rows, the last being the
     * placeholder; with true or null it reports 10.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // While the extra row is shown, it is the last position, after the results.
        return if (hasExtraRow() && position == itemCount - 1) {

            VIEWTYPE_PLACEHOLDER
        }
        else {
            // getItem can return null for a position the paged list has not loaded yet. Such a row
            // gets the article layout, like any item whose entity type is not exactly "video".
            val article = getItem(position)
            if (article?.feedEntity?.entityType == "video") {
                VIEWTYPE_VIDEO
            } else {
                VIEWTYPE_FEED
            }
        }
    }

    /**
     * Ids equal positions, so an item gets a new id whenever inserts or removals shift it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The placeholder row gets no binding. Both binding methods read their item through
     * holder.adapterPosition rather than the position argument, and their listeners read it again
     * at tap time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == VIEWTYPE_FEED){
            this.feedViewBindings(holder as FeedsViewHolder)
        }
        else if(holder.itemViewType == VIEWTYPE_VIDEO){
            this.videoViewBindings(holder as VideoViewHolder)
        }
    }

    /**
     * Each view type maps to its own layout, and the holder class must match the cast done in
     * onBindViewHolder for that type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEWTYPE_FEED) {
            FeedsViewHolder(parent.inflate(R.layout.single_bookmark_item))
        } else if (viewType == VIEWTYPE_VIDEO) {
            VideoViewHolder(parent.inflate(R.layout.single_bookmark_video_item))
        }
        else {
            PlaceHolderViewHolder(parent.inflate(R.layout.bookmark_feed_placeholder))
        }
    }
    /**
     * Builds the ArticleActivity intent from item fields read at tap time. Any of these values may
     * be null, and the origin extra is always the same fixed text.
     */
    private fun openArticlePage(feedId: String?, articleType: String?, articleId:String?, imageId:String?,imageSlug:String?, publisher: String?,city:String?,
                                interests: ArrayList<String>?) {
        val intent = Intent(context, ArticleActivity::class.java)


        intent.putExtra("origin","FilterHomeFeed")
        intent.putExtra("feedid", feedId)
        intent.putExtra("articleType", articleType)
        intent.putExtra("articleId", articleId)
        intent.putExtra("imageSlug",imageSlug)

        intent.putExtra("imageId", imageId)
        intent.putExtra("publisher", publisher)
        intent.putExtra("city", city)
        intent.putStringArrayListExtra("interests", interests)

        context.startActivity(intent)

    }
    /**
     * Starts RelatedVideoFeed with the video fields under the keys below, then replaces the
     * default transition with a fade. Duration is always sent as 0, and the thumbnail extra
     * carries the raw image slug, not a built URL.
     */
    private fun openRelatedVideoActivity(videoUrl: String?, videoId: String?, publisherId: String?, title : String?, description : String?, aspect : String?, thumbnail : String?, publishDate : Long?, categories: ArrayList<String>?, city: String?,_id:String?) {
        val intent = Intent(this.context, RelatedVideoFeed::class.java)
        intent.putExtra("video_url", videoUrl)
        intent.putExtra("publisher_id", publisherId)
        intent.putExtra("video_title",  title)
        intent.putExtra("video_des", description)
        intent.putExtra("video_id", videoId)
        intent.putExtra("aspect",aspect)
        intent.putExtra("duration",0)
        intent.putExtra("publish_date",publishDate)
        intent.putExtra("thumbnail",thumbnail)
        intent.putExtra("city",city)
        intent.putExtra("_id",_id)
        intent.putStringArrayListExtra("categories", categories)
        this.context.startActivity(intent)
        (context as SearchActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Fills a video row and rewires all its listeners on every bind, so each new listener replaces
     * the one set for the row's previous item. The image is requested only when the item has a
     * non-blank image slug.
     */
    private fun videoViewBindings(b: VideoViewHolder) {
        if(!getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()){
            if(getItem(b.adapterPosition)?.placeholder.isNullOrBlank()){
                // The URL is built from the slug and the stored screen width, which is 1080 when
                // that preference is missing. Without an inline placeholder, no placeholder
                // drawable is set for the request.
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it,
                    sharedPreferences.getInt("screen_width",1080) ) } ).into(b.video_bookmark_item_img)

            }
            else{
                // When the item carries an inline placeholder, the text "data:image/jpeg;base64"
                // is removed and SoUtils decodes the rest into a bitmap, which is shown while the
                // full image loads.
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it,sharedPreferences.getInt(
                    "screen_width",1080)) })
                    .placeholder(SoUtils.fromBase64ToBitmap(context, getItem(b.adapterPosition)?.placeholder?.replace("data:image/jpeg;base64", "")))
                    .into(b.video_bookmark_item_img)

            }


        }
        // The LiveData is observed with the activity as lifecycle owner; a rebound row stops
        // observing its earlier item first. Only 1 shows the liked icon; 0, null or any other
        // value shows the unliked one.
        b.liked?.removeObservers(context as SearchActivity)
        // isLiked returns a LiveData for this entity id, and the observer below repaints the like
        // icon each time that stored value changes.
        b.liked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.liked?.observe(this.context as SearchActivity, Observer { islIked ->

            if (islIked == 1) {
                b.video_item_like_button_img.setSelected(true);
                b.video_item_like_button_img.setImageResource(R.drawable.ic_liked)
            } else {
                b.video_item_like_button_img.setSelected(false);
                b.video_item_like_button_img.setImageResource(R.drawable.ic_feed_like)
            }

        })
        // The bookmark state uses the same pattern: drop the old item's observer, then observe
        // this item's value, where 1 means bookmarked and any other value means not.
        b.bookmarked?.removeObservers(context as SearchActivity)
        b.bookmarked = isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.bookmarked?.observe(context as SearchActivity, Observer { isBookmarked ->

            if (isBookmarked == 1) {
                b.video_item_bookmark_button_img.setSelected(true);
                b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
            } else {
                b.video_item_bookmark_button_img.setSelected(false);
                b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
            }

        })

        b.video_bookmark_item_text.text = getItem(b.adapterPosition)?.title;

        // The title and the whole video view both open the video screen with the same eleven
        // fields, each read from the item at the row's position when the tap happens.
        b.video_bookmark_item_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // NO_POSITION means the row is being removed or is not laid out yet. getItem with
                // that index would be out of range, so the tap is ignored.
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                val video_url = getItem(b.adapterPosition)?.videoUrl
                val videoId = getItem(b.adapterPosition)?.feedEntity?.entityId
                val publisher_id = getItem(b.adapterPosition)?.createdBy
                val video_title = getItem(b.adapterPosition)?.title
                val description = getItem(b.adapterPosition)?.description
                val aspect = getItem(b.adapterPosition)?.aspectRatio
                val thumbnail = getItem(b.adapterPosition)?.imageSlug
                val publishDate = getItem(b.adapterPosition)?.publishDate
                val categories = getItem(b.adapterPosition)?.interests
                val city = getItem(b.adapterPosition)?.city
                val _id = getItem(b.adapterPosition)?._id

                openRelatedVideoActivity(video_url,videoId,publisher_id,video_title,description,aspect,thumbnail,publishDate,categories,city,_id)

            }
        })
        // This listener uses the same fields and destination as the title listener above.
        b.video_bm_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return
                val video_url = getItem(b.adapterPosition)?.videoUrl
                val videoId = getItem(b.adapterPosition)?.feedEntity?.entityId
                val publisher_id = getItem(b.adapterPosition)?.createdBy
                val video_title = getItem(b.adapterPosition)?.title
                val description = getItem(b.adapterPosition)?.description
                val aspect = getItem(b.adapterPosition)?.aspectRatio
                val thumbnail = getItem(b.adapterPosition)?.imageSlug
                val publishDate = getItem(b.adapterPosition)?.publishDate
                val categories = getItem(b.adapterPosition)?.interests
                val city = getItem(b.adapterPosition)?.city
                val _id = getItem(b.adapterPosition)?._id

                openRelatedVideoActivity(video_url,videoId,publisher_id,video_title,description,aspect,thumbnail,publishDate,categories,city,_id)
            }
        })

        // The overflow menu is built fresh on each tap. Only its share entry is handled and
        // returns true to consume the click; any other entry returns false.
        b.video_bookmark_item_menu.setOnClickListener {

            val popup = PopupMenu(context, b.video_bookmark_item_menu)
            //inflating menu from xml resource
            popup.inflate(R.menu.options_menu)
            //adding click listener
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.share -> {
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            // The shared text is a link carrying the entity id of the item at the
                            // row's position when the menu entry is chosen.
                            putExtra(Intent.EXTRA_TEXT, "https://www.city-guide.example/swipeArticle?articleId=${getItem(b.adapterPosition)?.feedEntity?.entityId}")
                        }
                        // createChooser asks the user to pick the receiving app on every share.
                        context.startActivity(Intent.createChooser(shareIntent, "Share URL"))
                        true
                    }
                    else -> false
                }
            }
            popup.show()
        }

        // Toggles the like. The row counts as liked when the DAO, read on the spot, returns 1 or
        // when the icon is already selected, so a fresh tap takes effect before the LiveData
        // catches up. For example, if the DAO still holds 0 but the icon was selected by a tap a
        // moment earlier, this tap unlikes.
        b.video_item_like_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) == 1 ||
                    b.video_item_like_button_img.isSelected

                ) {
                    // Unlike path: the icon is cleared first, then the view model gets 0 with the
                    // "FeedVideo" type, then tracking also gets 0.
                    b.video_item_like_button_img.setImageResource(R.drawable.ic_feed_like)

                    searchViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "FeedVideo");

                    b.video_item_like_button_img.setSelected(false);

                    // The argument after city is fixed at 2 on video rows, where article rows pass
                    // entityLinkage. The first interest is sent, or null when there is none. The
                    // username falls back to a single space when none is stored.
                    SoApplication.get(context as SearchActivity).trackAction("action_like",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        0,
                        getItem(b.adapterPosition)?.city, 2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))
                    // The action has already gone to the view model and to tracking. Being offline
                    // only adds a tooltip anchored on the like button.
                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.video_item_like_button);
                    }

                } else {

                    // Like path: the icon is set, the shared pulse plays, the icon is selected,
                    // and then the view model and tracking both get 1.
                    b.video_item_like_button_img.setImageResource(R.drawable.ic_liked)
                    b.video_item_like_button_img.startAnimation(pulse);
                    b.video_item_like_button_img.setSelected(true);

                    searchViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo");

                    SoApplication.get(context as SearchActivity).trackAction("action_like",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        1,
                        getItem(b.adapterPosition)?.city, 2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))

                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.video_item_like_button);
                    }
                }

            }
        })
        // The bookmark toggle mirrors the like toggle, using the bookmark DAO, the bookmark icons
        // and the "action_bookmark" tracking name.
        b.video_item_bookmark_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                // As with likes, either a stored 1 or an already selected icon sends the next tap
                // down the remove path.
                if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) == 1 ||
                        b.video_item_bookmark_button_img.isSelected

                    ) {
                    b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)

                    b.video_item_bookmark_button_img.setSelected(false);

                    searchViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "FeedVideo");

                    SoApplication.get(context as SearchActivity).trackAction("action_bookmark",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        0,
                        getItem(b.adapterPosition)?.city, 2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))
                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.video_item_bookmark_button);
                    }

                } else {
                    b.video_item_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)

                    b.video_item_bookmark_button_img.startAnimation(pulse);
                    b.video_item_bookmark_button_img.setSelected(true);

                    searchViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo");

                    SoApplication.get(context as SearchActivity).trackAction("action_bookmark",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        1,
                        getItem(b.adapterPosition)?.city, 2,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))

                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.video_item_bookmark_button);
                    }
                }
            }
        })


        // Sharing always sends 1, since there is no undo for it. The link goes out through
        // globalVideoShare, and the event is tracked with the same fields as a like.
        b.video_item_share_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                searchViewModel.userAction("share", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "FeedVideo");
                SoUtils.globalVideoShare(context, getItem(b.adapterPosition)?.feedEntity?.entityId, getItem(b.adapterPosition)?.city)

                SoApplication.get(context as SearchActivity).trackAction("action_share",
                    sharedPreferences.getString("username"," "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "searcharticlescreen",
                    1,
                    getItem(b.adapterPosition)?.city, 2,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis()))
            }
        })

    }

    /**
     * This is the article version of videoViewBindings, with the same image, observer and toggle
     * logic. Here the view model gets the "Articles" type, and tracking gets the item's
     * entityLinkage where video rows pass 2.
     */
    private fun feedViewBindings(b: FeedsViewHolder) {
        // As on video rows, the image is requested only for a non-blank slug, and an inline
        // placeholder is decoded after the "data:image/jpeg;base64" text is removed.
        if(!getItem(b.adapterPosition)?.imageSlug.isNullOrBlank()){
            if(getItem(b.adapterPosition)?.placeholder.isNullOrBlank()){
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it,
                    sharedPreferences.getInt("screen_width",1080) ) } ).into(b.feedImage)

            }
            else{
                picasso.load(getItem(b.adapterPosition)?.imageSlug?.let { ImageHandler.getImageUrlFromSlug(it, sharedPreferences.getInt("screen_width",1080) ) } )
                    .placeholder(SoUtils.fromBase64ToBitmap(context, getItem(b.adapterPosition)?.placeholder?.replace("data:image/jpeg;base64", "")))
                    .into(b.feedImage)
            }


        }

        b.liked?.removeObservers(context as SearchActivity)
        b.liked = isLikedDao.isLiked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.liked?.observe(this.context as SearchActivity, Observer { islIked ->

            if (islIked == 1) {
                b.feed_like_button_img.setSelected(true);
                b.feed_like_button_img.setImageResource(R.drawable.ic_liked)
            } else {
                b.feed_like_button_img.setSelected(false);
                b.feed_like_button_img.setImageResource(R.drawable.ic_feed_like)
            }

        })
        b.bookmarked?.removeObservers(context as SearchActivity)
        b.bookmarked = isBookmarkedDao.isBookmarked(getItem(b.adapterPosition)?.feedEntity?.entityId)
        b.bookmarked?.observe(context as SearchActivity, Observer { isBookmarked ->

            if (isBookmarked == 1) {
                b.feed_bookmark_button_img.setSelected(true);
                b.feed_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)
            } else {
                b.feed_bookmark_button_img.setSelected(false);
                b.feed_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)
            }

        })

        b.feedTitle.text = getItem(b.adapterPosition)?.title;

        // On article rows the menu icon only shows or hides the action strip. While the strip is
        // visible the title is limited to 2 lines, and otherwise to 3, so the title and strip
        // share the row's height.
        b.feedActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!b.feed_actions_view.isVisible) {
                    b.feed_actions_view.isVisible = true
                    b.feedTitle.maxLines = 2
                } else {
                    b.feed_actions_view.isVisible = false
                    b.feedTitle.maxLines = 3
                }
            }
        })

        b.feedTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                // A tap on the title or on the image opens the article page with the same fields.
                // articleType comes from calling toString on a nullable entityLinkage, so a
                // missing linkage arrives as the text "null".
                openArticlePage(
                    getItem(b.adapterPosition)?._id,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage.toString(),
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    getItem(b.adapterPosition)?.imagePublicId,
                    getItem(b.adapterPosition)?.imageSlug,
                    getItem(b.adapterPosition)?.createdBy,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.interests)

            }
        })

        b.feedImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                openArticlePage(
                    getItem(b.adapterPosition)?._id,
                    getItem(b.adapterPosition)?.feedEntity?.entityLinkage.toString(),
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    getItem(b.adapterPosition)?.imagePublicId,
                    getItem(b.adapterPosition)?.imageSlug ,
                    getItem(b.adapterPosition)?.createdBy,
                    getItem(b.adapterPosition)?.city,
                    getItem(b.adapterPosition)?.interests,
                )

            }
        })
        // This uses the same toggle rule as the video like button: a selected icon or a stored 1
        // means the tap unlikes. Only the "Articles" type and the entityLinkage tracking argument
        // differ.
        b.feed_like_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                if (isLikedDao.isLikedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) == 1 ||
                    b.feed_like_button_img.isSelected

                ) {
                    b.feed_like_button_img.setImageResource(R.drawable.ic_feed_like)

                    b.feed_like_button_img.setSelected(false);

                    // The view model receives 0 to clear the like before tracking records the same
                    // value.
                    searchViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "Articles");

                    SoApplication.get(context as SearchActivity).trackAction("action_like",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        0,
                        getItem(b.adapterPosition)?.city, getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))
                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.feed_like_button);
                    }

                } else {

                    b.feed_like_button_img.setImageResource(R.drawable.ic_liked)
                    b.feed_like_button_img.startAnimation(pulse);
                    b.feed_like_button_img.setSelected(true);

                    searchViewModel.userAction("like", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles");

                    SoApplication.get(context as SearchActivity).trackAction("action_like",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        1,
                        getItem(b.adapterPosition)?.city, getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))

                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.feed_like_button);
                    }
                }
            }
        })
        // The article bookmark toggle follows the same rule. A stored 1 or a selected icon removes
        // the bookmark, and anything else adds it with a pulse.
        b.feed_bookmark_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                if (isBookmarkedDao.isBookmarkedSync(getItem(b.adapterPosition)?.feedEntity?.entityId) == 1 ||
                    b.feed_bookmark_button_img.isSelected

                ) {
                    b.feed_bookmark_button_img.setImageResource(R.drawable.ic_button_bookmark)

                    b.feed_bookmark_button_img.setSelected(false);

                    searchViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 0, "Articles");

                    SoApplication.get(context as SearchActivity).trackAction("action_bookmark",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        0,
                        getItem(b.adapterPosition)?.city, getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))
                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.feed_bookmark_button);
                    }

                } else {
                    b.feed_bookmark_button_img.setImageResource(R.drawable.ic_article_bookmarked)

                    b.feed_bookmark_button_img.startAnimation(pulse);
                    b.feed_bookmark_button_img.setSelected(true);

                    searchViewModel.userAction("bookmark", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles");

                    SoApplication.get(context as SearchActivity).trackAction("action_bookmark",
                        sharedPreferences.getString("username"," "),
                        getItem(b.adapterPosition)?.title,
                        getItem(b.adapterPosition)?.feedEntity?.entityId,
                        "searcharticlescreen",
                        1,
                        getItem(b.adapterPosition)?.city, getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                        getItem(b.adapterPosition)?.interests?.firstOrNull(),
                        SoUtils.getDate(System.currentTimeMillis()))

                    if(!SoUtils.isConnectedToInternet(this@SearchArticleAdapter.context)){
                        SoUtils.showToolTip(context as SearchActivity, b.feed_bookmark_button);
                    }
                }
            }
        })

        // globalLinkShare is used here, where video rows use globalVideoShare, and the view model
        // always receives 1.
        b.feed_share_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (b.adapterPosition == RecyclerView.NO_POSITION) return

                searchViewModel.userAction("share", getItem(b.adapterPosition)?.feedEntity?.entityId, 1, "Articles");
                SoUtils.globalLinkShare(context, getItem(b.adapterPosition)?.feedEntity?.entityId, getItem(b.adapterPosition)?.city)

                SoApplication.get(context as SearchActivity).trackAction("action_share",
                    sharedPreferences.getString("username"," "),
                    getItem(b.adapterPosition)?.title,
                    getItem(b.adapterPosition)?.feedEntity?.entityId,
                    "searcharticlescreen",
                    1,
                    getItem(b.adapterPosition)?.city, getItem(b.adapterPosition)?.feedEntity?.entityLinkage,
                    getItem(b.adapterPosition)?.interests?.firstOrNull(),
                    SoUtils.getDate(System.currentTimeMillis()))
            }
        })

    }
    /**
     * Records the latest network state and tells RecyclerView only about a change in whether the
     * extra row exists. That row sits at index super.getItemCount(), just past the paged items.
     * With 10 items, null to false inserts at 10, false to true removes at 10, and null to true
     * changes nothing because neither state has the row.
     */
    fun setNetworkState(state: Boolean) {
        val previousState = this.networkState
        // This must be read before the assignment below, because hasExtraRow reads the field being
        // replaced.
        val previousExtraRow = hasExtraRow()
        this.networkState = state
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState != state) {
            notifyItemChanged(itemCount - 1)
        }
    }
    /**
     * Holds the extra row's inflated layout; onBindViewHolder never binds it.
     */
    private class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeHolder: View = itemView.findViewById(R.id.placeholder_search_article_screen)
    }
    /**
     * Each view is looked up once when the row is inflated and then reused on every rebind of that
     * row.
     */
    class FeedsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainView = itemView.findViewById(R.id.single_bookmark_item_main) as RelativeLayout
        val feedImage = itemView.findViewById(R.id.bookmark_item_img) as AppCompatImageView
        val feedTitle = itemView.findViewById(R.id.bookmark_item_text) as TextView
        val feedActionButton = itemView.findViewById(R.id.bookmark_item_menu) as AppCompatImageView
        val feed_actions_view: LinearLayout = itemView.findViewById(R.id.item_actions_layout);
        val feed_like_button: LinearLayout = itemView.findViewById(R.id.item_like_button)
        val feed_like_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_like_image);
        val feed_share_button: LinearLayout = itemView.findViewById(R.id.item_share_button)
        val feed_bookmark_button: LinearLayout = itemView.findViewById(R.id.item_bookmark_button)
        val feed_bookmark_button_img: AppCompatImageView = itemView.findViewById(R.id.item_feed_bookmark_img);
        /** What this row observes now; a rebind stops observing them before it observes its new item. */
        var liked: LiveData<Int>? = null
        var bookmarked: LiveData<Int>? = null
    }
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val video_mainView = itemView.findViewById(R.id.video_single_bookmark_item) as RelativeLayout
        val video_bookmark_item_img = itemView.findViewById(R.id.video_bookmark_item_img) as AppCompatImageView
        val video_bm_view = itemView.findViewById(R.id.video_bm_view) as ConstraintLayout
        val video_bookmark_item_text = itemView.findViewById(R.id.video_bookmark_item_text) as TextView
        val video_bookmark_item_menu = itemView.findViewById(R.id.video_bookmark_item_menu) as AppCompatImageView
        val video_item_actions_view: LinearLayout = itemView.findViewById(R.id.video_item_actions_layout);
        val video_item_like_button: LinearLayout = itemView.findViewById(R.id.video_item_like_button)
        val video_item_like_button_img: AppCompatImageView = itemView.findViewById(R.id.video_item_feed_like_image);
        val video_item_share_button: LinearLayout = itemView.findViewById(R.id.video_item_share_button)
        val video_item_bookmark_button: LinearLayout = itemView.findViewById(R.id.video_item_bookmark_button)
        val video_item_bookmark_button_img: AppCompatImageView = itemView.findViewById(R.id.video_item_feed_bookmark_img);
        /**
         * These play the same role as in FeedsViewHolder and are swapped by videoViewBindings on
         * each bind.
         */
        var liked: LiveData<Int>? = null
        var bookmarked: LiveData<Int>? = null
    }
}

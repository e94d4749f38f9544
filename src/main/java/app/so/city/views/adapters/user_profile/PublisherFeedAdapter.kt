/*
 * Plugs PublisherFeedModel straight into FeedRowsAdapter. The items already have the feed item
 * type, so no conversion happens. Each like, bookmark or share goes unchanged to
 * PublisherViewModel.userAction, and opened articles get the origin "PublisherProfile".
 */
package app.so.city.views.adapters.user_profile

import android.content.Context
import android.content.SharedPreferences
import androidx.recyclerview.widget.DiffUtil
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.viewmodels.PublisherViewModel
import com.squareup.picasso.Picasso

/**
 * A publisher's paged feed on PublishersProfile.
 */
class PublisherFeedAdapter(
    context: Context,
    picasso: Picasso,
    diffCallback: DiffUtil.ItemCallback<PublisherFeedModel>,
    isLikedDao: IsLikedDao,
    isBookmarkedDao: IsBookmarkedDao,
    var publisherViewModel: PublisherViewModel,
    sharedPreferences: SharedPreferences
) : FeedRowsAdapter<PublisherFeedModel>(context, picasso, diffCallback, isLikedDao, isBookmarkedDao, sharedPreferences, "PublisherProfile") {

    /**
     * Returns the item it is given, unchanged.
     */
    override fun feedItem(item: PublisherFeedModel) = item

    override fun userAction(action: String, uniqueId: String?, status: Int, postType: String) =
        publisherViewModel.userAction(action, uniqueId, status, postType)
}

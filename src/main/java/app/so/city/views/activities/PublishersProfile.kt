package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.so.city.SoApplication
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.viewmodels.PublisherViewModel
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that PublishersProfile_MembersInjector sets.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectPublisherProfile(this)
    }
}

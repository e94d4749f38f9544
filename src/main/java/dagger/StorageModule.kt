/*
 * Supplies a dependency graph with app-level storage objects: a private SharedPreferences file and
 * an editor over it, a CompositeDisposable, the SoDatabase with one DAO per getter it exposes, and
 * one DiffUtil item callback per list model. Providers that take a Context draw it from the graph
 * built with the included ContextModule. Every DAO provider receives SoDatabase as a parameter, so
 * the database is resolved before any DAO is returned. All callbacks follow one pattern: rows are
 * paired by equals, then a paired row counts as unchanged when the _id fields match.
 */
package dagger

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.recyclerview.widget.DiffUtil

import app.so.city.models.database.SoDatabase
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.ClearCacheDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.FeedImageDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.ListingDao
import app.so.city.models.database.dao.LogoutDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.database.dao.UserDao
import app.so.city.models.gson.ListingData
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel
import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.models.gson.notifications.NotificationsDataClass
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.models.gson.relatedArticles.RelatedFeedModel
import app.so.city.models.gson.search.article.SearchFeedModel
import app.so.city.models.gson.yourPosts.YourPostsFeedObject

import io.reactivex.disposables.CompositeDisposable

/**
 * Including ContextModule means any component that installs this module also gets that module's
 * bindings, which is where the Context parameters below are expected to come from.
 */
@Module(includes = [ContextModule::class])
class StorageModule {

    @AppScope
    @Provides
    fun getSharedPreferences(context: Context): SharedPreferences {
        // The file name is fixed, so every caller of this provider and of the editor provider
        // below reads and writes the same preferences file. MODE_PRIVATE restricts the file to
        // this app's user ID.
        return context.getSharedPreferences("default", Context.MODE_PRIVATE)
    }

    @AppScope
    @Provides
    @SuppressLint("CommitPrefEdits")
    fun getSharedPrefrencesEditor(context: Context): SharedPreferences.Editor {
        // The method above is called directly rather than injected as a parameter. Android returns
        // the same SharedPreferences instance per file name within a process, so the editor writes
        // to the same file. edit() only opens an editor, and nothing persists until the caller
        // runs apply() or commit(), which is why the CommitPrefEdits lint warning is suppressed
        // here.
        return getSharedPreferences(context).edit()
    }

    @AppScope
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable {
        // Callers add their Rx subscriptions to this container so they can be released together.
        // Once dispose() has been called, anything added later is disposed at once, so clear() is
        // the call to use when the container must keep accepting work.
        return CompositeDisposable()
    }

    @AppScope
    @Provides
    fun provideSoDatabase(context: Context): SoDatabase {
        // Every DAO provider below takes this database as its parameter, so it is resolved before
        // any DAO is handed out.
        return SoDatabase.getDatabase(context)
    }

    /**
     * Each DAO provider only forwards to the matching getter on SoDatabase. Adding a DAO means
     * adding a getter there and a provider of the same shape here.
     */
    @AppScope
    @Provides
    fun provideLogoutDao(soDatabase: SoDatabase): LogoutDao {
        return soDatabase.getLogoutDao()
    }

    @AppScope
    @Provides
    fun provideUserDao(soDatabase: SoDatabase): UserDao {
        return soDatabase.getUserDao()
    }

    @AppScope
    @Provides
    fun provideFeedDao(soDatabase: SoDatabase): FeedDao {
        return soDatabase.getFeedDao()
    }

    @AppScope
    @Provides
    fun provideFeedImageDao(soDatabase: SoDatabase): FeedImageDao {
        return soDatabase.getFeedImageDao()
    }

    @AppScope
    @Provides
    fun provideIsLikedDao(soDatabase: SoDatabase): IsLikedDao {
        return soDatabase.getIsLikedDao()
    }

    @AppScope
    @Provides
    fun provideIsBookmarkedDao(soDatabase: SoDatabase): IsBookmarkedDao {
        return soDatabase.getIsBookmarkedDao()
    }

    @AppScope
    @Provides
    fun provideIsFollowingDao(soDatabase: SoDatabase): IsFollowingDao {
        return soDatabase.getIsFollowingDao()
    }

    @AppScope
    @Provides
    fun provideClearCacheDao(soDatabase: SoDatabase): ClearCacheDao {
        return soDatabase.getClearCacheDao()
    }

    @AppScope
    @Provides
    fun provideArticleDetailDao(soDatabase: SoDatabase): ArticleDetailDao {
        return soDatabase.getArticleDetailDao()
    }

    @AppScope
    @Provides
    fun providePublisherDao(soDatabase: SoDatabase): PublisherDao {
        return soDatabase.getPublisherDao()
    }

    @AppScope
    @Provides
    fun providePublisherFeedDao(soDatabase: SoDatabase): PublisherFeedModelDao {
        return soDatabase.getPublisherFeedDao()
    }

    @AppScope
    @Provides
    fun provideListingDao(soDatabase: SoDatabase): ListingDao {
        return soDatabase.getListingDao()
    }


    /**
     * DiffUtil calls areItemsTheSame first to pair old and new rows. It calls areContentsTheSame
     * only for pairs where that returned true, to decide whether the row must be rebound.
     */
    @AppScope
    @Provides
    fun provideDiffCallBack(): DiffUtil.ItemCallback<NearbyFeedModel> {
        return object : DiffUtil.ItemCallback<NearbyFeedModel>() {
            override fun areItemsTheSame(
                oldItem: NearbyFeedModel,
                newItem: NearbyFeedModel
            ): Boolean {
                // Pairing goes through NearbyFeedModel's equals, so what counts as the same row
                // depends on how that type defines equality.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: NearbyFeedModel,
                newItem: NearbyFeedModel
            ): Boolean {
                // Trace: if old and new compared equal above, this returns true when both _id
                // values match, and DiffUtil leaves the row as is. If equals had returned false,
                // this method is never reached, and the pair becomes one removal plus one
                // insertion.
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideNotificationCallBack(): DiffUtil.ItemCallback<NotificationsDataClass> {
        return object : DiffUtil.ItemCallback<NotificationsDataClass>() {
            override fun areItemsTheSame(
                oldItem: NotificationsDataClass,
                newItem: NotificationsDataClass
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: NotificationsDataClass,
                newItem: NotificationsDataClass
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }


    @AppScope
    @Provides
    fun provideYourFeedCallBack(): DiffUtil.ItemCallback<FeedModel> {
        return object : DiffUtil.ItemCallback<FeedModel>() {
            override fun areItemsTheSame(
                oldItem: FeedModel,
                newItem: FeedModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeedModel,
                newItem: FeedModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun providePubFeedsCallBack(): DiffUtil.ItemCallback<PublisherFeedModel> {
        return object : DiffUtil.ItemCallback<PublisherFeedModel>() {
            override fun areItemsTheSame(
                oldItem: PublisherFeedModel,
                newItem: PublisherFeedModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: PublisherFeedModel,
                newItem: PublisherFeedModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideRelatedFeedCallBack(): DiffUtil.ItemCallback<RelatedFeedModel> {
        return object : DiffUtil.ItemCallback<RelatedFeedModel>() {
            override fun areItemsTheSame(
                oldItem: RelatedFeedModel,
                newItem: RelatedFeedModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: RelatedFeedModel,
                newItem: RelatedFeedModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }


    @AppScope
    @Provides
    fun provideBookmarkCallBack(): DiffUtil.ItemCallback<UserBookmarksModel> {
        return object : DiffUtil.ItemCallback<UserBookmarksModel>() {
            override fun areItemsTheSame(
                oldItem: UserBookmarksModel,
                newItem: UserBookmarksModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: UserBookmarksModel,
                newItem: UserBookmarksModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideFilterFeedDiffCallBack(): DiffUtil.ItemCallback<FilterFeedModel> {
        return object : DiffUtil.ItemCallback<FilterFeedModel>() {
            override fun areItemsTheSame(
                oldItem: FilterFeedModel,
                newItem: FilterFeedModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FilterFeedModel,
                newItem: FilterFeedModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideSearchDiffCallBack(): DiffUtil.ItemCallback<SearchFeedModel> {
        return object : DiffUtil.ItemCallback<SearchFeedModel>() {
            override fun areItemsTheSame(
                oldItem: SearchFeedModel,
                newItem: SearchFeedModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SearchFeedModel,
                newItem: SearchFeedModel
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideSearchListingDiffCallBack(): DiffUtil.ItemCallback<ListingData> {
        return object : DiffUtil.ItemCallback<ListingData>() {
            override fun areItemsTheSame(
                oldItem: ListingData,
                newItem: ListingData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ListingData,
                newItem: ListingData
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideYourPostsCallBack(): DiffUtil.ItemCallback<YourPostsFeedObject> {
        return object : DiffUtil.ItemCallback<YourPostsFeedObject>() {
            override fun areItemsTheSame(
                oldItem: YourPostsFeedObject,
                newItem: YourPostsFeedObject
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: YourPostsFeedObject,
                newItem: YourPostsFeedObject
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }

    @AppScope
    @Provides
    fun provideFollowFollowingCallBack(): DiffUtil.ItemCallback<FollowFollowingListObject> {
        return object : DiffUtil.ItemCallback<FollowFollowingListObject>() {
            override fun areItemsTheSame(
                oldItem: FollowFollowingListObject,
                newItem: FollowFollowingListObject
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FollowFollowingListObject,
                newItem: FollowFollowingListObject
            ): Boolean {
                return oldItem._id == newItem._id
            }
        }
    }
}

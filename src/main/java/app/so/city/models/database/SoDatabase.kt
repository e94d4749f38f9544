/*
 * Declares the app's Room database: the twelve entity tables, the Converters that store their list
 * and object fields as text, and one accessor per DAO. getDatabase builds the instance, and the
 * DAO getters lead to each table's queries.
 */
package app.so.city.models.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.so.city.Converters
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
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.FollowingListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.ListingDetails
import app.so.city.models.gson.ListingImages
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.homeFeed.FeedModel
import app.so.city.models.gson.images.ImageModel
import app.so.city.models.gson.login.UserModel
import app.so.city.models.gson.publisher.PublisherFeedModel
import app.so.city.models.gson.publisher.PublisherModel

/**
 * Changing any entity's columns needs a version above 3. Because exportSchema is false, Room
 * writes no schema file to compare versions against.
 */
@Database(
    entities = [UserModel::class, ArticleModel::class, FeedModel::class, PublisherModel::class, ImageModel::class,
        UserBookmarksModel::class, PublisherFeedModel::class, ListingDetails::class, ListingImages::class,
        FollowingListModel::class, LikedListModel::class, BookmarkedListModel::class],
    version = 3,
    exportSchema = false
)
/**
 * Applies the Converters methods to every entity and DAO of this database, so fields of those
 * types are stored as JSON text.
 */
@TypeConverters(Converters::class)
abstract class SoDatabase : RoomDatabase() {

    /**
     * Room supplies the bodies of these abstract getters, and each returns a DAO bound to this
     * database.
     */
    abstract fun getUserDao(): UserDao

    abstract fun getArticleDetailDao(): ArticleDetailDao

    abstract fun getFeedDao(): FeedDao

    abstract fun getPublisherDao(): PublisherDao

    abstract fun getFeedImageDao(): FeedImageDao

    abstract fun getIsBookmarkedDao(): IsBookmarkedDao

    abstract fun getPublisherFeedDao(): PublisherFeedModelDao

    abstract fun getListingDao(): ListingDao

    abstract fun getIsFollowingDao(): IsFollowingDao

    abstract fun getIsLikedDao(): IsLikedDao

    abstract fun getLogoutDao(): LogoutDao

    abstract fun getClearCacheDao(): ClearCacheDao

    companion object {
        /**
         * Builds the database on the app's file. StorageModule scopes it, so the app opens it once.
         * Screens read the like, bookmark and follow flags on the main thread, so main-thread
         * queries are allowed.
         */
        fun getDatabase(context: Context): SoDatabase {
            // applicationContext keeps the database from holding on to an Activity. If the version
            // changes without a migration, fallbackToDestructiveMigration makes Room drop and
            // recreate the tables in so_city.db, so cached feeds, articles and the like, bookmark
            // and follow flags start empty.
            return Room.databaseBuilder(context.applicationContext, SoDatabase::class.java, "so_city.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}

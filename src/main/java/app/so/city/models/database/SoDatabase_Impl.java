/*
 * Defines the SQLite schema behind the app's local store of users, articles, feeds, publishers,
 * images, listings and follow, like and bookmark id sets, and hands out one shared DAO object of
 * each kind. createOpenHelper packs table creation, dropping, open hooks and schema checking into
 * a RoomOpenHelper, which the configured factory turns into the SQLite open helper. On first open
 * an empty file gets every table plus a master row holding the identity hash; later opens and
 * migrations compare that hash or the live table layout against what this class expects. The
 * invalidation tracker watches the same twelve tables, and clearAllTables empties them in one
 * transaction before compacting the file.
 */
package app.so.city.models.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.ArticleDetailDao_Impl;
import app.so.city.models.database.dao.ClearCacheDao;
import app.so.city.models.database.dao.ClearCacheDao_Impl;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.FeedDao_Impl;
import app.so.city.models.database.dao.FeedImageDao;
import app.so.city.models.database.dao.FeedImageDao_Impl;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsBookmarkedDao_Impl;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsFollowingDao_Impl;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.IsLikedDao_Impl;
import app.so.city.models.database.dao.ListingDao;
import app.so.city.models.database.dao.ListingDao_Impl;
import app.so.city.models.database.dao.LogoutDao;
import app.so.city.models.database.dao.LogoutDao_Impl;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.PublisherDao_Impl;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.database.dao.PublisherFeedModelDao_Impl;
import app.so.city.models.database.dao.UserDao;
import app.so.city.models.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Concrete database used at run time: every DAO getter builds its implementation lazily around
 * this instance, so all DAOs share one open helper, one transaction state and one invalidation
 * tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SoDatabase_Impl extends SoDatabase {
  // Each DAO field below starts null and is set at most once by its getter; volatile makes the
  // unlocked read in the getter see a fully constructed object once another thread has published
  // it inside the synchronized block.
  private volatile UserDao _userDao;

  // Set by getArticleDetailDao on its first call, then returned to every caller.
  private volatile ArticleDetailDao _articleDetailDao;

  // Set by getFeedDao on its first call and reused afterwards.
  private volatile FeedDao _feedDao;

  // Set by getPublisherDao on its first call and reused afterwards.
  private volatile PublisherDao _publisherDao;

  // Set by getFeedImageDao on its first call and reused afterwards.
  private volatile FeedImageDao _feedImageDao;

  // Set by getIsBookmarkedDao on its first call and reused afterwards.
  private volatile IsBookmarkedDao _isBookmarkedDao;

  // Set by getPublisherFeedDao; the field name follows the DAO type, not the getter name.
  private volatile PublisherFeedModelDao _publisherFeedModelDao;

  // Set by getListingDao on its first call and reused afterwards.
  private volatile ListingDao _listingDao;

  // Set by getIsFollowingDao on its first call and reused afterwards.
  private volatile IsFollowingDao _isFollowingDao;

  // Set by getIsLikedDao on its first call and reused afterwards.
  private volatile IsLikedDao _isLikedDao;

  // Set by getLogoutDao on its first call and reused afterwards.
  private volatile LogoutDao _logoutDao;

  // Set by getClearCacheDao on its first call and reused afterwards.
  private volatile ClearCacheDao _clearCacheDao;

  // Builds the helper in three steps: a RoomOpenHelper callback carrying this schema, a helper
  // configuration with the database name and that callback, then the factory from the Room
  // configuration. No database is opened here; the callback runs when the helper is first asked
  // for a database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 3, and the two strings after it are the identity hash
    // and the legacy hash that RoomOpenHelper compares with the master table row on open. Changing
    // any table below means the version, the hash written in createAllTables and validateMigration
    // must all move together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only for a new, empty database. IF NOT EXISTS keeps it from failing if a table is
      // already there, but an existing table with a different layout is left as it is.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // username is the sole primary key, so saving a second row with the same username runs
        // into the key constraint; the NOT NULL columns here are the ones marked notNull in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserModel` (`username` TEXT NOT NULL, `email` TEXT, `existing` INTEGER, `facebookUrl` TEXT, `instagramUrl` TEXT, `twitterUrl` TEXT, `description` TEXT, `isPublisher` INTEGER NOT NULL, `blogUrl` TEXT, `cloudProfile` TEXT, `cloudCover` TEXT, `joinedSince` TEXT, `displayName` TEXT, `isProPicChanged` INTEGER NOT NULL, `isCoverPicChanged` INTEGER NOT NULL, `interests` TEXT, PRIMARY KEY(`username`))");
        // Only _id is NOT NULL in ArticleModel, so every other field may be stored as NULL;
        // viewCount is the only REAL column in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleModel` (`_id` TEXT NOT NULL, `title` TEXT, `metaDescription` TEXT, `metaImage` TEXT, `introduction` TEXT, `imageUrl` TEXT, `placeholder` TEXT, `articleType` TEXT, `publishDate` INTEGER, `viewCount` REAL, `estimatedTime` TEXT, `cities` TEXT, `categories` TEXT, `createdBy` TEXT, `linksToListings` INTEGER, `published` INTEGER, `creationDate` INTEGER, `imageCreditName` TEXT, `creditLink` TEXT, `leftImageCreditName` TEXT, `leftCreditLink` TEXT, `articleEntries` TEXT, PRIMARY KEY(`_id`))");
        // FeedModel, UserBookmarksModel and PublisherFeedModel have exactly the same columns and
        // constraints, yet they are separate tables, so a change to one layout must be copied by
        // hand to the others if they are to stay alike.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedModel` (`_id` TEXT NOT NULL, `title` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageSlug` TEXT NOT NULL, `placeholder` TEXT NOT NULL, `city` TEXT NOT NULL, `createdBy` TEXT NOT NULL, `imagePublicId` TEXT NOT NULL, `interests` TEXT, `creationDate` INTEGER, `publishDate` INTEGER, `primaryCity` TEXT NOT NULL, `videoUrl` TEXT, `viewTime` INTEGER NOT NULL, `aspectRatio` TEXT, `feedEntity` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PublisherModel` (`_id` TEXT NOT NULL, `blogUrl` TEXT, `description` TEXT, `displayName` TEXT, `facebookUrl` TEXT, `instagramUrl` TEXT, `cloudProfile` TEXT, `cloudCover` TEXT, `twitterUrl` TEXT, `defaultCity` TEXT, `username` TEXT, `followingListLength` INTEGER NOT NULL, `followedByListLength` INTEGER NOT NULL, `postCount` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Image rows are keyed by _id; the other three columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageModel` (`_id` TEXT NOT NULL, `imageData` TEXT, `altTag` TEXT, `placeholder` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserBookmarksModel` (`_id` TEXT NOT NULL, `title` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageSlug` TEXT NOT NULL, `placeholder` TEXT NOT NULL, `city` TEXT NOT NULL, `createdBy` TEXT NOT NULL, `imagePublicId` TEXT NOT NULL, `interests` TEXT, `creationDate` INTEGER, `publishDate` INTEGER, `primaryCity` TEXT NOT NULL, `videoUrl` TEXT, `viewTime` INTEGER NOT NULL, `aspectRatio` TEXT, `feedEntity` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PublisherFeedModel` (`_id` TEXT NOT NULL, `title` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageSlug` TEXT NOT NULL, `placeholder` TEXT NOT NULL, `city` TEXT NOT NULL, `createdBy` TEXT NOT NULL, `imagePublicId` TEXT NOT NULL, `interests` TEXT, `creationDate` INTEGER, `publishDate` INTEGER, `primaryCity` TEXT NOT NULL, `videoUrl` TEXT, `viewTime` INTEGER NOT NULL, `aspectRatio` TEXT, `feedEntity` TEXT, PRIMARY KEY(`_id`))");
        // Only two columns; location_details is the one snake_case column name in the schema and
        // must be spelled that way everywhere it is checked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListingDetails` (`_id` TEXT NOT NULL, `location_details` TEXT, PRIMARY KEY(`_id`))");
        // Keyed by listingsId rather than _id, so exactly one imageData value can exist per
        // listing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListingImages` (`listingsId` TEXT NOT NULL, `imageData` TEXT, PRIMARY KEY(`listingsId`))");
        // One-column tables like this act as sets: the value is the primary key, so each username
        // appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowingListModel` (`username` TEXT NOT NULL, PRIMARY KEY(`username`))");
        // Stores liked ids as a set keyed by id; an id can be present only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LikedListModel` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Same shape as LikedListModel but a separate table, so bookmarked and liked ids never
        // mix.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkedListModel` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table kept apart from the entity tables: it is not listed in dropAllTables,
        // clearAllTables or the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating tables overwrites
        // the stored hash instead of adding a second. The hash must equal the identity hash given
        // to RoomOpenHelper, or the next open treats the file as a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbc08f084afd52787e55f0278de55f48')");
      }

      // Drops the twelve entity tables and leaves room_master_table in place; IF EXISTS lets it
      // run on a file where some tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleModel`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PublisherModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageModel`");
        _db.execSQL("DROP TABLE IF EXISTS `UserBookmarksModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PublisherFeedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ListingDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `ListingImages`");
        _db.execSQL("DROP TABLE IF EXISTS `FollowingListModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LikedListModel`");
        _db.execSQL("DROP TABLE IF EXISTS `BookmarkedListModel`");
      }

      // By this point RoomOpenHelper has already run createAllTables, so this hook only informs
      // registered callbacks that the file was created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered; the size is read once because the
        // list is not expected to change during the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before internalInitInvalidationTracker sets up invalidation tracking on
        // it. Callbacks run last, so they see a database that is fully initialised.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps; any full-text sync triggers are dropped first so that they
      // are not left in place while tables are altered.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be rebuilt after migration, so this hook is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. For each table it builds the expected TableInfo, reads the live one
      // with TableInfo.read, and throws at the first table that differs, naming it and printing
      // both layouts. Tables later in the sequence are not checked once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull and primary key position: position 1 marks
        // the single key column and 0 means not part of the key. For example username is TEXT, not
        // null, key position 1, which matches PRIMARY KEY(`username`) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsUserModel = new HashMap<String, TableInfo.Column>(16);
        _columnsUserModel.put("username", new TableInfo.Column("username", "TEXT", true, 1));
        _columnsUserModel.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserModel.put("existing", new TableInfo.Column("existing", "INTEGER", false, 0));
        _columnsUserModel.put("facebookUrl", new TableInfo.Column("facebookUrl", "TEXT", false, 0));
        _columnsUserModel.put("instagramUrl", new TableInfo.Column("instagramUrl", "TEXT", false, 0));
        _columnsUserModel.put("twitterUrl", new TableInfo.Column("twitterUrl", "TEXT", false, 0));
        _columnsUserModel.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsUserModel.put("isPublisher", new TableInfo.Column("isPublisher", "INTEGER", true, 0));
        _columnsUserModel.put("blogUrl", new TableInfo.Column("blogUrl", "TEXT", false, 0));
        _columnsUserModel.put("cloudProfile", new TableInfo.Column("cloudProfile", "TEXT", false, 0));
        _columnsUserModel.put("cloudCover", new TableInfo.Column("cloudCover", "TEXT", false, 0));
        _columnsUserModel.put("joinedSince", new TableInfo.Column("joinedSince", "TEXT", false, 0));
        _columnsUserModel.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsUserModel.put("isProPicChanged", new TableInfo.Column("isProPicChanged", "INTEGER", true, 0));
        _columnsUserModel.put("isCoverPicChanged", new TableInfo.Column("isCoverPicChanged", "INTEGER", true, 0));
        _columnsUserModel.put("interests", new TableInfo.Column("interests", "TEXT", false, 0));
        // Empty sets state that the table must have no foreign keys and no indices; adding either
        // to the schema without adding it here makes this check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserModel = new HashSet<TableInfo.Index>(0);
        // TableInfo equality compares the table name, columns, foreign keys and indices as a unit.
        final TableInfo _infoUserModel = new TableInfo("UserModel", _columnsUserModel, _foreignKeysUserModel, _indicesUserModel);
        // Reads the table layout as it currently exists in the migrated file, so a missing table
        // or a changed column shows up as a mismatch.
        final TableInfo _existingUserModel = TableInfo.read(_db, "UserModel");
        // On mismatch the exception stops the open, so the app cannot run against a table whose
        // layout differs from this description.
        if (! _infoUserModel.equals(_existingUserModel)) {
          throw new IllegalStateException("Migration didn't properly handle UserModel(app.so.city.models.gson.login.UserModel).\n"
                  + " Expected:\n" + _infoUserModel + "\n"
                  + " Found:\n" + _existingUserModel);
        }
        // The map size of 22 equals the number of ArticleModel columns put below; only _id is
        // marked not null, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsArticleModel = new HashMap<String, TableInfo.Column>(22);
        _columnsArticleModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsArticleModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsArticleModel.put("metaDescription", new TableInfo.Column("metaDescription", "TEXT", false, 0));
        _columnsArticleModel.put("metaImage", new TableInfo.Column("metaImage", "TEXT", false, 0));
        _columnsArticleModel.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0));
        _columnsArticleModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsArticleModel.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0));
        _columnsArticleModel.put("articleType", new TableInfo.Column("articleType", "TEXT", false, 0));
        _columnsArticleModel.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0));
        // viewCount is checked as REAL; a migration that stores it as INTEGER would fail the
        // comparison.
        _columnsArticleModel.put("viewCount", new TableInfo.Column("viewCount", "REAL", false, 0));
        _columnsArticleModel.put("estimatedTime", new TableInfo.Column("estimatedTime", "TEXT", false, 0));
        _columnsArticleModel.put("cities", new TableInfo.Column("cities", "TEXT", false, 0));
        _columnsArticleModel.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsArticleModel.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0));
        _columnsArticleModel.put("linksToListings", new TableInfo.Column("linksToListings", "INTEGER", false, 0));
        _columnsArticleModel.put("published", new TableInfo.Column("published", "INTEGER", false, 0));
        _columnsArticleModel.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0));
        _columnsArticleModel.put("imageCreditName", new TableInfo.Column("imageCreditName", "TEXT", false, 0));
        _columnsArticleModel.put("creditLink", new TableInfo.Column("creditLink", "TEXT", false, 0));
        _columnsArticleModel.put("leftImageCreditName", new TableInfo.Column("leftImageCreditName", "TEXT", false, 0));
        _columnsArticleModel.put("leftCreditLink", new TableInfo.Column("leftCreditLink", "TEXT", false, 0));
        _columnsArticleModel.put("articleEntries", new TableInfo.Column("articleEntries", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleModel = new TableInfo("ArticleModel", _columnsArticleModel, _foreignKeysArticleModel, _indicesArticleModel);
        final TableInfo _existingArticleModel = TableInfo.read(_db, "ArticleModel");
        if (! _infoArticleModel.equals(_existingArticleModel)) {
          throw new IllegalStateException("Migration didn't properly handle ArticleModel(app.so.city.models.gson.homeFeed.ArticleModel).\n"
                  + " Expected:\n" + _infoArticleModel + "\n"
                  + " Found:\n" + _existingArticleModel);
        }
        // Nineteen columns, identical to the UserBookmarksModel and PublisherFeedModel checks
        // further down; an edit to one of these three must be matched here and in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsFeedModel = new HashMap<String, TableInfo.Column>(19);
        _columnsFeedModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsFeedModel.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        // isLiked and isBookmarked are INTEGER NOT NULL here, so each feed row must carry a value
        // for both.
        _columnsFeedModel.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        _columnsFeedModel.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        _columnsFeedModel.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsFeedModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsFeedModel.put("imageSlug", new TableInfo.Column("imageSlug", "TEXT", true, 0));
        _columnsFeedModel.put("placeholder", new TableInfo.Column("placeholder", "TEXT", true, 0));
        _columnsFeedModel.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsFeedModel.put("createdBy", new TableInfo.Column("createdBy", "TEXT", true, 0));
        _columnsFeedModel.put("imagePublicId", new TableInfo.Column("imagePublicId", "TEXT", true, 0));
        _columnsFeedModel.put("interests", new TableInfo.Column("interests", "TEXT", false, 0));
        _columnsFeedModel.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0));
        _columnsFeedModel.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0));
        _columnsFeedModel.put("primaryCity", new TableInfo.Column("primaryCity", "TEXT", true, 0));
        _columnsFeedModel.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        // viewTime is the only not-null INTEGER among the later columns; creationDate and
        // publishDate may be NULL.
        _columnsFeedModel.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsFeedModel.put("aspectRatio", new TableInfo.Column("aspectRatio", "TEXT", false, 0));
        _columnsFeedModel.put("feedEntity", new TableInfo.Column("feedEntity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedModel = new TableInfo("FeedModel", _columnsFeedModel, _foreignKeysFeedModel, _indicesFeedModel);
        final TableInfo _existingFeedModel = TableInfo.read(_db, "FeedModel");
        if (! _infoFeedModel.equals(_existingFeedModel)) {
          throw new IllegalStateException("Migration didn't properly handle FeedModel(app.so.city.models.gson.homeFeed.FeedModel).\n"
                  + " Expected:\n" + _infoFeedModel + "\n"
                  + " Found:\n" + _existingFeedModel);
        }
        // Fourteen columns; the three counter columns at the end are the only not-null ones
        // besides _id.
        final HashMap<String, TableInfo.Column> _columnsPublisherModel = new HashMap<String, TableInfo.Column>(14);
        _columnsPublisherModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsPublisherModel.put("blogUrl", new TableInfo.Column("blogUrl", "TEXT", false, 0));
        _columnsPublisherModel.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPublisherModel.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsPublisherModel.put("facebookUrl", new TableInfo.Column("facebookUrl", "TEXT", false, 0));
        _columnsPublisherModel.put("instagramUrl", new TableInfo.Column("instagramUrl", "TEXT", false, 0));
        _columnsPublisherModel.put("cloudProfile", new TableInfo.Column("cloudProfile", "TEXT", false, 0));
        _columnsPublisherModel.put("cloudCover", new TableInfo.Column("cloudCover", "TEXT", false, 0));
        _columnsPublisherModel.put("twitterUrl", new TableInfo.Column("twitterUrl", "TEXT", false, 0));
        _columnsPublisherModel.put("defaultCity", new TableInfo.Column("defaultCity", "TEXT", false, 0));
        _columnsPublisherModel.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsPublisherModel.put("followingListLength", new TableInfo.Column("followingListLength", "INTEGER", true, 0));
        _columnsPublisherModel.put("followedByListLength", new TableInfo.Column("followedByListLength", "INTEGER", true, 0));
        _columnsPublisherModel.put("postCount", new TableInfo.Column("postCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublisherModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublisherModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublisherModel = new TableInfo("PublisherModel", _columnsPublisherModel, _foreignKeysPublisherModel, _indicesPublisherModel);
        final TableInfo _existingPublisherModel = TableInfo.read(_db, "PublisherModel");
        if (! _infoPublisherModel.equals(_existingPublisherModel)) {
          throw new IllegalStateException("Migration didn't properly handle PublisherModel(app.so.city.models.gson.publisher.PublisherModel).\n"
                  + " Expected:\n" + _infoPublisherModel + "\n"
                  + " Found:\n" + _existingPublisherModel);
        }
        // Four columns, only _id not null.
        final HashMap<String, TableInfo.Column> _columnsImageModel = new HashMap<String, TableInfo.Column>(4);
        _columnsImageModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsImageModel.put("imageData", new TableInfo.Column("imageData", "TEXT", false, 0));
        _columnsImageModel.put("altTag", new TableInfo.Column("altTag", "TEXT", false, 0));
        _columnsImageModel.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageModel = new TableInfo("ImageModel", _columnsImageModel, _foreignKeysImageModel, _indicesImageModel);
        final TableInfo _existingImageModel = TableInfo.read(_db, "ImageModel");
        if (! _infoImageModel.equals(_existingImageModel)) {
          throw new IllegalStateException("Migration didn't properly handle ImageModel(app.so.city.models.gson.images.ImageModel).\n"
                  + " Expected:\n" + _infoImageModel + "\n"
                  + " Found:\n" + _existingImageModel);
        }
        // Same nineteen-column description as FeedModel, checked against the separate
        // UserBookmarksModel table.
        final HashMap<String, TableInfo.Column> _columnsUserBookmarksModel = new HashMap<String, TableInfo.Column>(19);
        _columnsUserBookmarksModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsUserBookmarksModel.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        _columnsUserBookmarksModel.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        _columnsUserBookmarksModel.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("imageSlug", new TableInfo.Column("imageSlug", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("placeholder", new TableInfo.Column("placeholder", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("createdBy", new TableInfo.Column("createdBy", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("imagePublicId", new TableInfo.Column("imagePublicId", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("interests", new TableInfo.Column("interests", "TEXT", false, 0));
        _columnsUserBookmarksModel.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0));
        _columnsUserBookmarksModel.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0));
        _columnsUserBookmarksModel.put("primaryCity", new TableInfo.Column("primaryCity", "TEXT", true, 0));
        _columnsUserBookmarksModel.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsUserBookmarksModel.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsUserBookmarksModel.put("aspectRatio", new TableInfo.Column("aspectRatio", "TEXT", false, 0));
        _columnsUserBookmarksModel.put("feedEntity", new TableInfo.Column("feedEntity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBookmarksModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBookmarksModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBookmarksModel = new TableInfo("UserBookmarksModel", _columnsUserBookmarksModel, _foreignKeysUserBookmarksModel, _indicesUserBookmarksModel);
        final TableInfo _existingUserBookmarksModel = TableInfo.read(_db, "UserBookmarksModel");
        if (! _infoUserBookmarksModel.equals(_existingUserBookmarksModel)) {
          throw new IllegalStateException("Migration didn't properly handle UserBookmarksModel(app.so.city.models.gson.bookmarks.UserBookmarksModel).\n"
                  + " Expected:\n" + _infoUserBookmarksModel + "\n"
                  + " Found:\n" + _existingUserBookmarksModel);
        }
        // Third copy of the nineteen-column description, checked against PublisherFeedModel.
        final HashMap<String, TableInfo.Column> _columnsPublisherFeedModel = new HashMap<String, TableInfo.Column>(19);
        _columnsPublisherFeedModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsPublisherFeedModel.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        _columnsPublisherFeedModel.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        _columnsPublisherFeedModel.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("imageSlug", new TableInfo.Column("imageSlug", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("placeholder", new TableInfo.Column("placeholder", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("createdBy", new TableInfo.Column("createdBy", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("imagePublicId", new TableInfo.Column("imagePublicId", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("interests", new TableInfo.Column("interests", "TEXT", false, 0));
        _columnsPublisherFeedModel.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0));
        _columnsPublisherFeedModel.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0));
        _columnsPublisherFeedModel.put("primaryCity", new TableInfo.Column("primaryCity", "TEXT", true, 0));
        _columnsPublisherFeedModel.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsPublisherFeedModel.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsPublisherFeedModel.put("aspectRatio", new TableInfo.Column("aspectRatio", "TEXT", false, 0));
        _columnsPublisherFeedModel.put("feedEntity", new TableInfo.Column("feedEntity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublisherFeedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublisherFeedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublisherFeedModel = new TableInfo("PublisherFeedModel", _columnsPublisherFeedModel, _foreignKeysPublisherFeedModel, _indicesPublisherFeedModel);
        final TableInfo _existingPublisherFeedModel = TableInfo.read(_db, "PublisherFeedModel");
        if (! _infoPublisherFeedModel.equals(_existingPublisherFeedModel)) {
          throw new IllegalStateException("Migration didn't properly handle PublisherFeedModel(app.so.city.models.gson.publisher.PublisherFeedModel).\n"
                  + " Expected:\n" + _infoPublisherFeedModel + "\n"
                  + " Found:\n" + _existingPublisherFeedModel);
        }
        // location_details is checked under that exact name, so renaming it in the CREATE
        // statement alone would break validation.
        final HashMap<String, TableInfo.Column> _columnsListingDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsListingDetails.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsListingDetails.put("location_details", new TableInfo.Column("location_details", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListingDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListingDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListingDetails = new TableInfo("ListingDetails", _columnsListingDetails, _foreignKeysListingDetails, _indicesListingDetails);
        final TableInfo _existingListingDetails = TableInfo.read(_db, "ListingDetails");
        if (! _infoListingDetails.equals(_existingListingDetails)) {
          throw new IllegalStateException("Migration didn't properly handle ListingDetails(app.so.city.models.gson.ListingDetails).\n"
                  + " Expected:\n" + _infoListingDetails + "\n"
                  + " Found:\n" + _existingListingDetails);
        }
        // The key column is listingsId with position 1; there is no _id column in this table.
        final HashMap<String, TableInfo.Column> _columnsListingImages = new HashMap<String, TableInfo.Column>(2);
        _columnsListingImages.put("listingsId", new TableInfo.Column("listingsId", "TEXT", true, 1));
        _columnsListingImages.put("imageData", new TableInfo.Column("imageData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListingImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListingImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListingImages = new TableInfo("ListingImages", _columnsListingImages, _foreignKeysListingImages, _indicesListingImages);
        final TableInfo _existingListingImages = TableInfo.read(_db, "ListingImages");
        if (! _infoListingImages.equals(_existingListingImages)) {
          throw new IllegalStateException("Migration didn't properly handle ListingImages(app.so.city.models.gson.ListingImages).\n"
                  + " Expected:\n" + _infoListingImages + "\n"
                  + " Found:\n" + _existingListingImages);
        }
        // A single key column with position 1; any extra column added by a migration would fail
        // this check.
        final HashMap<String, TableInfo.Column> _columnsFollowingListModel = new HashMap<String, TableInfo.Column>(1);
        _columnsFollowingListModel.put("username", new TableInfo.Column("username", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowingListModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowingListModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowingListModel = new TableInfo("FollowingListModel", _columnsFollowingListModel, _foreignKeysFollowingListModel, _indicesFollowingListModel);
        final TableInfo _existingFollowingListModel = TableInfo.read(_db, "FollowingListModel");
        if (! _infoFollowingListModel.equals(_existingFollowingListModel)) {
          throw new IllegalStateException("Migration didn't properly handle FollowingListModel(app.so.city.models.gson.FollowingListModel).\n"
                  + " Expected:\n" + _infoFollowingListModel + "\n"
                  + " Found:\n" + _existingFollowingListModel);
        }
        // Key column is named id, not _id, in this table and in BookmarkedListModel.
        final HashMap<String, TableInfo.Column> _columnsLikedListModel = new HashMap<String, TableInfo.Column>(1);
        _columnsLikedListModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikedListModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikedListModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikedListModel = new TableInfo("LikedListModel", _columnsLikedListModel, _foreignKeysLikedListModel, _indicesLikedListModel);
        final TableInfo _existingLikedListModel = TableInfo.read(_db, "LikedListModel");
        if (! _infoLikedListModel.equals(_existingLikedListModel)) {
          throw new IllegalStateException("Migration didn't properly handle LikedListModel(app.so.city.models.gson.LikedListModel).\n"
                  + " Expected:\n" + _infoLikedListModel + "\n"
                  + " Found:\n" + _existingLikedListModel);
        }
        // Same one-column layout as LikedListModel, checked separately.
        final HashMap<String, TableInfo.Column> _columnsBookmarkedListModel = new HashMap<String, TableInfo.Column>(1);
        _columnsBookmarkedListModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkedListModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkedListModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkedListModel = new TableInfo("BookmarkedListModel", _columnsBookmarkedListModel, _foreignKeysBookmarkedListModel, _indicesBookmarkedListModel);
        final TableInfo _existingBookmarkedListModel = TableInfo.read(_db, "BookmarkedListModel");
        if (! _infoBookmarkedListModel.equals(_existingBookmarkedListModel)) {
          throw new IllegalStateException("Migration didn't properly handle BookmarkedListModel(app.so.city.models.gson.BookmarkedListModel).\n"
                  + " Expected:\n" + _infoBookmarkedListModel + "\n"
                  + " Found:\n" + _existingBookmarkedListModel);
        }
      }
    }, "fbc08f084afd52787e55f0278de55f48", "888f431d539af3d280e5f6f9d2961984");
    // The name from the Room configuration selects which database file the helper uses; the
    // callback carries all create, open and migration handling built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the kind of SQLite helper returned depends
    // on how the database was set up.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the twelve entity tables so that writes to any of them notify observers; the two maps
  // are empty because the schema has no shadow tables and no views. A new table must be added here
  // or its changes go unnoticed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserModel","ArticleModel","FeedModel","PublisherModel","ImageModel","UserBookmarksModel","PublisherFeedModel","ListingDetails","ListingImages","FollowingListModel","LikedListModel","BookmarkedListModel");
  }

  // Empties every entity table while keeping their layouts and room_master_table, then compacts
  // the file.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the deletes and
    // VACUUM below can take long.
    super.assertNotMainThread();
    // The writable database is opened before the transaction so the deletes and the clean-up in
    // finally run on the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction methods rather than calling _db directly, so Room's
      // transaction handling and invalidation tracking see these deletes.
      super.beginTransaction();
      // The order of deletes does not matter here because validateMigration expects no foreign
      // keys on any table.
      _db.execSQL("DELETE FROM `UserModel`");
      _db.execSQL("DELETE FROM `ArticleModel`");
      _db.execSQL("DELETE FROM `FeedModel`");
      _db.execSQL("DELETE FROM `PublisherModel`");
      _db.execSQL("DELETE FROM `ImageModel`");
      _db.execSQL("DELETE FROM `UserBookmarksModel`");
      _db.execSQL("DELETE FROM `PublisherFeedModel`");
      _db.execSQL("DELETE FROM `ListingDetails`");
      _db.execSQL("DELETE FROM `ListingImages`");
      _db.execSQL("DELETE FROM `FollowingListModel`");
      _db.execSQL("DELETE FROM `LikedListModel`");
      _db.execSQL("DELETE FROM `BookmarkedListModel`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back every delete,
      // leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete failed, so the transaction is always closed.
      super.endTransaction();
      // Forces a full write-ahead log checkpoint so freed pages reach the main file; the cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when clearAllTables was
      // called within an outer transaction that is still open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so space freed by the deletes is returned rather than kept as free
        // pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the common path reads the volatile field without locking, and
  // only the first calls take the lock. If two threads call at the same time, both may see null,
  // but the second to enter the block finds the field set and returns the same object.
  @NotNull
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Every DAO getter locks the same monitor, this instance, so first-time creation of
      // different DAOs is serialized too.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked read and entering the block.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy, once-only creation pattern as getUserDao, for the article detail DAO.
  @NotNull
  @Override
  public ArticleDetailDao getArticleDetailDao() {
    if (_articleDetailDao != null) {
      return _articleDetailDao;
    } else {
      synchronized(this) {
        if(_articleDetailDao == null) {
          _articleDetailDao = new ArticleDetailDao_Impl(this);
        }
        return _articleDetailDao;
      }
    }
  }

  // Same once-only creation; every caller gets the same FeedDao_Impl bound to this database.
  @NotNull
  @Override
  public FeedDao getFeedDao() {
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new FeedDao_Impl(this);
        }
        return _feedDao;
      }
    }
  }

  // Same once-only creation for the publisher DAO.
  @NotNull
  @Override
  public PublisherDao getPublisherDao() {
    if (_publisherDao != null) {
      return _publisherDao;
    } else {
      synchronized(this) {
        if(_publisherDao == null) {
          _publisherDao = new PublisherDao_Impl(this);
        }
        return _publisherDao;
      }
    }
  }

  // Same once-only creation for the feed image DAO.
  @NotNull
  @Override
  public FeedImageDao getFeedImageDao() {
    if (_feedImageDao != null) {
      return _feedImageDao;
    } else {
      synchronized(this) {
        if(_feedImageDao == null) {
          _feedImageDao = new FeedImageDao_Impl(this);
        }
        return _feedImageDao;
      }
    }
  }

  // Same once-only creation for the bookmark DAO.
  @NotNull
  @Override
  public IsBookmarkedDao getIsBookmarkedDao() {
    if (_isBookmarkedDao != null) {
      return _isBookmarkedDao;
    } else {
      synchronized(this) {
        if(_isBookmarkedDao == null) {
          _isBookmarkedDao = new IsBookmarkedDao_Impl(this);
        }
        return _isBookmarkedDao;
      }
    }
  }

  // Returns the PublisherFeedModelDao instance, created on first call under the shared lock.
  @NotNull
  @Override
  public PublisherFeedModelDao getPublisherFeedDao() {
    if (_publisherFeedModelDao != null) {
      return _publisherFeedModelDao;
    } else {
      synchronized(this) {
        if(_publisherFeedModelDao == null) {
          _publisherFeedModelDao = new PublisherFeedModelDao_Impl(this);
        }
        return _publisherFeedModelDao;
      }
    }
  }

  // Same once-only creation for the listing DAO.
  @NotNull
  @Override
  public ListingDao getListingDao() {
    if (_listingDao != null) {
      return _listingDao;
    } else {
      synchronized(this) {
        if(_listingDao == null) {
          _listingDao = new ListingDao_Impl(this);
        }
        return _listingDao;
      }
    }
  }

  // Same once-only creation for the following DAO.
  @NotNull
  @Override
  public IsFollowingDao getIsFollowingDao() {
    if (_isFollowingDao != null) {
      return _isFollowingDao;
    } else {
      synchronized(this) {
        if(_isFollowingDao == null) {
          _isFollowingDao = new IsFollowingDao_Impl(this);
        }
        return _isFollowingDao;
      }
    }
  }

  // Same once-only creation for the liked DAO.
  @NotNull
  @Override
  public IsLikedDao getIsLikedDao() {
    if (_isLikedDao != null) {
      return _isLikedDao;
    } else {
      synchronized(this) {
        if(_isLikedDao == null) {
          _isLikedDao = new IsLikedDao_Impl(this);
        }
        return _isLikedDao;
      }
    }
  }

  // Same once-only creation for the logout DAO.
  @NotNull
  @Override
  public LogoutDao getLogoutDao() {
    if (_logoutDao != null) {
      return _logoutDao;
    } else {
      synchronized(this) {
        if(_logoutDao == null) {
          _logoutDao = new LogoutDao_Impl(this);
        }
        return _logoutDao;
      }
    }
  }

  // Same once-only creation for the clear-cache DAO; it is a separate object from clearAllTables
  // on this class.
  @NotNull
  @Override
  public ClearCacheDao getClearCacheDao() {
    if (_clearCacheDao != null) {
      return _clearCacheDao;
    } else {
      synchronized(this) {
        if(_clearCacheDao == null) {
          _clearCacheDao = new ClearCacheDao_Impl(this);
        }
        return _clearCacheDao;
      }
    }
  }
}

/*
 * Stores publisher feed posts and user bookmarks in two SQLite tables through Room, and reads them
 * back. Writers bind the nineteen fields of each model to an INSERT OR REPLACE statement in column
 * order. Booleans become 1 or 0, and the interests list and feed entity pass through the shared
 * Converters instance. Readers walk a cursor and rebuild models with the reverse conversions. List
 * and single-row reads return LiveData that reruns its query when its table is invalidated, while
 * the count and every write run on the calling thread, each write in its own transaction.
 */
package app.so.city.models.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.so.city.Converters;
import app.so.city.models.gson.bookmarks.UserBookmarksModel;
import app.so.city.models.gson.publisher.PublisherFeedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements PublisherFeedModelDao over a single RoomDatabase. Every insert, delete and query
 * below goes through __db, so the instance must be built with the database that owns both the
 * PublisherFeedModel and UserBookmarksModel tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PublisherFeedModelDao_Impl implements PublisherFeedModelDao {
  // Database handle used for transactions, direct queries and invalidation tracking. The LiveData
  // callables capture it as well, so they keep reading from this same database long after the
  // method that created them has returned.
  private final RoomDatabase __db;

  // Insert helper for the feed table. Its insert call acquires the compiled statement, runs bind
  // below for the given model, executes it and hands the statement back for reuse.
  private final EntityInsertionAdapter __insertionAdapterOfPublisherFeedModel;

  // Insert helper for the bookmark table, with the same column layout and bind order as the feed
  // helper.
  private final EntityInsertionAdapter __insertionAdapterOfUserBookmarksModel;

  // Shared statement that wipes the bookmark table. Callers must pair acquire with release so the
  // compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarkTable;

  // Shared statement that wipes the feed table, used with the same acquire and release pairing as
  // the bookmark one.
  private final SharedSQLiteStatement __preparedStmtOfDeletePublisherFeedTable;

  // One Converters instance shared by every bind and every read, so lists and feed entities are
  // written and parsed by matching pairs of conversions.
  private final Converters __converters = new Converters();

  // Builds all four statement helpers around the given database. The SQL each createQuery returns
  // is what gets compiled when that helper's statement is first needed.
  public PublisherFeedModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublisherFeedModel = new EntityInsertionAdapter<PublisherFeedModel>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a unique key is removed and the new row
        // is written in its place, so inserting a post whose key already exists overwrites it
        // instead of failing. Placeholders 1 to 19 follow this column list, and bind must use the
        // same order.
        return "INSERT OR REPLACE INTO `PublisherFeedModel`(`_id`,`title`,`isLiked`,`isBookmarked`,`description`,`imageUrl`,`imageSlug`,`placeholder`,`city`,`createdBy`,`imagePublicId`,`interests`,`creationDate`,`publishDate`,`primaryCity`,`videoUrl`,`viewTime`,`aspectRatio`,`feedEntity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublisherFeedModel value) {
        // Nullable text fields are checked first because a Java null cannot be passed to
        // bindString. A null value is bound as SQL NULL instead, and the readers get it back as
        // null.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers turn any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getImageSlug() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageSlug());
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaceholder());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedBy());
        }
        if (value.getImagePublicId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImagePublicId());
        }
        // The interests list is flattened into one string by the converter. If the converter
        // yields null, column 12 holds NULL.
        final String _tmp_2;
        _tmp_2 = __converters.fromArrayList(value.getInterests());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        // Dates are boxed Long values. A null date becomes NULL, and any other value is stored
        // unchanged through bindLong, so the readers can tell a missing date from a real one.
        if (value.getCreationDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCreationDate());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPublishDate());
        }
        if (value.getPrimaryCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrimaryCity());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoUrl());
        }
        // viewTime has no null branch, so this column always receives a number.
        stmt.bindLong(17, value.getViewTime());
        if (value.getAspectRatio() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAspectRatio());
        }
        // The feed entity is serialized to a string by the converter. A null result leaves column
        // 19 as NULL.
        final String _tmp_3;
        _tmp_3 = __converters.fromFeedEntity(value.getFeedEntity());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
      }
    };
    // Bookmark binder. It uses the same nineteen columns, null rules and conversions as the feed
    // binder but targets UserBookmarksModel, so both tables hold rows of the same shape.
    this.__insertionAdapterOfUserBookmarksModel = new EntityInsertionAdapter<UserBookmarksModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserBookmarksModel`(`_id`,`title`,`isLiked`,`isBookmarked`,`description`,`imageUrl`,`imageSlug`,`placeholder`,`city`,`createdBy`,`imagePublicId`,`interests`,`creationDate`,`publishDate`,`primaryCity`,`videoUrl`,`viewTime`,`aspectRatio`,`feedEntity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBookmarksModel value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getImageSlug() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageSlug());
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaceholder());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedBy());
        }
        if (value.getImagePublicId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImagePublicId());
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromArrayList(value.getInterests());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCreationDate());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPublishDate());
        }
        if (value.getPrimaryCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrimaryCity());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoUrl());
        }
        stmt.bindLong(17, value.getViewTime());
        if (value.getAspectRatio() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAspectRatio());
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromFeedEntity(value.getFeedEntity());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
      }
    };
    // Has no WHERE clause, so executing it removes every bookmark row.
    this.__preparedStmtOfDeleteBookmarkTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserBookmarksModel";
        return _query;
      }
    };
    // Likewise removes every row of the feed table.
    this.__preparedStmtOfDeletePublisherFeedTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PublisherFeedModel";
        return _query;
      }
    };
  }

  // Writes one feed row, replacing any conflicting row, inside its own transaction.
  @Override
  public void insertPublisherFeed(@NotNull final PublisherFeedModel publisherFeed) {
    // Blocking call, checked so it is not run from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPublisherFeedModel.insert(publisherFeed);
      // Only reached if insert did not throw. endTransaction in the finally block then commits;
      // otherwise it rolls back, so a failed insert leaves the table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional write as insertPublisherFeed, for one bookmark row.
  @Override
  public void insertBookmarkFeed(@NotNull final UserBookmarksModel userBookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBookmarksModel.insert(userBookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookmarkTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block. This returns the shared statement even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarkTable.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarkTable.release(_stmt);
    }
  }

  // Clears the feed table with the same acquire, transaction and release order as
  // deleteBookmarkTable.
  @Override
  public void deletePublisherFeedTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePublisherFeedTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePublisherFeedTable.release(_stmt);
    }
  }

  // The username is bound once, when the method is called, into a pooled query. Each later rerun
  // of the LiveData executes that same bound statement.
  @Override
  public LiveData<List<PublisherFeedModel>> getPublisherFeeds(@Nullable String username) {
    // Newest publish date comes first. SQLite sorts NULL as the smallest value, so posts with no
    // publish date come last, for example 300, 200, then NULL.
    final String _sql = "SELECT * FROM PublisherFeedModel WHERE createdBy = ? ORDER BY publishDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null username binds NULL. In SQL, createdBy = NULL is never true, so the list comes back
    // empty rather than holding all rows.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // Watches only the PublisherFeedModel table. A write through insertPublisherFeed or
    // deletePublisherFeedTable invalidates it, and call runs again while the LiveData is observed.
    // The false argument means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PublisherFeedModel"}, false, new Callable<List<PublisherFeedModel>>() {
      @Override
      public List<PublisherFeedModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlug");
          final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfImagePublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePublicId");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfPrimaryCity = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryCity");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewTime");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfFeedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "feedEntity");
          // The list is presized to the cursor's row count, and rows are added in the ORDER BY
          // order.
          final List<PublisherFeedModel> _result = new ArrayList<PublisherFeedModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PublisherFeedModel _item;
            _item = new PublisherFeedModel();
            final String _tmp;
            // getString returns null for a NULL column, so nullable text round-trips as null.
            _tmp = _cursor.getString(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmp_1);
            final boolean _tmp_2;
            // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
            _item.setLiked(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
            _item.setBookmarked(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfImageSlug);
            _item.setImageSlug(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPlaceholder);
            _item.setPlaceholder(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfImagePublicId);
            _item.setImagePublicId(_tmp_10);
            final ArrayList<String> _tmp_11;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfInterests);
            // Turns the stored interests string back into a list with the inverse of the
            // fromArrayList call used in bind.
            _tmp_11 = __converters.fromString(_tmp_12);
            _item.setInterests(_tmp_11);
            final Long _tmp_13;
            // isNull is tested before getLong because getLong cannot represent NULL. This keeps a
            // missing creation date null instead of turning it into a number.
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _item.setCreationDate(_tmp_13);
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _item.setPublishDate(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfPrimaryCity);
            _item.setPrimaryCity(_tmp_15);
            final String _tmp_16;
            _tmp_16 = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.setVideoUrl(_tmp_16);
            final int _tmp_17;
            // Read as int with no null check, matching the bind side, which always stores a
            // number.
            _tmp_17 = _cursor.getInt(_cursorIndexOfViewTime);
            _item.setViewTime(_tmp_17);
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfAspectRatio);
            _item.setAspectRatio(_tmp_18);
            final String _tmp_20;
            _tmp_20 = _cursor.getString(_cursorIndexOfFeedEntity);
            // Rebuilds the feed entity from its stored string through the converter paired with
            // fromFeedEntity.
            _item.setFeedEntity(__converters.fromStringToFeedEntity(_tmp_20));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, even when a conversion throws. The statement itself is
          // kept for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query has to outlive each individual run, so it is released only when this
        // callable is finalized.
        _statement.release();
      }
    });
  }

  // Returns all bookmarks, newest publish date first. There is no WHERE clause, so the query is
  // acquired with zero arguments.
  @Override
  public LiveData<List<UserBookmarksModel>> getUserBookmarks() {
    final String _sql = "SELECT * FROM UserBookmarksModel ORDER BY publishDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the bookmark table. Writes to the feed table do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserBookmarksModel"}, false, new Callable<List<UserBookmarksModel>>() {
      @Override
      public List<UserBookmarksModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlug");
          final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfImagePublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePublicId");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfPrimaryCity = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryCity");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewTime");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfFeedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "feedEntity");
          final List<UserBookmarksModel> _result = new ArrayList<UserBookmarksModel>(_cursor.getCount());
          // Each row is mapped to a UserBookmarksModel field by field, with the same null handling
          // and converters as the feed reader.
          while(_cursor.moveToNext()) {
            final UserBookmarksModel _item;
            _item = new UserBookmarksModel();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
            _item.setLiked(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
            _item.setBookmarked(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfImageSlug);
            _item.setImageSlug(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPlaceholder);
            _item.setPlaceholder(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfImagePublicId);
            _item.setImagePublicId(_tmp_10);
            final ArrayList<String> _tmp_11;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfInterests);
            _tmp_11 = __converters.fromString(_tmp_12);
            _item.setInterests(_tmp_11);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _item.setCreationDate(_tmp_13);
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _item.setPublishDate(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfPrimaryCity);
            _item.setPrimaryCity(_tmp_15);
            final String _tmp_16;
            _tmp_16 = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.setVideoUrl(_tmp_16);
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfViewTime);
            _item.setViewTime(_tmp_17);
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfAspectRatio);
            _item.setAspectRatio(_tmp_18);
            final String _tmp_20;
            _tmp_20 = _cursor.getString(_cursorIndexOfFeedEntity);
            _item.setFeedEntity(__converters.fromStringToFeedEntity(_tmp_20));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after every run so no cursor leaks between invalidations.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled zero-argument query once the callable is no longer reachable.
        _statement.release();
      }
    });
  }

  // Counts the feed rows created by the given username, synchronously on the calling thread, for
  // example 3 when that user has three stored posts and 0 when there are none.
  @Override
  public int isPublisherFeedExists(@Nullable String username) {
    // COUNT always yields exactly one row, so moveToFirst succeeds here. A null username binds
    // NULL, matches nothing and gives 0.
    final String _sql = "SELECT COUNT (*) FROM PublisherFeedModel WHERE createdBy = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // Checked after binding and before the blocking query, as the insert and delete methods do.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads column 0, the only column the COUNT query returns.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query runs only once, so the pooled statement is released right away, unlike the
      // LiveData reads, which keep theirs.
      _statement.release();
    }
  }

  // Emits the bookmark whose _id matches feedId, or null when there is none. A null feedId binds
  // NULL and therefore never matches.
  @Override
  public LiveData<UserBookmarksModel> getSingleBookmark(@Nullable String feedId) {
    final String _sql = "SELECT * FROM UserBookmarksModel WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    // Watches the bookmark table, so adding, replacing or clearing bookmarks makes this LiveData
    // emit again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserBookmarksModel"}, false, new Callable<UserBookmarksModel>() {
      @Override
      public UserBookmarksModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlug");
          final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfImagePublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePublicId");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfPrimaryCity = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryCity");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewTime");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfFeedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "feedEntity");
          final UserBookmarksModel _result;
          // Only the first row is read. If more than one row matched, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserBookmarksModel();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfId);
            _result.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
            _result.setLiked(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
            _result.setBookmarked(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfImageSlug);
            _result.setImageSlug(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPlaceholder);
            _result.setPlaceholder(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfCreatedBy);
            _result.setCreatedBy(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfImagePublicId);
            _result.setImagePublicId(_tmp_10);
            final ArrayList<String> _tmp_11;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfInterests);
            _tmp_11 = __converters.fromString(_tmp_12);
            _result.setInterests(_tmp_11);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _result.setCreationDate(_tmp_13);
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _result.setPublishDate(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfPrimaryCity);
            _result.setPrimaryCity(_tmp_15);
            final String _tmp_16;
            _tmp_16 = _cursor.getString(_cursorIndexOfVideoUrl);
            _result.setVideoUrl(_tmp_16);
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfViewTime);
            _result.setViewTime(_tmp_17);
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfAspectRatio);
            _result.setAspectRatio(_tmp_18);
            final String _tmp_20;
            _tmp_20 = _cursor.getString(_cursorIndexOfFeedEntity);
            _result.setFeedEntity(__converters.fromStringToFeedEntity(_tmp_20));
          } else {
            // No matching row yields null, which the LiveData passes to observers as its value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound single-row query once the callable is finalized.
        _statement.release();
      }
    });
  }

  // Emits the feed post whose _id matches feedId, or null when there is none, with the same
  // conversions as the list reader.
  @Override
  public LiveData<PublisherFeedModel> getSingleFeed(@Nullable String feedId) {
    final String _sql = "SELECT * FROM PublisherFeedModel WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    // Watches the feed table, so the single post is reread whenever that table changes, including
    // a full clear that turns the value into null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PublisherFeedModel"}, false, new Callable<PublisherFeedModel>() {
      @Override
      public PublisherFeedModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSlug");
          final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfImagePublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePublicId");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfPrimaryCity = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryCity");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewTime");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfFeedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "feedEntity");
          final PublisherFeedModel _result;
          // Maps the first matching row only, and falls through to null when the cursor is empty.
          if(_cursor.moveToFirst()) {
            _result = new PublisherFeedModel();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfId);
            _result.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
            _result.setLiked(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked) != 0;
            _result.setBookmarked(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfImageSlug);
            _result.setImageSlug(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPlaceholder);
            _result.setPlaceholder(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfCreatedBy);
            _result.setCreatedBy(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfImagePublicId);
            _result.setImagePublicId(_tmp_10);
            final ArrayList<String> _tmp_11;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfInterests);
            _tmp_11 = __converters.fromString(_tmp_12);
            _result.setInterests(_tmp_11);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _result.setCreationDate(_tmp_13);
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _result.setPublishDate(_tmp_14);
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfPrimaryCity);
            _result.setPrimaryCity(_tmp_15);
            final String _tmp_16;
            _tmp_16 = _cursor.getString(_cursorIndexOfVideoUrl);
            _result.setVideoUrl(_tmp_16);
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfViewTime);
            _result.setViewTime(_tmp_17);
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfAspectRatio);
            _result.setAspectRatio(_tmp_18);
            final String _tmp_20;
            _tmp_20 = _cursor.getString(_cursorIndexOfFeedEntity);
            _result.setFeedEntity(__converters.fromStringToFeedEntity(_tmp_20));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every run, whether a row was found or not.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is kept for reruns and released only when this callable is finalized.
        _statement.release();
      }
    });
  }
}

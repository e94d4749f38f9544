/*
 * Stores and reads FeedModel rows in a Room database: insert-or-replace one feed, clear the table,
 * count rows, page through feeds newest first, and observe a single feed by _id. One Converters
 * instance serves both directions. On write it turns the interests list and feedEntity into
 * strings, and on read it turns them back. The insert binds values by position in the order of its
 * column list. The paging and single-feed readers repeat the same column-to-setter mapping by
 * name, so a column added to FeedModel must be handled in the insert binder and in both readers.
 */
package app.so.city.models.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.so.city.Converters;
import app.so.city.models.gson.homeFeed.FeedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class FeedDao_Impl implements FeedDao {
  /**
   * Shared by the writer and both readers, so the string form written for interests and feedEntity
   * must be one the same converter can parse back.
   */
  private final Converters converters = new Converters();

  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for one FeedModel; insertFeed uses it inside a
   * transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedModel;

  /**
   * Reused DELETE statement for clearing the whole table, acquired and released per call in
   * deleteFeedTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFeedTable;

  public FeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedModel = new EntityInsertionAdapter<FeedModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts on a unique or primary key replaces the stored
        // row instead of failing, so re-inserting a feed overwrites it.
        return "INSERT OR REPLACE INTO `FeedModel`(`_id`,`title`,`isLiked`,`isBookmarked`,`description`,`imageUrl`,`imageSlug`,`placeholder`,`city`,`createdBy`,`imagePublicId`,`interests`,`creationDate`,`publishDate`,`primaryCity`,`videoUrl`,`viewTime`,`aspectRatio`,`feedEntity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedModel value) {
        // Bind positions are 1-based and follow the column order of the INSERT list, so index 1 is
        // _id and index 19 is feedEntity.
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
        // Booleans are stored as 0 or 1; the readers turn any non-zero value back into true.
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
        // A null result from the converter is bound as SQL NULL, not as a string.
        final String _tmp_2 = converters.fromArrayList(value.getInterests());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        // creationDate and publishDate are nullable Longs, so a missing date is stored as NULL
        // rather than 0.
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
        // viewTime is bound without a null check, so it always has a numeric value.
        stmt.bindLong(17, value.getViewTime());
        if (value.getAspectRatio() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAspectRatio());
        }
        // feedEntity is stored as one string column produced by the converter.
        final String _tmp_3 = converters.fromFeedEntity(value.getFeedEntity());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteFeedTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FeedModel";
        return _query;
      }
    };
  }

  @Override
  public void insertFeed(@NotNull final FeedModel feed) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert in a transaction means a failure rolls it back; endTransaction commits
    // only if setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedModel.insert(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFeedTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeedTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; Room's invalidation then re-runs any LiveData or paged source over
      // FeedModel.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFeedTable.release(_stmt);
    }
  }

  @Override
  public int getFeeds() {
    // Returns a row count, not feed rows.
    final String _sql = "SELECT COUNT (*) FROM FeedModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT always yields one row, so the fallback of 0 is reached only if the cursor is
      // unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot query is released as soon as the cursor closes, unlike the observed queries,
      // which keep theirs until their callable is collected.
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, FeedModel> getMoreFeedsSecond() {
    // Newest first by publishDate; the paging source adds LIMIT and OFFSET around this query to
    // fetch each page.
    final String _sql = "SELECT * FROM FeedModel ORDER BY publishDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory creates a fresh data source each time the previous one is invalidated by a
    // FeedModel write, and every source reuses the same query object.
    return new DataSource.Factory<Integer, FeedModel>() {
      @Override
      public LimitOffsetDataSource<FeedModel> create() {
        // The table name tells Room which writes invalidate this source and trigger a reload of
        // the paged list.
        return new LimitOffsetDataSource<FeedModel>(__db, _statement, false, "FeedModel") {
          @Override
          protected List<FeedModel> convertRows(Cursor cursor) {
            // Indexes are resolved by column name once per page, so SELECT * column order does not
            // matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "isLiked");
            final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "isBookmarked");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            final int _cursorIndexOfImageSlug = CursorUtil.getColumnIndexOrThrow(cursor, "imageSlug");
            final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(cursor, "placeholder");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "createdBy");
            final int _cursorIndexOfImagePublicId = CursorUtil.getColumnIndexOrThrow(cursor, "imagePublicId");
            final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(cursor, "interests");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfPrimaryCity = CursorUtil.getColumnIndexOrThrow(cursor, "primaryCity");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl");
            final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(cursor, "viewTime");
            final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
            final int _cursorIndexOfFeedEntity = CursorUtil.getColumnIndexOrThrow(cursor, "feedEntity");
            // Sized to the page's row count, so the list never grows while rows are added.
            final List<FeedModel> _result = new ArrayList<FeedModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedModel _item;
              _item = new FeedModel();
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfId);
              _item.set_id(_tmp);
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmp_1);
              final boolean _tmp_2;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsLiked);
              // Any non-zero stored value reads as true, matching the 0/1 written by the binder.
              _tmp_2 = _tmp_3 != 0;
              _item.setLiked(_tmp_2);
              final boolean _tmp_4;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmp_4 = _tmp_5 != 0;
              _item.setBookmarked(_tmp_4);
              final String _tmp_6;
              _tmp_6 = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmp_6);
              final String _tmp_7;
              _tmp_7 = cursor.getString(_cursorIndexOfImageUrl);
              _item.setImageUrl(_tmp_7);
              final String _tmp_8;
              _tmp_8 = cursor.getString(_cursorIndexOfImageSlug);
              _item.setImageSlug(_tmp_8);
              final String _tmp_9;
              _tmp_9 = cursor.getString(_cursorIndexOfPlaceholder);
              _item.setPlaceholder(_tmp_9);
              final String _tmp_10;
              _tmp_10 = cursor.getString(_cursorIndexOfCity);
              _item.setCity(_tmp_10);
              final String _tmp_11;
              _tmp_11 = cursor.getString(_cursorIndexOfCreatedBy);
              _item.setCreatedBy(_tmp_11);
              final String _tmp_12;
              _tmp_12 = cursor.getString(_cursorIndexOfImagePublicId);
              _item.setImagePublicId(_tmp_12);
              final String _tmp_13;
              _tmp_13 = cursor.getString(_cursorIndexOfInterests);
              // The converter turns the stored interests string back into a list and is the
              // inverse of fromArrayList on write.
              _item.setInterests(converters.fromString(_tmp_13));
              final Long _tmp_15;
              // getLong would return 0 for NULL, so the null check keeps a missing date null
              // instead of turning it into 0.
              if (cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = cursor.getLong(_cursorIndexOfCreationDate);
              }
              _item.setCreationDate(_tmp_15);
              final Long _tmp_16;
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmp_16);
              final String _tmp_17;
              _tmp_17 = cursor.getString(_cursorIndexOfPrimaryCity);
              _item.setPrimaryCity(_tmp_17);
              final String _tmp_18;
              _tmp_18 = cursor.getString(_cursorIndexOfVideoUrl);
              _item.setVideoUrl(_tmp_18);
              final int _tmp_19;
              // viewTime is read as an int, so a NULL stored value would come back as 0.
              _tmp_19 = cursor.getInt(_cursorIndexOfViewTime);
              _item.setViewTime(_tmp_19);
              final String _tmp_20;
              _tmp_20 = cursor.getString(_cursorIndexOfAspectRatio);
              _item.setAspectRatio(_tmp_20);
              final String _tmp_21;
              _tmp_21 = cursor.getString(_cursorIndexOfFeedEntity);
              // Rebuilds the feedEntity object from its stored string with the converter's
              // inverse.
              _item.setFeedEntity(converters.fromStringToFeedEntity(_tmp_21));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<FeedModel> getSingleFeed(@Nullable final String id) {
    final String _sql = "SELECT * FROM FeedModel WHERE _id = ?";
    // The query has one argument slot, and it is bound once here; every later re-run reuses that
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and _id = NULL never matches in SQL, so the LiveData then emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Re-queries after each write to FeedModel, so the observed feed reflects likes, bookmarks or
    // deletion as they happen.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FeedModel"}, false, new Callable<FeedModel>() {
      @Override
      public FeedModel call() throws Exception {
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
          final FeedModel _result;
          // Only the first row is read; if _id ever matched more than one row, the others would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new FeedModel();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfId);
            _result.set_id(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmp_1);
            final boolean _tmp_2;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLiked);
            _tmp_2 = _tmp_3 != 0;
            _result.setLiked(_tmp_2);
            final boolean _tmp_4;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _tmp_4 = _tmp_5 != 0;
            _result.setBookmarked(_tmp_4);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfImageSlug);
            _result.setImageSlug(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfPlaceholder);
            _result.setPlaceholder(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfCreatedBy);
            _result.setCreatedBy(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImagePublicId);
            _result.setImagePublicId(_tmp_12);
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfInterests);
            _result.setInterests(converters.fromString(_tmp_13));
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _result.setCreationDate(_tmp_15);
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _result.setPublishDate(_tmp_16);
            final String _tmp_17;
            _tmp_17 = _cursor.getString(_cursorIndexOfPrimaryCity);
            _result.setPrimaryCity(_tmp_17);
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfVideoUrl);
            _result.setVideoUrl(_tmp_18);
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfViewTime);
            _result.setViewTime(_tmp_19);
            final String _tmp_20;
            _tmp_20 = _cursor.getString(_cursorIndexOfAspectRatio);
            _result.setAspectRatio(_tmp_20);
            final String _tmp_21;
            _tmp_21 = _cursor.getString(_cursorIndexOfFeedEntity);
            _result.setFeedEntity(converters.fromStringToFeedEntity(_tmp_21));
          } else {
            // No matching row yields null, so observers must handle a null value, for example
            // after the feed is deleted.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only once the callable is collected, because each re-run of
        // the LiveData needs the bound statement.
        _statement.release();
      }
    });
  }
}

/*
 * Caches publisher profiles in the PublisherModel table and keeps a follower counter for each
 * username. Writes run at once in their own transaction: one replaces a whole profile on a key
 * conflict, and two add or subtract one from followedByListLength. Each write reuses a shared
 * compiled statement. Reads come in two kinds: LiveData queries for one publisher or for all
 * publishers, which rerun whenever PublisherModel changes, and blocking one-shot queries for a
 * match count and a display name. Every keyed lookup filters by username, not by _id.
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

import app.so.city.models.gson.publisher.PublisherModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublisherDao_Impl implements PublisherDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PublisherModel> __insertionAdapterOfPublisherModel;

  /**
   * Compiled UPDATE statements shared across calls, one per direction; each call acquires one and
   * releases it after its transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncreaseFollowCount;

  private final SharedSQLiteStatement __preparedStmtOfDecreaseFollowCount;

  public PublisherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublisherModel = new EntityInsertionAdapter<PublisherModel>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders in this fixed column order, and bind() must fill positions 1 to 14
        // in the same order; a row that conflicts on a primary or unique key is replaced whole, so
        // all three counters take the values held in the model.
        return "INSERT OR REPLACE INTO `PublisherModel`(`_id`,`blogUrl`,`description`,`displayName`,`facebookUrl`,`instagramUrl`,`cloudProfile`,`cloudCover`,`twitterUrl`,`defaultCity`,`username`,`followingListLength`,`followedByListLength`,`postCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublisherModel value) {
        // Each of the eleven text columns binds SQL NULL when its getter returns null, so absent
        // profile fields are stored as NULL, not as empty strings.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getBlogUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlogUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getFacebookUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFacebookUrl());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInstagramUrl());
        }
        if (value.getCloudProfile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCloudProfile());
        }
        if (value.getCloudCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCloudCover());
        }
        if (value.getTwitterUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTwitterUrl());
        }
        if (value.getDefaultCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDefaultCity());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUsername());
        }
        // The three counters are primitives with no null case; they are bound as 64-bit integers
        // and read back later with getInt.
        stmt.bindLong(12, value.getFollowingListLength());
        stmt.bindLong(13, value.getFollowedByListLength());
        stmt.bindLong(14, value.getPostCount());
      }
    };
    this.__preparedStmtOfIncreaseFollowCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens inside SQL in one statement rather than as a read, add and
        // re-insert; for example, 41 becomes 42. If no row has this username nothing changes, and
        // if several rows share it, each one is incremented.
        final String _query = "UPDATE PublisherModel SET followedByListLength= followedByListLength+1 WHERE username=?";
        return _query;
      }
    };
    this.__preparedStmtOfDecreaseFollowCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Mirror of the increase: a count of 42 becomes 41 on every row with this username.
        final String _query = "UPDATE PublisherModel SET followedByListLength= followedByListLength-1 WHERE username=?";
        return _query;
      }
    };
  }

  /**
   * Saves the full profile in its own transaction; because the statement replaces on conflict,
   * saving again with a colliding key updates the stored profile instead of adding a second row.
   */
  @Override
  public void insertPublisher(@NotNull final PublisherModel publisher) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPublisherModel.insert(publisher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void increaseFollowCount(@Nullable final String username) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and before the transaction; the finally block releases it after
    // endTransaction, so the next caller can reuse it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseFollowCount.acquire();
    int _argIndex = 1;
    // A null username binds NULL, which 'username=?' never matches, so the call updates no rows.
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncreaseFollowCount.release(_stmt);
    }
  }

  @Override
  public void decreaseFollowCount(@Nullable final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseFollowCount.acquire();
    int _argIndex = 1;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecreaseFollowCount.release(_stmt);
    }
  }

  @Override
  public LiveData<PublisherModel> getSinglePublisher(@Nullable final String username) {
    // Matches by username, not by _id; if several rows share a username, only the first row the
    // cursor returns is mapped.
    final String _sql = "SELECT * FROM PublisherModel WHERE username=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // Any write to PublisherModel, including the follow-count updates above, reruns this query
    // while the LiveData is observed, so an observer sees the new follower count after
    // increaseFollowCount.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PublisherModel"}, false, new Callable<PublisherModel>() {
      @Override
      protected void finalize() {
        // The query stays bound for as long as the LiveData lives and returns to Room's pool only
        // when this callable is garbage-collected.
        _statement.release();
      }

      @Override
      public PublisherModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are found by name on each run and throw if a column is missing, so
          // the mapping does not depend on the table's column order under SELECT *.
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfBlogUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "blogUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
          final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
          final int _cursorIndexOfCloudProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudProfile");
          final int _cursorIndexOfCloudCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudCover");
          final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
          final int _cursorIndexOfDefaultCity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCity");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfFollowingListLength = CursorUtil.getColumnIndexOrThrow(_cursor, "followingListLength");
          final int _cursorIndexOfFollowedByListLength = CursorUtil.getColumnIndexOrThrow(_cursor, "followedByListLength");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
          final PublisherModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmp_id;
            _tmp_id = _cursor.getString(_cursorIndexOf_id);
            final String _tmpBlogUrl;
            _tmpBlogUrl = _cursor.getString(_cursorIndexOfBlogUrl);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFacebookUrl;
            _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
            final String _tmpInstagramUrl;
            _tmpInstagramUrl = _cursor.getString(_cursorIndexOfInstagramUrl);
            final String _tmpCloudProfile;
            _tmpCloudProfile = _cursor.getString(_cursorIndexOfCloudProfile);
            final String _tmpCloudCover;
            _tmpCloudCover = _cursor.getString(_cursorIndexOfCloudCover);
            final String _tmpTwitterUrl;
            _tmpTwitterUrl = _cursor.getString(_cursorIndexOfTwitterUrl);
            final String _tmpDefaultCity;
            _tmpDefaultCity = _cursor.getString(_cursorIndexOfDefaultCity);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final int _tmpFollowingListLength;
            // Stored counts are read back as int, and text columns holding NULL come back as null
            // strings.
            _tmpFollowingListLength = _cursor.getInt(_cursorIndexOfFollowingListLength);
            final int _tmpFollowedByListLength;
            _tmpFollowedByListLength = _cursor.getInt(_cursorIndexOfFollowedByListLength);
            final int _tmpPostCount;
            _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
            _result = new PublisherModel(_tmp_id,_tmpBlogUrl,_tmpDescription,_tmpDisplayName,_tmpFacebookUrl,_tmpInstagramUrl,_tmpCloudProfile,_tmpCloudCover,_tmpTwitterUrl,_tmpDefaultCity,_tmpUsername,_tmpFollowingListLength,_tmpFollowedByListLength,_tmpPostCount);
          } else {
            // No matching row, for example an unknown or null username, yields a null emission
            // rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public int isPublisherExists(@Nullable final String username) {
    // Returns how many rows carry this username, not a boolean: 0 means none, and a value above 1
    // means the username appears more than once.
    final String _sql = "SELECT COUNT (*) FROM PublisherModel WHERE username=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // Unlike the LiveData readers, this runs the query at once on the caller's thread and blocks
    // until it finishes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) without GROUP BY always yields exactly one row, so moveToFirst succeeds and
        // column 0 holds the count; the 0 fallback is reached only if the cursor is empty.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // As a one-shot query, it returns its statement to the pool as soon as the cursor is closed,
      // unlike the LiveData readers that keep theirs.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PublisherModel>> getAllPublisher() {
    final String _sql = "SELECT * FROM PublisherModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole table is reread after any PublisherModel change, so a single follower-count update
    // rebuilds every PublisherModel in the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PublisherModel"}, false, new Callable<List<PublisherModel>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PublisherModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfBlogUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "blogUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
          final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
          final int _cursorIndexOfCloudProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudProfile");
          final int _cursorIndexOfCloudCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudCover");
          final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
          final int _cursorIndexOfDefaultCity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCity");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfFollowingListLength = CursorUtil.getColumnIndexOrThrow(_cursor, "followingListLength");
          final int _cursorIndexOfFollowedByListLength = CursorUtil.getColumnIndexOrThrow(_cursor, "followedByListLength");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
          // Sized from the row count up front; an empty table yields an empty list, never null.
          final List<PublisherModel> _result = new ArrayList<PublisherModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in
          // whatever order SQLite returns them, since the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final PublisherModel _item;
            final String _tmp_id;
            _tmp_id = _cursor.getString(_cursorIndexOf_id);
            final String _tmpBlogUrl;
            _tmpBlogUrl = _cursor.getString(_cursorIndexOfBlogUrl);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFacebookUrl;
            _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
            final String _tmpInstagramUrl;
            _tmpInstagramUrl = _cursor.getString(_cursorIndexOfInstagramUrl);
            final String _tmpCloudProfile;
            _tmpCloudProfile = _cursor.getString(_cursorIndexOfCloudProfile);
            final String _tmpCloudCover;
            _tmpCloudCover = _cursor.getString(_cursorIndexOfCloudCover);
            final String _tmpTwitterUrl;
            _tmpTwitterUrl = _cursor.getString(_cursorIndexOfTwitterUrl);
            final String _tmpDefaultCity;
            _tmpDefaultCity = _cursor.getString(_cursorIndexOfDefaultCity);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final int _tmpFollowingListLength;
            _tmpFollowingListLength = _cursor.getInt(_cursorIndexOfFollowingListLength);
            final int _tmpFollowedByListLength;
            _tmpFollowedByListLength = _cursor.getInt(_cursorIndexOfFollowedByListLength);
            final int _tmpPostCount;
            _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
            _item = new PublisherModel(_tmp_id,_tmpBlogUrl,_tmpDescription,_tmpDisplayName,_tmpFacebookUrl,_tmpInstagramUrl,_tmpCloudProfile,_tmpCloudCover,_tmpTwitterUrl,_tmpDefaultCity,_tmpUsername,_tmpFollowingListLength,_tmpFollowedByListLength,_tmpPostCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public String getDisplayName(@Nullable final String username) {
    final String _sql = "SELECT displayName FROM PublisherModel WHERE username=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Null comes back in two cases, no matching row or a matching row whose displayName is
        // NULL, and the result alone does not tell them apart.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads user profile rows in the Room table UserModel through a RoomDatabase. The
 * constructor builds one insertion adapter and eight reusable update statements, all tied to the
 * same database. Each write binds its values and runs inside its own transaction. None of the nine
 * update queries has a WHERE clause, so each one rewrites its column in every row of the table.
 * Reads come in two forms: getUserName runs a blocking query, while getUser and getUserInterests
 * return LiveData that reruns its query whenever Room's invalidation tracker reports a change to
 * UserModel. The interests list passes through the shared Converters instance in both directions,
 * becoming text when written and a list again when read.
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
import app.so.city.models.gson.login.UserModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and reuses it, binding each UserModel field to its column by position
   * for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserModel;

  /**
   * Each SharedSQLiteStatement below compiles its query when first acquired and hands the same
   * compiled statement to later callers once it has been released. If another caller still holds
   * it, acquire returns a fresh one instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTwitterUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFacebookUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBlogUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateInstaUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBio;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCoverPicture;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePofilePicture;

  /**
   * Used in three places: by the insert binding, by updateInterests and by the getUser mapping.
   * Because the same instance does both conversions, the stored text and the list read back stay
   * in one format.
   */
  private final Converters __converters = new Converters();

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      public String createQuery() {
        // The 16 placeholders follow the column list, and bind below must fill positions 1 to 16
        // in the same order. With OR REPLACE, a row that conflicts on a key or unique column is
        // deleted and the new row is inserted, instead of the insert failing.
        return "INSERT OR REPLACE INTO `UserModel`(`username`,`email`,`existing`,`facebookUrl`,`instagramUrl`,`twitterUrl`,`description`,`isPublisher`,`blogUrl`,`cloudProfile`,`cloudCover`,`joinedSince`,`displayName`,`isProPicChanged`,`isCoverPicChanged`,`interests`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The string and long bind calls are not given null, so every nullable getter is checked
      // first and a null field is stored as NULL through bindNull.
      public void bind(SupportSQLiteStatement __stmt, UserModel value) {
        if (value.getUsername() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindString(1, value.getUsername());
        }
        if (value.getEmail() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.getEmail());
        }
        if (value.getExisting() == null) {
          __stmt.bindNull(3);
        } else {
          // getExisting can be null, so it is unboxed only after the null check. getUser mirrors
          // this by reading the column back as a nullable Integer.
          __stmt.bindLong(3, value.getExisting());
        }
        if (value.getFacebookUrl() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getFacebookUrl());
        }
        if (value.getInstagramUrl() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getInstagramUrl());
        }
        if (value.getTwitterUrl() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getTwitterUrl());
        }
        if (value.getDescription() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getDescription());
        }
        // isPublisher is bound with no null branch, unlike the fields around it.
        __stmt.bindLong(8, value.isPublisher());
        if (value.getBlogUrl() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getBlogUrl());
        }
        if (value.getCloudProfile() == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindString(10, value.getCloudProfile());
        }
        if (value.getCloudCover() == null) {
          __stmt.bindNull(11);
        } else {
          __stmt.bindString(11, value.getCloudCover());
        }
        if (value.getJoinedSince() == null) {
          __stmt.bindNull(12);
        } else {
          __stmt.bindString(12, value.getJoinedSince());
        }
        if (value.getDisplayName() == null) {
          __stmt.bindNull(13);
        } else {
          __stmt.bindString(13, value.getDisplayName());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        // getUser turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.isProPicChanged() ? 1 : 0;
        __stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCoverPicChanged() ? 1 : 0;
        __stmt.bindLong(15, _tmp_1);
        final String _tmp_2;
        // If the converter returns null, column 16 is bound as NULL rather than as text.
        _tmp_2 = __converters.fromArrayList(value.getInterests());
        if (_tmp_2 == null) {
          __stmt.bindNull(16);
        } else {
          __stmt.bindString(16, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfUpdateTwitterUrl = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET twitterUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFacebookUrl = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET facebookUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBlogUrl = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET blogUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInstaUrl = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET instagramUrl = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBio = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET description = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDisplayName = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET displayName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoverPicture = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The missing space before "=" is still valid SQL and sets cloudCover like the other
        // single-column updates.
        String _query = "UPDATE UserModel SET cloudCover= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePofilePicture = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "UPDATE UserModel SET cloudProfile = ?";
        return _query;
      }
    };
  }

  /**
   * Wraps a single insert in a transaction. If insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls the write back.
   */
  @Override
  public void addUser(@NotNull final UserModel user) {
    // Checks that this blocking call is not made from inside Room's suspending (coroutine)
    // transaction. Each write and read here makes this check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserModel.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement, binds the only placeholder at index 1, runs it in a transaction
   * and releases it. Passing null stores NULL and clears twitterUrl in every row. The remaining
   * single-column updates follow the same sequence.
   */
  @Override
  public void updateTwitterUrl(@Nullable final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTwitterUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    // The argument is bound before the transaction opens. Only execution and the commit decision
    // sit inside the try block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, inside finally, so the compiled statement goes back
      // for reuse even when the update throws. Skipping it would make each later acquire compile a
      // new statement.
      __preparedStmtOfUpdateTwitterUrl.release(_stmt);
    }
  }

  /**
   * Same sequence as updateTwitterUrl, writing facebookUrl in every row; null clears it.
   */
  @Override
  public void updateFacebookUrl(@Nullable final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFacebookUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFacebookUrl.release(_stmt);
    }
  }

  @Override
  public void updateBlogUrl(@Nullable final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlogUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBlogUrl.release(_stmt);
    }
  }

  /**
   * Writes the instagramUrl column, not a column named after the method.
   */
  @Override
  public void updateInstaUrl(@Nullable final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInstaUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInstaUrl.release(_stmt);
    }
  }

  /**
   * Writes the bio into the description column, which getUser returns as the model's description.
   */
  @Override
  public void updateBio(@Nullable final String bio) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBio.acquire();
    int _argIndex = 1;
    if (bio == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bio);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBio.release(_stmt);
    }
  }

  @Override
  public void updateDisplayName(@Nullable final String displayName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayName.acquire();
    int _argIndex = 1;
    if (displayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDisplayName.release(_stmt);
    }
  }

  @Override
  public void updateCoverPicture(@Nullable final String cover) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoverPicture.acquire();
    int _argIndex = 1;
    if (cover == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cover);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoverPicture.release(_stmt);
    }
  }

  /**
   * Writes cloudProfile in every row through the acquire, bind, transact and release sequence.
   */
  @Override
  public void updatePofilePicture(@Nullable final String profile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePofilePicture.acquire();
    int _argIndex = 1;
    if (profile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profile);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePofilePicture.release(_stmt);
    }
  }

  /**
   * Unlike the other updates, this compiles a new statement from the SQL text on every call
   * instead of using a shared, pooled one.
   */
  @Override
  public void updateInterests(@NotNull final ArrayList<String> interests) {
    __db.assertNotSuspendingTransaction();
    // The list is stored as one JSON text value through Converters, bound to a single placeholder.
    final String _sql = "UPDATE UserModel SET interests = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // A null result from the converter clears the interests column through bindNull.
    final String _tmp = __converters.fromArrayList(interests);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs on the calling thread and returns the username of the first row the cursor yields. It
   * returns null both when the table is empty and when that username is NULL, so callers cannot
   * tell those two cases apart.
   */
  @Override
  public String getUserName() {
    final String _sql = "SELECT username FROM UserModel";
    // Takes a zero-argument query object from Room's pool. The finally block returns it to the
    // pool together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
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

  /**
   * The query object is acquired once here and reused each time the LiveData reruns call. It goes
   * back to the pool only in finalize, not after each run.
   */
  @Override
  public LiveData<UserModel> getUser() {
    final String _sql = "SELECT * FROM UserModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing the table name "UserModel" means any write through this class, such as addUser or
    // an update method, marks the data stale and makes active observers receive a fresh UserModel.
    // The false argument marks the query as not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserModel"},false,new Callable<UserModel>() {
      @Override
      public UserModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name, so the order of columns returned by SELECT *
          // does not matter. A missing column makes the lookup throw instead of returning a wrong
          // field.
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfExisting = CursorUtil.getColumnIndexOrThrow(_cursor, "existing");
          final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
          final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
          final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublisher");
          final int _cursorIndexOfBlogUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "blogUrl");
          final int _cursorIndexOfCloudProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudProfile");
          final int _cursorIndexOfCloudCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudCover");
          final int _cursorIndexOfJoinedSince = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedSince");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsProPicChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "isProPicChanged");
          final int _cursorIndexOfIsCoverPicChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoverPicChanged");
          final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
          final UserModel _result;
          // Only the first row is mapped. An empty table delivers null to observers rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            // The null check keeps a NULL in existing as null. Without it, getInt would be used
            // and the model could not tell a stored NULL apart from a stored number.
            final Integer _tmpExisting;
            if (_cursor.isNull(_cursorIndexOfExisting)) {
              _tmpExisting = null;
            } else {
              _tmpExisting = _cursor.getInt(_cursorIndexOfExisting);
            }
            final String _tmpFacebookUrl;
            _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
            final String _tmpInstagramUrl;
            _tmpInstagramUrl = _cursor.getString(_cursorIndexOfInstagramUrl);
            final String _tmpTwitterUrl;
            _tmpTwitterUrl = _cursor.getString(_cursorIndexOfTwitterUrl);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpIsPublisher;
            // Read with no null check, so no separate null state is kept for isPublisher.
            _tmpIsPublisher = _cursor.getInt(_cursorIndexOfIsPublisher);
            final String _tmpBlogUrl;
            _tmpBlogUrl = _cursor.getString(_cursorIndexOfBlogUrl);
            final String _tmpCloudProfile;
            _tmpCloudProfile = _cursor.getString(_cursorIndexOfCloudProfile);
            final String _tmpCloudCover;
            _tmpCloudCover = _cursor.getString(_cursorIndexOfCloudCover);
            final String _tmpJoinedSince;
            _tmpJoinedSince = _cursor.getString(_cursorIndexOfJoinedSince);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final boolean _tmpIsProPicChanged;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsProPicChanged);
            // Reverses the 1/0 encoding from the insert: 1 gives true, 0 gives false, and any
            // other nonzero value, such as 2, also gives true.
            _tmpIsProPicChanged = _tmp != 0;
            final boolean _tmpIsCoverPicChanged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoverPicChanged);
            _tmpIsCoverPicChanged = _tmp_1 != 0;
            final ArrayList<String> _tmpInterests;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfInterests);
            // The stored text is turned back into an ArrayList by the same Converters used when
            // writing, and the result is passed to the UserModel constructor unchanged.
            _tmpInterests = __converters.fromString(_tmp_2);
            _result = new UserModel(_tmpUsername,_tmpEmail,_tmpExisting,_tmpFacebookUrl,_tmpInstagramUrl,_tmpTwitterUrl,_tmpDescription,_tmpIsPublisher,_tmpBlogUrl,_tmpCloudProfile,_tmpCloudCover,_tmpJoinedSince,_tmpDisplayName,_tmpIsProPicChanged,_tmpIsCoverPicChanged,_tmpInterests);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected. Until then, the query
      // stays held for as long as the LiveData can still rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the interests column as raw stored text, not as a list; callers must convert it
   * themselves. Like getUser, it reruns whenever UserModel is invalidated.
   */
  @Override
  public LiveData<String> getUserInterests() {
    final String _sql = "SELECT interests FROM UserModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserModel"},false,new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          // Gives null when the table has no rows or when the first row's interests column is
          // NULL.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

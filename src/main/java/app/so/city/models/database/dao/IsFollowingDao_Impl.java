/*
 * Keeps the usernames the user follows in FollowingListModel and answers whether one is present.
 * Writes go through a reusable insert adapter or a shared DELETE, each inside its own transaction.
 * isFollowing gives LiveData recomputed after every change to the table, while isFollowingSync
 * counts once and returns. A follow or unfollow written here therefore reaches every active
 * isFollowing observer.
 */
package app.so.city.models.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.so.city.models.gson.FollowingListModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

/**
 * Room DAO implementation for the FollowingListModel table. A null row passed to insertFollowing is
 * ignored.
 */
@SuppressWarnings("unchecked")
public final class IsFollowingDao_Impl implements IsFollowingDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and rebound for each insert; the OR REPLACE clause settles a key conflict by
   * replacing the old row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFollowingListModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IsFollowingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowingListModel = new EntityInsertionAdapter<FollowingListModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FollowingListModel`(`username`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowingListModel value) {
        // A null username is bound as SQL NULL rather than passed to bindString.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FollowingListModel WHERE username = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFollowing(@Nullable final FollowingListModel following) {
    if (following == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    // Begins a transaction for the single insert; without setTransactionSuccessful, endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowingListModel.insert(following);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@Nullable final String username) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared DELETE and hands it back in finally, after endTransaction, whether or not
    // the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null username binds NULL, and username = NULL matches no row, so the delete removes
    // nothing.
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
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> isFollowing(@Nullable final String username) {
    final String _sql = "SELECT 1 FROM FollowingListModel WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // For example, after insertFollowing for "user1", the table change reruns this callable, a row
    // is found and observers of isFollowing("user1") receive 1.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FollowingListModel"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // No row means not followed, delivered as null rather than 0.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until the callable is collected, since every rerun reuses the bound username.
        _statement.release();
      }
    });
  }

  @Override
  public int isFollowingSync(@Nullable final String username) {
    final String _sql = "SELECT COUNT(*) FROM FollowingListModel WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // Blocks the calling thread for one query; the database allows this on the main thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) produces one row even with no match, so a username that is not followed reads 0
      // from that row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because, unlike the LiveData read, nothing reruns this statement.
      _statement.release();
    }
  }
}

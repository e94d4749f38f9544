/*
 * Stores and queries bookmarked ids in BookmarkedListModel. insertBookmarked and delete each run
 * one write in a transaction. isBookmarked returns LiveData that Room reruns after each change to
 * the table, and isBookmarkedSync counts matches once on the calling thread. A bookmark toggle
 * written here therefore reaches active isBookmarked observers without further calls.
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

import app.so.city.models.gson.BookmarkedListModel;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

/**
 * Room DAO implementation for the BookmarkedListModel table. A null row passed to insertBookmarked is
 * ignored.
 */
@SuppressWarnings("unchecked")
public final class IsBookmarkedDao_Impl implements IsBookmarkedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBookmarkedListModel;

  /**
   * One compiled DELETE that delete borrows with acquire and hands back with release, so repeated
   * calls reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IsBookmarkedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkedListModel = new EntityInsertionAdapter<BookmarkedListModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BookmarkedListModel`(`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkedListModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookmarkedListModel WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertBookmarked(@Nullable final BookmarkedListModel bookmarked) {
    // Returns before the thread check and the transaction, so a null row opens nothing and writes
    // nothing.
    if (bookmarked == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkedListModel.insert(bookmarked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@Nullable final String id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound after acquire and before the transaction. release runs in finally after
    // endTransaction, so the statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
  public LiveData<Integer> isBookmarked(@Nullable final String id) {
    final String _sql = "SELECT 1 FROM BookmarkedListModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // For example, with "a1" stored the callable returns 1. After delete("a1"), the table change
    // reruns it, no row comes back and observers get null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BookmarkedListModel"}, false, new Callable<Integer>() {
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
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound to the id until the callable is collected, because each rerun
        // needs it.
        _statement.release();
      }
    });
  }

  @Override
  public int isBookmarkedSync(@Nullable final String id) {
    final String _sql = "SELECT COUNT(*) FROM BookmarkedListModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs once on the calling thread with no LiveData, so the statement is released straight
    // after, in finally.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, giving 0. A null id also gives 0,
      // since id = NULL matches nothing.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

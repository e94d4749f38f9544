/*
 * Trims the cached feed and article tables in a Room database. limitFeedDatabase deletes every
 * FeedModel row outside the 20 newest by publishDate. getAllEntityIdToBeKept observes the titles
 * of those same 20 rows and re-runs whenever FeedModel changes. limitArticleDatabase deletes
 * ArticleModel rows whose title is absent from the list it is given. Titles are the key that the
 * observed list and the article delete have in common.
 */
package app.so.city.models.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class ClearCacheDao_Impl implements ClearCacheDao {
  private final RoomDatabase __db;

  /**
   * One compiled DELETE statement, reused across calls; each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfLimitFeedDatabase;

  public ClearCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfLimitFeedDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery keeps the 20 rows with the largest publishDate; everything else is deleted,
        // so with 35 rows, 15 go.
        final String _query = "DELETE FROM FeedModel where _id NOT IN (SELECT _id from FeedModel ORDER BY publishDate DESC LIMIT 20)";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<String>> getAllEntityIdToBeKept() {
    // Selects the same 20 newest rows that the feed trim keeps, but returns their titles rather
    // than their ids.
    final String _sql = "SELECT title FROM FeedModel where _id IN (SELECT _id from FeedModel ORDER BY publishDate DESC LIMIT 20)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs on a background thread each time Room reports a write to FeedModel, so
    // observers see the list as it is after every change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FeedModel"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query stays with the callable for repeated runs and is returned to Room's
        // pool only when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void limitArticleDatabase(@Nullable List<String> id) {
    // Room rejects a blocking call made from inside a coroutine transaction on the wrong thread.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ArticleModel where title NOT IN (");
    // id must be non-null here, because its size is read directly to size the placeholder list.
    final int _inputSize = id.size();
    // Writes one "?" per list entry, so a list of three titles yields NOT IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : id) {
      if (_item == null) {
        // A null entry makes NOT IN evaluate to NULL for every row under SQL rules, so nothing is
        // deleted.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void limitFeedDatabase() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLimitFeedDatabase.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement in the finally block so it is released even when the delete
      // throws.
      __preparedStmtOfLimitFeedDatabase.release(_stmt);
    }
  }
}

/*
 * Empties six tables through Room: UserModel, FollowingListModel, LikedListModel,
 * BookmarkedListModel, UserBookmarksModel and FeedModel. Each table has its own shared statement,
 * compiled in the constructor, and each delete method runs that statement in its own transaction.
 * The methods share no transaction, so the deleteAll extension commits each table separately. If
 * one call fails partway through, the earlier tables stay emptied and the later ones keep their
 * rows.
 */
package app.so.city.models.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation for LogoutDao: each method empties one of the user's tables.
 */
@SuppressWarnings("unchecked")
public final class LogoutDao_Impl implements LogoutDao {
  private final RoomDatabase __db;

  /**
   * One SharedSQLiteStatement per table. Room reuses the compiled statement when it is free and
   * compiles a fresh one while another call holds it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFollowing;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLiked;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarked;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFeeds;

  public LogoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // None of these queries takes an argument, so nothing is bound before execution.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFollowing = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FollowingListModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLiked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LikedListModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookmarkedListModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserBookmarksModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFeeds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FeedModel";
        return _query;
      }
    };
  }

  @Override
  public void deleteUser() {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs
    // before acquire, so a failed check leaves no statement held.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. An already empty table gives zero affected rows and no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both steps sit in finally, with endTransaction before release. The transaction is closed
      // and the statement returned even if the delete throws, and without setTransactionSuccessful
      // the delete is rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteFollowing() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFollowing.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFollowing.release(_stmt);
    }
  }

  @Override
  public void deleteLiked() {
    // This is the table that IsLikedDao_Impl reads, so live isLiked observers are re-queried and
    // then emit null.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLiked.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLiked.release(_stmt);
    }
  }

  @Override
  public void deleteBookmarked() {
    // BookmarkedListModel and UserBookmarksModel are separate tables, so deleteBookmarked and
    // deleteBookmarks each clear only their own table.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarked.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarked.release(_stmt);
    }
  }

  @Override
  public void deleteBookmarks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookmarks.release(_stmt);
    }
  }

  @Override
  public void deleteFeeds() {
    // FeedModel is the last of the six. PublisherModel, PublisherFeedModel, ListingDetails and
    // ListingImages are not cleared by this class.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeeds.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFeeds.release(_stmt);
    }
  }
}

/*
 * Writes ArticleModel rows and reads them back for the ArticleDetailDao queries. insertArticle
 * binds each field of the model to the matching placeholder of one INSERT OR REPLACE inside a
 * transaction. Each of the two reads binds the id once and hands Room a Callable, which reruns
 * that same statement whenever the ArticleModel table changes while the LiveData is observed. The
 * reads rebuild list fields with Converters, the same class the insert used, so the JSON text
 * turns back into the stored lists.
 */
package app.so.city.models.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.so.city.Converters;
import app.so.city.models.gson.homeFeed.ArticleEntry;
import app.so.city.models.gson.homeFeed.ArticleModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room DAO implementation for the ArticleModel table. Cities, categories and articleEntries are
 * stored as text through Converters, and the nullable booleans as 1, 0 or NULL.
 */
@SuppressWarnings("unchecked")
public final class ArticleDetailDao_Impl implements ArticleDetailDao {
  /**
   * The database every statement here runs against; it also provides the transactions and the
   * invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert statement once and rebinds it for each article passed to insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfArticleModel;

  /**
   * Its own Converters instance, used by the insert and by the read callables.
   */
  private final Converters __converters = new Converters();

  public ArticleDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleModel = new EntityInsertionAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbers used in bind: _id is 1 and articleEntries
        // is 22. A new column needs both an entry here and a matching bind index.
        return "INSERT OR REPLACE INTO `ArticleModel`(`_id`,`title`,`metaDescription`,`metaImage`,`introduction`,`imageUrl`,`placeholder`,`articleType`,`publishDate`,`viewCount`,`estimatedTime`,`cities`,`categories`,`createdBy`,`linksToListings`,`published`,`creationDate`,`imageCreditName`,`creditLink`,`leftImageCreditName`,`leftCreditLink`,`articleEntries`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        // Each nullable field binds SQL NULL when absent instead of calling bindString, which does
        // not accept null.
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
        if (value.getMetaDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMetaDescription());
        }
        if (value.getMetaImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMetaImage());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIntroduction());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceholder());
        }
        if (value.getArticleType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArticleType());
        }
        // publishDate and creationDate are whole numbers stored with bindLong; viewCount below is
        // bound as a double.
        if (value.getPublishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPublishDate());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getViewCount());
        }
        if (value.getEstimatedTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEstimatedTime());
        }
        // cities and categories go in as JSON text. A null list stays a NULL column, while an
        // empty list becomes the text [].
        final String _tmp_12 = __converters.fromArrayList(value.getCities());
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = __converters.fromArrayList(value.getCategories());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatedBy());
        }
        // The read side treats any non-zero integer as true and keeps NULL as null, so true, false
        // and unset each come back unchanged.
        final Integer _tmp_15 = value.getLinksToListings() == null ? null : (value.getLinksToListings() ? 1 : 0);
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_15);
        }
        final Integer _tmp_16 = value.getPublished() == null ? null : (value.getPublished() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCreationDate());
        }
        if (value.getImageCreditName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageCreditName());
        }
        if (value.getCreditLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreditLink());
        }
        if (value.getLeftImageCreditName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLeftImageCreditName());
        }
        if (value.getLeftCreditLink() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLeftCreditLink());
        }
        // articleEntries is stored as one JSON array, and Converters rebuilds the ArticleEntry
        // objects from it on read.
        final String _tmp_22 = __converters.fromArticleEntries(value.getArticleEntries());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
      }
    };
  }

  @Override
  public void insertArticle(@NotNull final ArticleModel article) {
    // Throws if called from inside a suspending transaction, where this blocking write is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The single insert still runs in a transaction. endTransaction in finally commits only after
    // setTransactionSuccessful, so an exception from insert rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleModel.insert(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<String> getArticleEstimatedTime(@Nullable final String id) {
    final String _sql = "SELECT estimatedTime FROM ArticleModel WHERE _id = ?";
    // Takes a pooled statement with room for one argument. It is held for the life of the returned
    // LiveData because every rerun reuses the bound id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and _id = NULL matches no row in SQL, so the LiveData then holds null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches only the ArticleModel table, outside a transaction. Room runs the callable on a
    // background executor while the LiveData is active, and again after each change to that table,
    // for example after insertArticle.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleModel"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          // A missing row and a NULL estimatedTime column both give null, so observers cannot tell
          // the two apart.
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
        // Returns the pooled statement only once the callable is garbage collected, since the
        // LiveData may rerun it until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ArticleModel> getArticle(@Nullable final String id) {
    final String _sql = "SELECT * FROM ArticleModel WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same tracking as the estimatedTime read: any write to ArticleModel, even to another article,
    // reruns this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ArticleModel"}, false, new Callable<ArticleModel>() {
      @Override
      public ArticleModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so their order in SELECT * does not matter; a missing
          // column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMetaDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "metaDescription");
          final int _cursorIndexOfMetaImage = CursorUtil.getColumnIndexOrThrow(_cursor, "metaImage");
          final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
          final int _cursorIndexOfArticleType = CursorUtil.getColumnIndexOrThrow(_cursor, "articleType");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedTime");
          final int _cursorIndexOfCities = CursorUtil.getColumnIndexOrThrow(_cursor, "cities");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfLinksToListings = CursorUtil.getColumnIndexOrThrow(_cursor, "linksToListings");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfImageCreditName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCreditName");
          final int _cursorIndexOfCreditLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLink");
          final int _cursorIndexOfLeftImageCreditName = CursorUtil.getColumnIndexOrThrow(_cursor, "leftImageCreditName");
          final int _cursorIndexOfLeftCreditLink = CursorUtil.getColumnIndexOrThrow(_cursor, "leftCreditLink");
          final int _cursorIndexOfArticleEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "articleEntries");
          final ArticleModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmp_id = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMetaDescription = _cursor.getString(_cursorIndexOfMetaDescription);
            final String _tmpMetaImage = _cursor.getString(_cursorIndexOfMetaImage);
            final String _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
            final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpPlaceholder = _cursor.getString(_cursorIndexOfPlaceholder);
            final String _tmpArticleType = _cursor.getString(_cursorIndexOfArticleType);
            // getLong and getDouble cannot return null, so the isNull check keeps an unset date or
            // count as null instead of a number.
            final Long _tmpPublishDate = _cursor.isNull(_cursorIndexOfPublishDate) ? null : _cursor.getLong(_cursorIndexOfPublishDate);
            final Double _tmpViewCount = _cursor.isNull(_cursorIndexOfViewCount) ? null : _cursor.getDouble(_cursorIndexOfViewCount);
            final String _tmpEstimatedTime = _cursor.getString(_cursorIndexOfEstimatedTime);
            // A NULL column passes null to the converter, which returns null, so an unset list
            // comes back null rather than empty.
            final ArrayList<String> _tmpCities = __converters.fromString(_cursor.getString(_cursorIndexOfCities));
            final ArrayList<String> _tmpCategories = __converters.fromString(_cursor.getString(_cursorIndexOfCategories));
            final String _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            // Any non-zero stored integer reads as true: for example 1 gives true, 0 gives false
            // and NULL gives null.
            final Boolean _tmpLinksToListings = _cursor.isNull(_cursorIndexOfLinksToListings) ? null : _cursor.getInt(_cursorIndexOfLinksToListings) != 0;
            final Boolean _tmpPublished = _cursor.isNull(_cursorIndexOfPublished) ? null : _cursor.getInt(_cursorIndexOfPublished) != 0;
            final Long _tmpCreationDate = _cursor.isNull(_cursorIndexOfCreationDate) ? null : _cursor.getLong(_cursorIndexOfCreationDate);
            final String _tmpImageCreditName = _cursor.getString(_cursorIndexOfImageCreditName);
            final String _tmpCreditLink = _cursor.getString(_cursorIndexOfCreditLink);
            final String _tmpLeftImageCreditName = _cursor.getString(_cursorIndexOfLeftImageCreditName);
            final String _tmpLeftCreditLink = _cursor.getString(_cursorIndexOfLeftCreditLink);
            final ArrayList<ArticleEntry> _tmpArticleEntries = __converters.fromStringToArticleEntries(_cursor.getString(_cursorIndexOfArticleEntries));
            // The 22 values are passed in the same order as the insert's column list; a change to
            // the ArticleModel constructor's parameter order needs this call changed to match.
            _result = new ArticleModel(_tmp_id,_tmpTitle,_tmpMetaDescription,_tmpMetaImage,_tmpIntroduction,_tmpImageUrl,_tmpPlaceholder,_tmpArticleType,_tmpPublishDate,_tmpViewCount,_tmpEstimatedTime,_tmpCities,_tmpCategories,_tmpCreatedBy,_tmpLinksToListings,_tmpPublished,_tmpCreationDate,_tmpImageCreditName,_tmpCreditLink,_tmpLeftImageCreditName,_tmpLeftCreditLink,_tmpArticleEntries);
          } else {
            // No matching row gives null, which observers receive as the LiveData value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected, as in the estimatedTime
        // read.
        _statement.release();
      }
    });
  }
}

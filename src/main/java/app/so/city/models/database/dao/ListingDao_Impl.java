/*
 * Caches listing details and listing images in a Room database, one row per key in each of two
 * tables. The nested object in each row is stored as a single string column through a shared
 * Converters instance. Each table also has a reusable DELETE statement that empties it. Writes run
 * at once in their own transaction on the caller's thread. Reads return LiveData that reruns the
 * keyed SELECT whenever that table changes and decodes the stored string back into the nested
 * object.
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
import app.so.city.models.gson.ListingDetails;
import app.so.city.models.gson.ListingImages;
import app.so.city.models.gson.entity.Location_Details;
import app.so.city.models.gson.images.ImageMetaData;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

public final class ListingDao_Impl implements ListingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListingDetails> __insertionAdapterOfListingDetails;

  private final EntityInsertionAdapter<ListingImages> __insertionAdapterOfListingImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteListingDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteListingImages;

  /**
   * One converter instance serves both insert adapters and both readers, so a string written by a
   * to-string method is decoded by its matching from-string method of the same class.
   */
  private final Converters __converters = new Converters();

  public ListingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListingDetails = new EntityInsertionAdapter<ListingDetails>(__db) {
      @Override
      public String createQuery() {
        // On a collision on a primary or unique key, REPLACE overwrites the existing row instead
        // of failing, so saving the same listing again refreshes the cached row.
        return "INSERT OR REPLACE INTO `ListingDetails`(`_id`,`location_details`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListingDetails value) {
        // Placeholders are 1-based and follow the column order in the INSERT text; a null id is
        // bound as SQL NULL rather than skipped, so the positions stay aligned.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        final String _tmp;
        // The nested location object becomes one string column; a null converter result is written
        // as NULL, and the reader later passes that NULL back to the converter.
        _tmp = __converters.fromListicleDetailsToString(value.getLocation_details());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfListingImages = new EntityInsertionAdapter<ListingImages>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ListingImages`(`listingsId`,`imageData`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListingImages value) {
        if (value.getListingsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getListingsId());
        }
        final String _tmp;
        _tmp = __converters.fromImageMetaDataToString(value.getImageData());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // acquire lends this compiled statement and release returns it for the next call, so the
    // DELETE is not recompiled on every call.
    this.__preparedStmtOfDeleteListingDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ListingDetails";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteListingImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ListingImages";
        return _query;
      }
    };
  }

  @Override
  public void insertListingAddress(@Nullable final ListingDetails details) {
    // Room's guard against running this blocking write inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListingDetails.insert(details);
      // Only a successful mark before endTransaction commits; if insert throws, the finally block
      // ends the transaction unmarked and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertListingImages(@Nullable final ListingImages images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListingImages.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteListingDetails() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so the statement is
    // returned even when the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteListingDetails.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row in ListingDetails is removed and the affected-row
      // count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteListingDetails.release(_stmt);
    }
  }

  @Override
  public void deleteListingImages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteListingImages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteListingImages.release(_stmt);
    }
  }

  @Override
  public LiveData<ListingDetails> getListingAddress(@Nullable final String listingId) {
    final String _sql = "SELECT * FROM ListingDetails WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because '_id = NULL' is never true in SQL, no row is found and the
    // LiveData emits null.
    if (listingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listingId);
    }
    // Watches only the ListingDetails table: while the LiveData is observed, each change there
    // reruns call() on Room's query executor and pushes the new row or null; false means the read
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ListingDetails"}, false, new Callable<ListingDetails>() {
      @Override
      protected void finalize() {
        // The bound query must outlive every rerun of the LiveData, so it goes back to Room's pool
        // only when this callable is garbage-collected.
        _statement.release();
      }

      @Override
      public ListingDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLocationDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "location_details");
          final ListingDetails _result;
          if(_cursor.moveToFirst()) {
            final String _tmp_id;
            _tmp_id = _cursor.getString(_cursorIndexOfId);
            final Location_Details _tmpLocation_details;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLocationDetails);
            _tmpLocation_details = __converters.fromStringToListicleDetails(_tmp);
            _result = new ListingDetails(_tmp_id,_tmpLocation_details);
          } else {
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
  public LiveData<ListingImages> getListingImage(@Nullable final String listingsId) {
    final String _sql = "SELECT * FROM ListingImages WHERE listingsId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (listingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listingsId);
    }
    // Same pattern as the details reader, but keyed by listingsId and invalidated only by writes
    // to ListingImages, so changes to ListingDetails never rerun it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ListingImages"}, false, new Callable<ListingImages>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ListingImages call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfListingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingsId");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "imageData");
          final ListingImages _result;
          if(_cursor.moveToFirst()) {
            final String _tmpListingsId;
            _tmpListingsId = _cursor.getString(_cursorIndexOfListingsId);
            final ImageMetaData _tmpImageData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImageData);
            // A missing row gives null without calling the converter, but a row whose imageData is
            // NULL still reaches the converter with a null string.
            _tmpImageData = __converters.fromStringImageMetaDatToImageData(_tmp);
            _result = new ListingImages(_tmpListingsId,_tmpImageData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}

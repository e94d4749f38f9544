/*
 * Keeps the database handle for an ImageModel DAO that declares no queries.
 */
package app.so.city.models.database.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings("unchecked")
public final class FeedImageDao_Impl implements FeedImageDao {
  private final RoomDatabase __db;

  public FeedImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}

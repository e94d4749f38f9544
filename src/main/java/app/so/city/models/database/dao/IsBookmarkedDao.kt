package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.BookmarkedListModel

/**
 * The ids the user has bookmarked. The LiveData read gives 1 while the id is stored and null otherwise;
 * the Sync read gives the count, 1 or 0.
 */
@Dao
interface IsBookmarkedDao {

    /** A null row is ignored. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookmarked(bookmarked: BookmarkedListModel?)

    @Query("DELETE FROM BookmarkedListModel WHERE id = :id")
    fun delete(id: String?)

    @Query("SELECT 1 FROM BookmarkedListModel WHERE id = :id")
    fun isBookmarked(id: String?): LiveData<Int>

    @Query("SELECT COUNT(*) FROM BookmarkedListModel WHERE id = :id")
    fun isBookmarkedSync(id: String?): Int
}

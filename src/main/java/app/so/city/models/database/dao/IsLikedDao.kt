package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.LikedListModel

/**
 * The ids the user has liked. The LiveData read gives 1 while the id is stored and null otherwise;
 * the Sync read gives the count, 1 or 0.
 */
@Dao
interface IsLikedDao {

    /** A null row is ignored. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLiked(liked: LikedListModel?)

    @Query("DELETE FROM LikedListModel WHERE id = :id")
    fun delete(id: String?)

    @Query("SELECT 1 FROM LikedListModel WHERE id = :id")
    fun isLiked(id: String?): LiveData<Int>

    @Query("SELECT COUNT(*) FROM LikedListModel WHERE id = :id")
    fun isLikedSync(id: String?): Int
}

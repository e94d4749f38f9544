package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.FollowingListModel

/**
 * The publishers the user follows. The LiveData read gives 1 while the username is stored and null
 * otherwise; the Sync read gives the count, 1 or 0.
 */
@Dao
interface IsFollowingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollowing(following: FollowingListModel)

    @Query("DELETE FROM FollowingListModel WHERE username = :username")
    fun delete(username: String?)

    @Query("SELECT 1 FROM FollowingListModel WHERE username = :username")
    fun isFollowing(username: String?): LiveData<Int>

    @Query("SELECT COUNT(*) FROM FollowingListModel WHERE username = :username")
    fun isFollowingSync(username: String?): Int
}

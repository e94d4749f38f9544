/*
 * Caches publishers and keeps their follower count in step locally. insertPublisher replaces a
 * stored row that has the same primary key. The follow-count updates add or subtract one inside
 * SQL, so they change the stored value without reading it first. A username with no row changes
 * nothing.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.publisher.PublisherModel

@Dao
interface PublisherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPublisher(publisher: PublisherModel)

    @Query("UPDATE PublisherModel SET followedByListLength= followedByListLength+1 WHERE username=:username")
    fun increaseFollowCount(username: String?)

    @Query("UPDATE PublisherModel SET followedByListLength= followedByListLength-1 WHERE username=:username")
    fun decreaseFollowCount(username: String?)

    @Query("SELECT * FROM PublisherModel WHERE username=:username")
    fun getSinglePublisher(username: String?): LiveData<PublisherModel>

    /**
     * Answers once on the calling thread: 0 when no row has that username, otherwise the count.
     */
    @Query("SELECT COUNT (*) FROM PublisherModel WHERE username=:username")
    fun isPublisherExists(username: String?): Int

    @Query("SELECT * FROM PublisherModel")
    fun getAllPublisher(): LiveData<List<PublisherModel>>

    /**
     * Gives null when no publisher with that username is stored, or when the stored displayName is
     * null.
     */
    @Query("SELECT displayName FROM PublisherModel WHERE username=:username")
    fun getDisplayName(username: String?): String?
}

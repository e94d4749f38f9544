/*
 * Stores home-feed rows, replacing on a key conflict, and pages them newest publishDate first
 * through a DataSource.Factory. getFeeds returns the row count and getSingleFeed watches one row
 * by _id.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.homeFeed.FeedModel

@Dao
interface FeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeed(feed: FeedModel)

    @Query("DELETE FROM FeedModel")
    fun deleteFeedTable()

    @Query("SELECT COUNT (*) FROM FeedModel")
    fun getFeeds(): Int

    @Query("SELECT * FROM FeedModel ORDER BY publishDate DESC")
    fun getMoreFeedsSecond(): DataSource.Factory<Int, FeedModel>

    @Query("SELECT * FROM FeedModel WHERE _id = :id")
    fun getSingleFeed(id: String?): LiveData<FeedModel>
}

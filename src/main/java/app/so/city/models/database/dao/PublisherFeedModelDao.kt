/*
 * Works with two caches: a publisher's posts in PublisherFeedModel and the user's bookmarks in
 * UserBookmarksModel. Each insert replaces a row that has the same primary key, and each delete
 * empties a whole table. The list reads come newest first by publishDate, through LiveData that
 * Room refreshes when the table changes.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.bookmarks.UserBookmarksModel
import app.so.city.models.gson.publisher.PublisherFeedModel

@Dao
interface PublisherFeedModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPublisherFeed(publisherFeed: PublisherFeedModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookmarkFeed(userBookmarks: UserBookmarksModel)

    @Query("DELETE FROM UserBookmarksModel")
    fun deleteBookmarkTable()

    @Query("DELETE FROM PublisherFeedModel")
    fun deletePublisherFeedTable()

    @Query("SELECT * FROM PublisherFeedModel WHERE createdBy = :username ORDER BY publishDate DESC")
    fun getPublisherFeeds(username: String?): LiveData<List<PublisherFeedModel>>

    @Query("SELECT * FROM UserBookmarksModel ORDER BY publishDate DESC")
    fun getUserBookmarks(): LiveData<List<UserBookmarksModel>>

    /**
     * Answers once on the calling thread and returns a count, not a boolean: 0 means no posts are
     * cached for that username.
     */
    @Query("SELECT COUNT (*) FROM PublisherFeedModel WHERE createdBy = :username")
    fun isPublisherFeedExists(username: String?): Int

    @Query("SELECT * FROM UserBookmarksModel WHERE _id = :feedId")
    fun getSingleBookmark(feedId: String?): LiveData<UserBookmarksModel>

    @Query("SELECT * FROM PublisherFeedModel WHERE _id = :feedId")
    fun getSingleFeed(feedId: String?): LiveData<PublisherFeedModel>
}

/*
 * getAllEntityIdToBeKept lists the titles of the 20 newest feed rows by publishDate.
 * limitArticleDatabase deletes articles whose title is not in the given list, and
 * limitFeedDatabase drops every feed row outside those 20.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface ClearCacheDao {

    @Query("SELECT title FROM FeedModel where _id IN (SELECT _id from FeedModel ORDER BY publishDate DESC LIMIT 20)")
    fun getAllEntityIdToBeKept(): LiveData<List<String>>

    @Query("DELETE FROM ArticleModel where title NOT IN (:id)")
    fun limitArticleDatabase(id: List<String>?)

    @Query("DELETE FROM FeedModel where _id NOT IN (SELECT _id from FeedModel ORDER BY publishDate DESC LIMIT 20)")
    fun limitFeedDatabase()
}

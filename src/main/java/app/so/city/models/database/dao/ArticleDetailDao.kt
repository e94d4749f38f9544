/*
 * Writes an article, replacing any row that clashes on a key, and watches one article by _id,
 * either whole or only its estimatedTime, as LiveData that updates when ArticleModel changes.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.homeFeed.ArticleModel

@Dao
interface ArticleDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArticle(article: ArticleModel)

    @Query("SELECT estimatedTime FROM ArticleModel WHERE _id = :id")
    fun getArticleEstimatedTime(id: String?): LiveData<String>

    @Query("SELECT * FROM ArticleModel WHERE _id = :id")
    fun getArticle(id: String?): LiveData<ArticleModel>
}

package app.so.city.models.database.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * Clears what belongs to the signed-in user when they log out.
 */
@Dao
interface LogoutDao {

    @Query("DELETE FROM UserModel")
    fun deleteUser()

    @Query("DELETE FROM FollowingListModel")
    fun deleteFollowing()

    @Query("DELETE FROM LikedListModel")
    fun deleteLiked()

    @Query("DELETE FROM BookmarkedListModel")
    fun deleteBookmarked()

    @Query("DELETE FROM UserBookmarksModel")
    fun deleteBookmarks()

    @Query("DELETE FROM FeedModel")
    fun deleteFeeds()
}

/** All of the above: what a signed-out user leaves behind. */
fun LogoutDao.deleteAll() {
    deleteUser()
    deleteFollowing()
    deleteLiked()
    deleteBookmarked()
    deleteBookmarks()
    deleteFeeds()
}

/*
 * Reads and edits the signed-in user's row in UserModel. addUser replaces a row that has the same
 * username. Each update sets one column and has no WHERE clause, so it writes every row in the
 * table, which is the single stored user. getUserName answers once on the calling thread, and the
 * other reads go through LiveData.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.login.UserModel

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUser(user: UserModel)

    @Query("UPDATE UserModel SET twitterUrl = :url")
    fun updateTwitterUrl(url: String?)

    @Query("UPDATE UserModel SET facebookUrl = :url")
    fun updateFacebookUrl(url: String?)

    @Query("UPDATE UserModel SET blogUrl = :url")
    fun updateBlogUrl(url: String?)

    @Query("UPDATE UserModel SET instagramUrl = :url")
    fun updateInstaUrl(url: String?)

    @Query("UPDATE UserModel SET description = :bio")
    fun updateBio(bio: String?)

    @Query("UPDATE UserModel SET displayName = :displayName")
    fun updateDisplayName(displayName: String?)

    @Query("UPDATE UserModel SET cloudCover= :cover")
    fun updateCoverPicture(cover: String?)

    @Query("UPDATE UserModel SET cloudProfile = :profile")
    fun updatePofilePicture(profile: String?)

    /**
     * getUserInterests reads this same column back as one String, in the form the list was stored.
     */
    @Query("UPDATE UserModel SET interests = :interests")
    fun updateInterests(interests: ArrayList<String>)

    /**
     * Gives null when no user is stored, for example after LogoutDao's deleteUser.
     */
    @Query("SELECT username FROM UserModel")
    fun getUserName(): String?

    @Query("SELECT * FROM UserModel")
    fun getUser(): LiveData<UserModel>

    @Query("SELECT interests FROM UserModel")
    fun getUserInterests(): LiveData<String>
}

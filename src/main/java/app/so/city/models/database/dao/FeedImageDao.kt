package app.so.city.models.database.dao

import androidx.room.Dao

/**
 * The ImageModel table's DAO. Nothing in the app reads or writes images through it yet.
 */
@Dao
interface FeedImageDao

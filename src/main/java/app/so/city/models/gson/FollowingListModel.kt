package app.so.city.models.gson

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A publisher the user follows, by username.
 */
@Entity
data class FollowingListModel(
    @PrimaryKey
    val username: String
)

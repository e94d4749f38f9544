package app.so.city.models.gson

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An article, video or listing the user liked, by id.
 */
@Entity
data class LikedListModel(
    @PrimaryKey
    val id: String
)

package app.so.city.models.gson

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An article, video or listing the user bookmarked, by id.
 */
@Entity
data class BookmarkedListModel(
    @PrimaryKey
    val id: String
)

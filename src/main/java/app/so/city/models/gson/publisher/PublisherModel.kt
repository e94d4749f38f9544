package app.so.city.models.gson.publisher

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stores the data needed to populate the publishers page
 */
@Entity
data class PublisherModel constructor(
    @PrimaryKey
    val _id: String,

    val blogUrl: String?,
    val description: String?,
    val displayName: String?,

    val facebookUrl: String?,
    val instagramUrl: String?,
    val cloudProfile: String?,

    val cloudCover: String?,

    val twitterUrl: String?,
    val defaultCity: String?,
    val username: String?,

    val followingListLength: Int = 0,
    val followedByListLength: Int = 0,
    val postCount: Int = 0,

    )

package app.so.city.models.gson

/**
 * A listing (a place) found by search, with the user's like and bookmark on it.
 */
data class ListingData(
    val _id: String?,
    val primaryNameOfListing: String?,
    val primaryCategory: String?,
    val city: String?,
    var isLiked: Boolean = false,
    var isBookmarked: Boolean = false
)

package app.so.city.models.gson.followfollowing

/**
 * A person in a follow list or a people search, and whether the user follows them.
 */
data class FollowFollowingListObject(
    val _id: String?,
    val username: String,
    val displayName: String?,
    val cloudProfile: String?,
    val postCount: Int = 0,
    val isFollowing: Boolean = false
)

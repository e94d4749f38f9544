/*
 * Wraps a nullable success flag around a FollowFollowingList, whose list is required.
 */
package app.so.city.models.gson.followfollowing

data class FollowFollowingData(
    val success: Boolean?,
    val data: FollowFollowingList
)

data class FollowFollowingList(
    val list: ArrayList<FollowFollowingListObject>
)

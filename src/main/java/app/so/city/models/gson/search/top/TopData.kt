package app.so.city.models.gson.search.top

import app.so.city.models.gson.followfollowing.FollowFollowingListObject
import app.so.city.models.gson.search.article.SearchFeedModel

data class TopData(
    val success: Boolean?,
    val data: TopPage
)

/**
 * The top results for a keyword: a few articles and people, their totals, and which kind ranks
 * first ("articles" or "users").
 */
data class TopPage(
    val followingList: ArrayList<String>,
    val info: TopInfo,
    val priority: List<String>,
    val feed: ArrayList<SearchFeedModel>,
    val users: ArrayList<FollowFollowingListObject>
)

data class TopInfo(
    val articles: TopCount,
    val users: TopCount
)

data class TopCount(
    val total: Int
)

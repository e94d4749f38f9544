/*
 * A nearby answer: a nullable success flag and a page of nearby items with publisher and article
 * lists. Unlike FeedPage, it carries no followingList.
 */
package app.so.city.models.gson.nearby

import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.publisher.PublisherModel

data class NearbyFeedData(
    val success: Boolean?,
    val data: NearbyFeedPage
)

data class NearbyFeedPage(
    val feed: ArrayList<NearbyFeedModel>,
    val publishers: ArrayList<PublisherModel>,
    val articles: ArrayList<ArticleModel>
)

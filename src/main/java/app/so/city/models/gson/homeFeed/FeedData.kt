package app.so.city.models.gson.homeFeed

import app.so.city.models.gson.publisher.PublisherModel

data class FeedData(
    val success: Boolean?,
    val data: FeedPage?
)

/**
 * One page of a city's feed, with the articles, publishers and follows it refers to.
 */
data class FeedPage(
    val feed: ArrayList<FeedModel>,
    val publishers: ArrayList<PublisherModel>,
    val articles: ArrayList<ArticleModel>,
    val followingList: ArrayList<String>
)

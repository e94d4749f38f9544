package app.so.city.models.gson.filterHomeFeed

import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.publisher.PublisherModel

data class FilterFeedData(
    val success: Boolean?,
    val data: FilterFeedPage
)

/**
 * One page of a category's feed, with the articles, publishers and follows it refers to.
 */
data class FilterFeedPage(
    val feed: ArrayList<FilterFeedModel>,
    val articles: ArrayList<ArticleModel>?,
    val publishers: ArrayList<PublisherModel>?,
    val followingList: ArrayList<String>?
)

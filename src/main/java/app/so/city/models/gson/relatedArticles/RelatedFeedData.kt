package app.so.city.models.gson.relatedArticles

import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.publisher.PublisherModel

data class RelatedFeedData(
    val success: Boolean?,
    val data: RelatedFeedPage
)

/**
 * Items related to an article, video or listing, with the articles, publishers and follows they
 * refer to.
 */
data class RelatedFeedPage(
    val feed: ArrayList<RelatedFeedModel>,
    val articles: ArrayList<ArticleModel>?,
    val publishers: ArrayList<PublisherModel>?,
    val followingList: ArrayList<String>?
)

/*
 * An article search answer: a nullable success flag and a page holding feed items with the
 * articles, publishers and following list, all four lists required.
 */
package app.so.city.models.gson.search.article

import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.publisher.PublisherModel

data class SearchData(
    val success: Boolean?,
    val data: SearchPage
)

data class SearchPage(
    val feed: ArrayList<SearchFeedModel>,
    val articles: ArrayList<ArticleModel>,
    val publishers: ArrayList<PublisherModel>,
    val followingList: ArrayList<String>
)

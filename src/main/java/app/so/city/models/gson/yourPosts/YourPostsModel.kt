/*
 * Response body of the user/posts request: a success flag and a page of feed items with their
 * articles.
 */
package app.so.city.models.gson.yourPosts

import app.so.city.models.gson.homeFeed.ArticleModel

data class YourPostsModel(
    val success: Boolean?,
    val data: YourPostsPage
)

data class YourPostsPage(
    val feed: ArrayList<YourPostsFeedObject>,
    val articles: ArrayList<ArticleModel>
)

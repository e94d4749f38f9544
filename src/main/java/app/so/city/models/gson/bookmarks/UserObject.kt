package app.so.city.models.gson.bookmarks

import app.so.city.models.gson.homeFeed.ArticleModel

/**
 * A page of the user's bookmarks, with the articles they point at and whom the user follows.
 */
data class UserObject(
    val feed: ArrayList<UserBookmarksModel>,
    val articles: ArrayList<ArticleModel>,
    val followingList: ArrayList<String>
)

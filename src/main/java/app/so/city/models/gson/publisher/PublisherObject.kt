/*
 * Bundles a publisher's Room-stored profile details with its feed entries, articles, images and
 * string following list.
 */
package app.so.city.models.gson.publisher

import app.so.city.models.gson.homeFeed.ArticleModel
import app.so.city.models.gson.images.ImageModel

data class PublisherObject constructor(
	val feed: ArrayList<PublisherFeedModel>,
	val articles: ArrayList<ArticleModel>,
	val image: ArrayList<ImageModel>,
	val primaryDetails: PublisherModel,
	val followingList: ArrayList<String>,
)

package app.so.city.models.gson.homeFeed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An article's full text, stored when a feed answer carries it. _id is the feed item's
 * feedEntity.entityId.
 */
@Entity
data class ArticleModel(
    @PrimaryKey
    val _id: String,
    val title: String?,
    val metaDescription: String?,
    val metaImage: String?,
    val introduction: String?,
    val imageUrl: String?,
    val placeholder: String?,
    val articleType: String?,
    val publishDate: Long?,
    val viewCount: Double?,
    val estimatedTime: String?,
    val cities: ArrayList<String>?,
    val categories: ArrayList<String>?,
    val createdBy: String?,
    val linksToListings: Boolean?,
    val published: Boolean?,
    val creationDate: Long?,
    val imageCreditName: String?,
    val creditLink: String?,
    val leftImageCreditName: String?,
    val leftCreditLink: String?,
    val articleEntries: ArrayList<ArticleEntry>?
)

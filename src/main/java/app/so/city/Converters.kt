/*
 * Turns list and object fields into JSON text for Room columns and back, using one Gson instance.
 * Room picks the converter pair by field type, so each to-text method here has a from-text partner
 * for the same type.
 */
package app.so.city

import androidx.room.TypeConverter
import app.so.city.models.gson.entity.Location_Details
import app.so.city.models.gson.homeFeed.ArticleEntry
import app.so.city.models.gson.homeFeed.FeedEntity
import app.so.city.models.gson.images.ImageMetaData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters: each value is stored as its Gson JSON text, and null stays null both ways.
 */
class Converters {

    /**
     * Reused by every converter in this instance rather than built per call.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromArrayList(list: ArrayList<String>?): String? = list?.let { gson.toJson(it) }

    /**
     * The TypeToken carries the element type that a plain ArrayList class would lose to erasure;
     * for example the text ["a","b"] comes back as a list holding "a" and "b".
     */
    @TypeConverter
    fun fromString(value: String?): ArrayList<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }

    @TypeConverter
    fun fromFeedEntity(feedEntity: FeedEntity?): String? = feedEntity?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToFeedEntity(value: String?): FeedEntity? = value?.let { gson.fromJson(it, FeedEntity::class.java) }

    @TypeConverter
    fun fromListicleDetailsToString(details: Location_Details?): String? = details?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringToListicleDetails(value: String?): Location_Details? =
        value?.let { gson.fromJson(it, Location_Details::class.java) }

    @TypeConverter
    fun fromImageMetaDataToString(imageData: ImageMetaData?): String? = imageData?.let { gson.toJson(it) }

    @TypeConverter
    fun fromStringImageMetaDatToImageData(value: String?): ImageMetaData? =
        value?.let { gson.fromJson(it, ImageMetaData::class.java) }

    @TypeConverter
    fun fromArticleEntries(entries: ArrayList<ArticleEntry>?): String? = entries?.let { gson.toJson(it) }

    /**
     * Without the TypeToken, Gson would not know the elements are ArticleEntry and would build map
     * objects in their place.
     */
    @TypeConverter
    fun fromStringToArticleEntries(value: String?): ArrayList<ArticleEntry>? =
        value?.let { gson.fromJson(it, object : TypeToken<ArrayList<ArticleEntry>>() {}.type) }
}

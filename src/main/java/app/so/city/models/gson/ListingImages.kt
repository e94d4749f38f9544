/*
 * Room entity holding one listing's image metadata per listing id, the key that getListingImage
 * reads.
 */
package app.so.city.models.gson

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.so.city.models.gson.images.ImageMetaData

@Entity
data class ListingImages(
    @PrimaryKey
    val listingsId: String,
    val imageData: ImageMetaData?
)

/*
 * Room entity for an image record, keyed by _id: its image urls, alt tag and placeholder.
 */
package app.so.city.models.gson.images

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ImageModel(
    @PrimaryKey
    val _id: String,
    val imageData: ImageMetaData?,
    val altTag: String?,
    val placeholder: String?
)

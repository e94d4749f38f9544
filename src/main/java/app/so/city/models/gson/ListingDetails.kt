/*
 * Room entity that stores one listing's location details per listing id, the key that
 * getListingAddress looks up.
 */
package app.so.city.models.gson

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.so.city.models.gson.entity.Location_Details

@Entity
data class ListingDetails(
    @PrimaryKey
    val _id: String,
    val location_details: Location_Details?
)

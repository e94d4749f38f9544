package app.so.city.models.gson.entity

/**
 * Where a listing is: its address and coordinates.
 */
data class Location_Details(
    val address: String?,
    val latitude: String?,
    val longitude: String?
)

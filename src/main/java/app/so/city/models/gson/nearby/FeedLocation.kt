package app.so.city.models.gson.nearby

/**
 * A place a nearby item is about.
 */
data class FeedLocation(
    val latitude: Double?,
    val longitude: Double?
)

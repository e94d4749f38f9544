/*
 * Holds a non-null success flag and a required PublisherObject payload.
 */
package app.so.city.models.gson.publisher

data class FetchPublisher(
    val success: Boolean,
    val data: PublisherObject
)

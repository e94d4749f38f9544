/*
 * Holds only an access token, which may be null, and no other field.
 */
package app.so.city.models.gson

data class RelatedListingBody(
    val accessToken: String?
)

/*
 * Pairs one Article with one UserDetails, and neither may be null.
 */
package app.so.city.models.gson.WriteAPost

data class WriteAPostBody(
    val article: Article,
    val userDetails: UserDetails
)

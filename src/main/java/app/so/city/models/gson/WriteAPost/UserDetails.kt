/*
 * Author fields that WriteAPostBody pairs with an Article. images is non-null, and the other
 * fields may be null.
 */
package app.so.city.models.gson.WriteAPost

data class UserDetails(
    val username: String?,
    val displayName: String?,
    val email: String?,
    val bio: String?,
    val images: Array<String>
)

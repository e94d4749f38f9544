/*
 * Wraps a response holding a success flag and a non-null UserObject payload.
 */
package app.so.city.models.gson.bookmarks

data class FetchUser(
    val success: Boolean,
    val data: UserObject
)

/*
 * Holds only a nullable success flag, so a reader sees true, false or null.
 */
package app.so.city.models.gson.WriteAPost

data class WriteAPostResponse(
    val success: Boolean?
)

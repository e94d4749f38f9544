package app.so.city.models.gson.WriteAPost

/**
 * A story the user writes; images are the uploaded image urls, id is the username and the time.
 */
data class Article(
    val title: String?,
    val images: Array<String>,
    val cities: ArrayList<String>?,
    val username: String?,
    val description: String?,
    val published: Boolean,
    val id: String
)

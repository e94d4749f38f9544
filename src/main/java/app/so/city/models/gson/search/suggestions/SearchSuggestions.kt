/*
 * Holds a nullable success flag and a nullable list of suggestion strings.
 */
package app.so.city.models.gson.search.suggestions

data class SearchSuggestions(
    val success: Boolean?,
    val suggestions: ArrayList<String>?
)

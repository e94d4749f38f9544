package app.so.city.models.gson.people

/**
 * A Google People API person: only the fields the login reads.
 */
data class PeopleModel(
    val genders: List<PeopleValue>?,
    val photos: List<PeopleUrl>?,
    val coverPhotos: List<PeopleUrl>?
)

data class PeopleValue(
    val value: String?
)

data class PeopleUrl(
    val url: String?
)

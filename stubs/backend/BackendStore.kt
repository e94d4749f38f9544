// Stand-in for the app's backend (see BackendServer.kt): its data, held in memory. It starts from
// stubs/backend/seed.json and changes with the requests; nothing is written back.
package app.so.city.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID

/** A user or a publisher; a publisher is a person with isPublisher set. */
class Person {
    var username = ""
    var displayName = ""
    var email: String? = null
    var accountId: String? = null
    var gender: String? = null
    var description = ""
    var cloudProfile = ""
    var cloudCover = ""
    var facebookUrl = ""
    var instagramUrl = ""
    var twitterUrl = ""
    var blogUrl = ""
    var defaultCity = ""
    var isPublisher = false
    var joined = 0L
    var proPicChanged = false
    var coverPicChanged = false
    var interests = ArrayList<String>()
    var following = LinkedHashSet<String>()
    var liked = LinkedHashSet<String>()
    var bookmarked = LinkedHashSet<String>()
}

class Place {
    var latitude = 0.0
    var longitude = 0.0
}

/** An article (type "blurb" or "listicle") or a video, with the feed item that shows it. */
class Item {
    var id = ""
    var type = "blurb"
    var title = ""
    var description = ""
    var imageSlug = ""
    var videoSlug = ""
    var imageUrl: String? = null
    var city = ""
    var createdBy = ""
    var interests = ArrayList<String>()
    var publishDate = 0L
    var creationDate = 0L
    var location = ArrayList<Place>()
    var views = 0.0
    var readTime = 0L
    var watchTime = 0L
    var shares = 0
    var introduction = ""
    var estimatedTime = ""
    var entries = ArrayList<JsonObject>()
    var listings = ArrayList<String>()
    var duration = 0
    var aspectRatio = ""
    var published = true
    var story = false
    val isVideo get() = type == "video"
}

/** A place with the raw details the listing page reads. */
class Listing {
    var _id = ""
    var city = ""
    var interest = ""
    var images = ArrayList<String>()
    var basicData = JsonObject()
    var details = JsonObject()
    var shares = 0
    val name: String get() = basicData.get("primaryNameOfListing")?.asString ?: ""
}

class Note {
    var item = ""
    var notifyOn = 0L
}

class Seed {
    var placeholder = ""
    var cities = LinkedHashMap<String, String>()
    var interests = LinkedHashMap<String, String>()
    var people = ArrayList<Person>()
    var items = ArrayList<Item>()
    var listings = ArrayList<Listing>()
    var notifications = ArrayList<Note>()
}

class BackendStore(seedFile: File, imageDir: File) {
    private val seed = seedFile.reader().use { Gson().fromJson(it, Seed::class.java) }
    val placeholder = seed.placeholder
    val cities = seed.cities
    val interests = seed.interests
    val people = seed.people
    val items = seed.items
    val listings = seed.listings
    val notifications = seed.notifications
    private val tokens = HashMap<String, String>()
    /** The shipped placeholder images and the uploaded files, by name. */
    val files = HashMap<String, ByteArray>()
    val newsletter = LinkedHashSet<String>()
    val messages = ArrayList<Map<String, String?>>()
    val pushTokens = LinkedHashMap<String, String>()

    init {
        imageDir.listFiles()?.forEach { files[it.name] = it.readBytes() }
        items.forEach { if (it.creationDate == 0L) it.creationDate = it.publishDate }
    }

    fun person(username: String?) = people.firstOrNull { it.username == username }
    fun user(token: String?) = token?.let { tokens[it] }?.let { person(it) }
    fun item(id: String?) = items.firstOrNull { it.id == id }
    fun listing(id: String?) = listings.firstOrNull { it._id == id }
    fun followers(username: String) = people.filter { username in it.following }
    fun postCount(p: Person) = items.count { it.createdBy == p.username }

    /** Published items, newest first. */
    fun feed(filter: (Item) -> Boolean) =
        items.filter { it.published && filter(it) }.sortedByDescending { it.publishDate }

    /** The person with this email, or a new one; a new token either way. Second is true for a new person. */
    fun login(email: String, accountId: String?, displayName: String?, gender: String?, picture: String?,
              cover: String?): Triple<String, Person, Boolean> {
        var p = people.firstOrNull { it.email.equals(email, ignoreCase = true) }
        val created = p == null
        if (p == null) {
            val stem = email.substringBefore('@').lowercase().filter { it.isLetterOrDigit() || it == '_' }
                .ifEmpty { "user" }
            var name = stem
            var n = 1
            while (person(name) != null) name = stem + n++
            p = Person().apply {
                username = name
                this.email = email
                this.displayName = displayName?.takeIf { it.isNotBlank() } ?: name
                joined = System.currentTimeMillis()
            }
            people.add(p)
        }
        if (p.accountId == null) p.accountId = accountId
        if (p.gender.isNullOrBlank()) p.gender = gender
        if (!p.proPicChanged && !picture.isNullOrBlank()) p.cloudProfile = picture
        if (!p.coverPicChanged && !cover.isNullOrBlank()) p.cloudCover = cover
        val token = UUID.randomUUID().toString()
        tokens[token] = p.username
        return Triple(token, p, created)
    }

    /** A story the user wrote; it is kept as an unpublished article unless it says otherwise. */
    fun addStory(p: Person, id: String, title: String, description: String, images: List<String>,
                 city: String?, published: Boolean): Boolean {
        if (item(id) != null) return false
        val now = System.currentTimeMillis()
        items.add(Item().apply {
            this.id = id
            this.title = title
            this.description = description
            introduction = description
            imageUrl = images.firstOrNull()
            imageSlug = images.firstOrNull()?.substringAfterLast('/') ?: ""
            this.city = city?.takeIf { it in cities } ?: p.defaultCity
            createdBy = p.username
            publishDate = now
            creationDate = now
            this.published = published
            story = true
        })
        return true
    }
}

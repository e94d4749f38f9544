// Stand-in for the app's backend server (the "CommonAPI" that the Retrofit interfaces call at
// Config.BASE_URL), for the Google People API that the Google sign-in asks for a profile, and for
// the image host that uploads go to. It serves every endpoint the app calls from an in-memory
// BackendStore seeded by stubs/backend/seed.json, with the PNGs of stubs/backend/images; urls in
// its answers use the address the request came in on.
// Run: mvn -q compile exec:java -Dexec.mainClass=app.so.city.backend.BackendServer -Dexec.args=8080
package app.so.city.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class BackendServer(dir: File = File(System.getProperty("so.backend.dir", "stubs/backend"))) {
    val store = BackendStore(File(dir, "seed.json"), File(dir, "images"))
    private var server: HttpServer? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** The bound port, once started. */
    val port: Int get() = server!!.address.port

    /** How long each answer takes to go out, in milliseconds: a phone's network is not loopback. */
    var latency = 0L

    /** Starts on 127.0.0.1:[port] (0 takes a free port) and returns the bound port. */
    fun start(port: Int): Int {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            executor = Executors.newFixedThreadPool(4) { Thread(it).apply { isDaemon = true } }
            start()
        }
        return this.port
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    private fun handle(ex: HttpExchange) {
        Thread.sleep(latency)
        val answer = try {
            val r = Req(ex)
            synchronized(store) { route(r) }
        } catch (e: RuntimeException) {
            Reply(400, fail())
        }
        val (status, body, type) = when (answer) {
            null -> Triple(404, gson.toJson(fail()).toByteArray(), "application/json")
            is Reply -> Triple(answer.status, gson.toJson(answer.body).toByteArray(), "application/json")
            is Bytes -> Triple(200, answer.data, answer.type)
            else -> Triple(200, gson.toJson(answer).toByteArray(), "application/json")
        }
        ex.responseHeaders.add("Content-Type", if (type == "application/json") "$type; charset=utf-8" else type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    private class Reply(val status: Int, val body: Any)
    private class Bytes(val data: ByteArray, val type: String)

    /** A request: query, form and JSON values under one lookup. */
    private inner class Req(ex: HttpExchange) {
        val method: String = ex.requestMethod
        val path = ex.requestURI.rawPath.trimStart('/')
        val bytes = ex.requestBody.readBytes()
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port") + "/"
        private val params = HashMap<String, MutableList<String>>()
        var json: JsonObject? = null

        init {
            parse(ex.requestURI.rawQuery)
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            if (type.startsWith("application/x-www-form-urlencoded")) parse(String(bytes))
            else if (type.contains("json")) json = runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrNull()
        }

        private fun parse(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            params.getOrPut(k) { ArrayList() }.add(URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
        }

        fun s(k: String): String? = params[k]?.firstOrNull() ?: json?.get(k)?.text()
        fun list(k: String): List<String> = params[k] ?: json?.get(k)?.takeIf { it.isJsonArray }
            ?.asJsonArray?.mapNotNull { it.text() } ?: emptyList()
        fun int(k: String) = s(k)?.toDoubleOrNull()?.toInt() ?: 0
        fun long(k: String) = s(k)?.toDoubleOrNull()?.toLong() ?: 0L
        fun user() = store.user(s("token") ?: s("accessToken"))
    }

    private fun JsonElement.text() = if (isJsonPrimitive) asString else null

    private fun ok(vararg extra: Pair<String, Any?>) = linkedMapOf<String, Any?>("success" to true, *extra)
    private fun fail() = mapOf("success" to false)
    private fun done(b: Boolean) = if (b) ok() else fail()
    private fun <T> List<T>.page(skip: Int, size: Int) = drop(maxOf(skip, 0)).take(size)
    private fun email(s: String?) = s != null && Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(s)

    private fun route(r: Req): Any? {
        val a = Answers(r.base, r.user())
        val me = a.me
        if (r.method == "GET" && r.path.startsWith("images/")) {
            val name = URLDecoder.decode(r.path.substringAfter("images/"), "UTF-8")
            val data = store.files[name] ?: return null
            val type = when (name.substringAfterLast('.').lowercase()) {
                "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "mp4" -> "video/mp4"
                else -> "application/octet-stream"
            }
            return Bytes(data, type)
        }
        // This stub answers any GET under people/ without any authorization and without reading a
        // personFields mask, unlike the People API's people.get, which requires an authorized
        // request and a personFields value naming the fields to return.
        if (r.method == "GET" && r.path.startsWith("people/")) {
            // Google People API people.get: the account's gender and pictures, else Google's defaults.
            val p = store.people.firstOrNull { it.accountId == r.path.substringAfter("people/") }
            return mapOf("genders" to listOf(mapOf("value" to (p?.gender?.ifBlank { null } ?: "unspecified"))),
                "photos" to listOf(mapOf("url" to a.url(p?.cloudProfile?.ifBlank { null } ?: "grey.png"))),
                "coverPhotos" to listOf(mapOf("url" to a.url(p?.cloudCover?.ifBlank { null } ?: "blue.png"))))
        }
        return when ("${r.method} ${r.path}") {
            "POST user/login" -> {
                val e = r.s("email")?.takeIf { email(it) } ?: return fail()
                val (token, p, created) = store.login(e, r.s("id"), r.s("displayName"), r.s("gender"),
                    r.s("picture"), r.s("coverPicture"))
                ok("data" to mapOf("accessToken" to token, "user" to a.userModel(p, if (created) 0 else 1)))
            }
            "POST user/interests" -> {
                val keys = r.list("interests")
                if (me == null || keys.any { it !in store.interests }) return fail()
                me.interests = ArrayList(keys.distinct())
                ok()
            }
            "POST user/profile" -> {
                me ?: return fail()
                r.s("displayName")?.let { me.displayName = it }
                r.s("description")?.let { me.description = it }
                r.s("facebookUrl")?.let { me.facebookUrl = it }
                r.s("instagramUrl")?.let { me.instagramUrl = it }
                r.s("twitterUrl")?.let { me.twitterUrl = it }
                r.s("blogUrl")?.let { me.blogUrl = it }
                r.s("cloudProfile")?.let { me.cloudProfile = it; me.proPicChanged = true }
                r.s("cloudCover")?.let { me.cloudCover = it; me.coverPicChanged = true }
                ok()
            }
            "POST user/action" -> {
                val item = store.item(r.s("uniqueId"))
                if (me == null || item == null) return fail()
                done(act(me, r.s("action"), item.id, r.int("status")) { item.shares++ })
            }
            "POST listings/action" -> {
                val l = store.listing(r.s("listingId"))
                if (me == null || l == null) return fail()
                done(act(me, r.s("action"), l._id, r.int("status")) { l.shares++ })
            }
            "POST user/follow" -> {
                val p = store.person(r.s("publisher"))
                if (me == null || p == null || p === me) return fail()
                if (r.int("status") == 1) me.following.add(p.username) else me.following.remove(p.username)
                ok()
            }
            "POST videos/view-count" -> store.item(r.s("videoId"))?.let { it.views++; ok() } ?: fail()
            "POST videos/view-time" -> store.item(r.s("uniqueId"))?.let { it.watchTime += r.long("duration"); ok() } ?: fail()
            "POST articles/read-time" -> store.item(r.s("articleId"))?.let {
                it.views++
                it.readTime += r.long("duration")
                ok()
            } ?: fail()
            "POST feeds/trending" -> {
                val city = r.s("city")
                val limit = r.int("limit").takeIf { it > 0 } ?: 5
                ok("data" to a.page(store.feed { it.city == city }.sortedByDescending { it.views }.take(limit)))
            }
            "GET feeds" -> {
                val city = r.s("city")
                val date = r.s("publishDate")?.toLongOrNull() ?: System.currentTimeMillis()
                val list = if (r.s("newer") == "true") store.feed { it.city == city && it.publishDate > date }
                else store.feed { it.city == city && it.publishDate < date }.take(10)
                ok("data" to a.page(list))
            }
            "GET feeds/filter" -> {
                val city = r.s("city")
                val interest = r.s("interest")
                val date = r.s("publishDate")?.toLongOrNull() ?: System.currentTimeMillis()
                ok("data" to a.page(store.feed { it.city == city && interest in it.interests && it.publishDate < date }.take(10)))
            }
            "POST feeds/related" -> {
                val cats = r.list("categories").toSet()
                val id = r.s("articleId")
                val city = r.s("city")?.ifBlank { null }
                val limit = r.int("limit").takeIf { it > 0 } ?: 10
                val list = store.feed { it.id != id && (city == null || it.city == city) && it.interests.any { c -> c in cats } }
                ok("data" to a.page(list.sortedByDescending { it.interests.count { c -> c in cats } }.take(limit)))
            }
            "POST listings/related" -> {
                val l = store.listing(r.s("listingId")) ?: return fail()
                val linked = store.feed { l._id in it.listings }
                val near = store.feed { it.city == l.city && l.interest in it.interests }
                ok("data" to a.page((linked + near).distinct().take(10)))
            }
            "GET videos/related" -> {
                val id = r.s("videoId")
                val cats = r.list("categories").toSet()
                val city = r.s("city")
                val others = store.feed { it.isVideo && it.id != id }
                    .sortedWith(compareBy<Item>({ it.city != city }, { -it.interests.count { c -> c in cats } }))
                // Opened from a link or a notification the screen has no header video: the video leads the list.
                val list = if (r.s("origin") == "true") listOfNotNull(store.item(id)) + others else others
                ok("data" to a.page(list.page(r.int("skip"), 10)))
            }
            "POST feeds/nearby" -> {
                val lat = r.s("latitude")?.toDoubleOrNull()
                val lng = r.s("longitude")?.toDoubleOrNull()
                val interest = r.s("interest")?.ifBlank { null }
                var list = store.feed { it.location.isNotEmpty() && (interest == null || interest in it.interests) }
                if (lat != null && lng != null) list = list.sortedBy { i -> i.location.minOf { km(lat, lng, it) } }
                val page = list.page(r.int("skip"), 20)
                ok("data" to mapOf("feed" to page.map { a.feedItem(it, true) }, "publishers" to a.publishers(page),
                    "articles" to a.articles(page)))
            }
            "GET listings/details" -> {
                val l = store.listing(r.s("listingId")) ?: return null
                ok("data" to mapOf("basicData" to l.basicData, "details" to l.details,
                    "images" to mapOf("generalImage" to l.images.map { a.url(it) }),
                    "status" to mapOf("isLiked" to (me?.liked?.contains(l._id) == true),
                        "isBookmarked" to (me?.bookmarked?.contains(l._id) == true))))
            }
            "POST user/followers", "POST user/following" -> {
                val p = store.person(r.s("publisher")) ?: return fail()
                val list = if (r.path.endsWith("followers")) store.followers(p.username)
                else p.following.mapNotNull { store.person(it) }
                ok("data" to mapOf("list" to list.page(r.int("skip"), 10).map { a.row(it) }))
            }
            "POST publishers/profile", "GET publishers/feed" -> {
                val p = store.person(r.s("id")) ?: return fail()
                val page = store.feed { it.createdBy == p.username }.page(r.int("skip"), 10)
                ok("data" to mapOf("feed" to page.map { a.feedItem(it) }, "articles" to a.articles(page),
                    "image" to page.map { a.image(it) }, "primaryDetails" to a.publisher(p), "followingList" to a.following()))
            }
            "GET users/feed" -> {
                if (me == null || r.s("type") != "bookmark") return fail()
                val page = me.bookmarked.reversed().mapNotNull { store.item(it) }.page(r.int("skip"), 10)
                ok("data" to mapOf("feed" to page.map { a.feedItem(it) }, "articles" to a.articles(page),
                    "followingList" to a.following()))
            }
            "GET user/posts" -> {
                me ?: return fail()
                val page = store.items.filter { it.story && it.createdBy == me.username }
                    .sortedByDescending { it.creationDate }.page(r.int("skip"), 10)
                ok("data" to mapOf("feed" to page.map { a.feedItem(it) }, "articles" to a.articles(page)))
            }
            "GET search/suggestions" -> {
                val q = r.s("q")?.trim()?.lowercase()?.ifEmpty { null } ?: return ok("suggestions" to emptyList<String>())
                val names = store.feed { true }.map { it.title } + store.people.map { it.displayName } +
                    store.listings.map { it.name }
                val hits = names.filter { it.lowercase().contains(q) }.distinct()
                ok("suggestions" to hits.sortedBy { !it.lowercase().startsWith(q) }.take(10))
            }
            "POST search/top" -> {
                val q = r.s("keyword") ?: ""
                val found = searchItems(q)
                val users = searchPeople(q)
                ok("data" to mapOf("followingList" to a.following(),
                    "info" to mapOf("articles" to mapOf("total" to found.size), "users" to mapOf("total" to users.size)),
                    "priority" to if (found.size >= users.size) listOf("articles", "users") else listOf("users", "articles"),
                    "feed" to found.take(3).map { a.feedItem(it) }, "users" to users.take(3).map { a.row(it) }))
            }
            "POST search/articles" -> ok("data" to a.page(searchItems(r.s("query") ?: "").page(r.int("skip"), 10)))
            "POST search/listings" -> {
                val words = words(r.s("query"))
                val page = store.listings.filter { l -> words.isNotEmpty() && words.all { w ->
                    "${l.name} ${l.basicData.get("primaryCategory")?.asString} ${l.city}".lowercase().contains(w) } }
                    .page(r.int("skip"), 10)
                ok("data" to mapOf("listingData" to page.map { l ->
                    mapOf("_id" to l._id, "primaryNameOfListing" to l.name, "primaryCategory" to l.basicData.get("primaryCategory")?.asString,
                        "city" to l.city, "isLiked" to (me?.liked?.contains(l._id) == true),
                        "isBookmarked" to (me?.bookmarked?.contains(l._id) == true))
                }, "listingDetails" to page.map { l ->
                    val d = l.details.getAsJsonObject("Location Details") ?: JsonObject()
                    fun f(k: String) = (d.get(k) ?: d.get(k.replaceFirstChar { it.uppercase() }))?.asString
                    mapOf("_id" to l._id, "location_details" to mapOf("address" to d.get("Address")?.asString,
                        "latitude" to f("latitude"), "longitude" to f("longitude")))
                }, "listingImages" to page.map { l ->
                    mapOf("listingsId" to l._id, "imageData" to mapOf("generalImage" to l.images.map { a.url(it) }))
                }))
            }
            "GET search/people" -> {
                val asker = store.person(r.s("username"))
                val page = searchPeople(r.s("q") ?: "").page(r.int("skip"), 10)
                ok("data" to mapOf("list" to page.map { Answers(r.base, asker).row(it) }))
            }
            "POST notifications/token" -> {
                val t = r.s("token")?.ifBlank { null } ?: return fail()
                store.pushTokens[t] = r.s("platform") ?: ""
                ok()
            }
            "POST notifications" -> {
                val page = store.notifications.sortedByDescending { it.notifyOn }.page(r.int("skip"), 20)
                ok("data" to page.mapNotNull { n ->
                    store.item(n.item)?.let {
                        mapOf("_id" to it.id, "type" to if (it.isVideo) "VIDEO" else "ARTICLE", "imageSlug" to it.imageSlug,
                            "title" to it.title, "notifyOn" to n.notifyOn, "createdBy" to it.createdBy,
                            "cities" to listOf(it.city), "categories" to it.interests)
                    }
                })
            }
            "POST newsletter/subscribe" -> {
                val e = r.s("email")?.trim()
                if (!email(e)) return fail()
                store.newsletter.add(e!!.lowercase())
                ok()
            }
            "POST posts" -> {
                val art = r.json?.getAsJsonObject("article")
                if (me == null || art == null) return fail()
                fun f(k: String) = art.get(k)?.text()
                val images = art.getAsJsonArray("images")?.mapNotNull { it.text() } ?: emptyList()
                val city = art.getAsJsonArray("cities")?.firstOrNull()?.text()
                done(store.addStory(me, f("id") ?: (me.username + System.currentTimeMillis()), f("title") ?: "",
                    f("description") ?: "", images, city, f("published") == "true"))
            }
            "POST contact" -> {
                if (!email(r.s("email")) || r.s("message").isNullOrBlank()) return fail()
                store.messages.add(listOf("name", "email", "phone", "message").associateWith { r.s(it) })
                ok()
            }
            "GET articles/details" -> {
                val item = store.item(r.s("id")) ?: return fail()
                ok("data" to a.page(listOf(item)))
            }
            "POST upload" -> {
                val name = r.s("name")?.substringAfterLast('/')?.takeIf { Regex("[\\w.-]+").matches(it) } ?: return fail()
                store.files[name] = r.bytes
                ok("url" to r.base + "images/" + name)
            }
            else -> null
        }
    }

    /** Like or bookmark (status 1 sets, 0 clears) or share an item or listing for the user. */
    private fun act(me: Person, action: String?, id: String, status: Int, share: () -> Unit): Boolean {
        val set = when (action) {
            "like" -> me.liked
            "bookmark" -> me.bookmarked
            "share" -> { share(); return true }
            else -> return false
        }
        if (status == 1) { set.remove(id); set.add(id) } else set.remove(id)
        return true
    }

    private fun words(q: String?) = q?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()

    private fun searchItems(q: String): List<Item> {
        val w = words(q)
        return if (w.isEmpty()) emptyList()
        else store.feed { i ->
            val text = "${i.title} ${i.description} ${store.cities[i.city]} " + i.interests.joinToString(" ") { store.interests[it] ?: "" }
            w.all { text.lowercase().contains(it) }
        }
    }

    private fun searchPeople(q: String): List<Person> {
        val w = words(q)
        return if (w.isEmpty()) emptyList()
        else store.people.filter { p -> w.all { "${p.username} ${p.displayName}".lowercase().contains(it) } }
    }

    private fun km(lat: Double, lng: Double, p: Place): Double {
        val r = Math.PI / 180
        val h = sin((p.latitude - lat) * r / 2).pow(2) +
            cos(lat * r) * cos(p.latitude * r) * sin((p.longitude - lng) * r / 2).pow(2)
        return 12742 * asin(sqrt(h))
    }

    /** The JSON shapes of the answers, with urls on the address the request came in on, for user [me]. */
    private inner class Answers(val base: String, val me: Person?) {
        fun url(slug: String) = if (slug.isEmpty() || slug.contains("://")) slug else base + "images/" + slug
        fun following() = me?.following?.toList() ?: emptyList()

        fun feedItem(i: Item, withLocation: Boolean = false) = linkedMapOf(
            "_id" to "feed_" + i.id, "title" to i.title,
            "isLiked" to (me?.liked?.contains(i.id) == true), "isBookmarked" to (me?.bookmarked?.contains(i.id) == true),
            "description" to i.description, "imageUrl" to (i.imageUrl ?: url(i.imageSlug)), "imageSlug" to i.imageSlug,
            "placeholder" to store.placeholder, "city" to i.city, "createdBy" to i.createdBy,
            "imagePublicId" to "img_" + i.id, "interests" to i.interests.ifEmpty { null },
            "creationDate" to i.creationDate, "publishDate" to i.publishDate, "primaryCity" to i.city,
            "videoUrl" to if (i.isVideo) url(i.videoSlug) else "", "viewTime" to i.duration,
            "aspectRatio" to i.aspectRatio,
            "feedEntity" to mapOf("entityId" to i.id, "entityType" to if (i.isVideo) "video" else "article",
                "entityLinkage" to when (i.type) { "listicle" -> 1; "video" -> 2; else -> 0 })
        ).also { if (withLocation) it["location"] = i.location }

        fun articles(items: List<Item>) = items.filter { !it.isVideo }.map { i ->
            mapOf("_id" to i.id, "title" to i.title, "metaDescription" to i.description, "metaImage" to url(i.imageSlug),
                "introduction" to i.introduction, "imageUrl" to (i.imageUrl ?: url(i.imageSlug)), "placeholder" to store.placeholder,
                "articleType" to i.type, "publishDate" to i.publishDate, "viewCount" to i.views, "estimatedTime" to i.estimatedTime,
                "cities" to listOf(i.city), "categories" to i.interests, "createdBy" to i.createdBy,
                "linksToListings" to i.listings.isNotEmpty(), "published" to i.published, "creationDate" to i.creationDate,
                "imageCreditName" to store.person(i.createdBy)?.displayName, "creditLink" to "", "leftImageCreditName" to "",
                "leftCreditLink" to "", "articleEntries" to i.entries)
        }

        fun publisher(p: Person) = mapOf("_id" to "p_" + p.username, "blogUrl" to p.blogUrl, "description" to p.description,
            "displayName" to p.displayName, "facebookUrl" to p.facebookUrl, "instagramUrl" to p.instagramUrl,
            "cloudProfile" to url(p.cloudProfile), "cloudCover" to url(p.cloudCover), "twitterUrl" to p.twitterUrl,
            "defaultCity" to p.defaultCity, "username" to p.username, "followingListLength" to p.following.size,
            "followedByListLength" to store.followers(p.username).size, "postCount" to store.postCount(p))

        fun publishers(items: List<Item>) = items.map { it.createdBy }.distinct().mapNotNull { store.person(it) }.map { publisher(it) }

        fun page(items: List<Item>) = mapOf("feed" to items.map { feedItem(it) }, "publishers" to publishers(items),
            "articles" to articles(items), "followingList" to following())

        fun row(p: Person) = mapOf("_id" to "p_" + p.username, "username" to p.username, "displayName" to p.displayName,
            "cloudProfile" to url(p.cloudProfile), "postCount" to store.postCount(p),
            "isFollowing" to (me?.following?.contains(p.username) == true))

        fun image(i: Item) = mapOf("_id" to "img_" + i.id, "imageData" to
            mapOf("generalImage" to listOf(i.imageUrl ?: url(i.imageSlug))), "altTag" to i.title, "placeholder" to store.placeholder)

        fun userModel(p: Person, existing: Int) = mapOf("username" to p.username, "email" to p.email, "existing" to existing,
            "facebookUrl" to p.facebookUrl, "instagramUrl" to p.instagramUrl, "twitterUrl" to p.twitterUrl,
            "description" to p.description, "isPublisher" to if (p.isPublisher) 1 else 0, "blogUrl" to p.blogUrl,
            "cloudProfile" to url(p.cloudProfile), "cloudCover" to url(p.cloudCover),
            "joinedSince" to SimpleDateFormat("MMM yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(p.joined)),
            "displayName" to p.displayName, "isProPicChanged" to p.proPicChanged, "isCoverPicChanged" to p.coverPicChanged,
            "interests" to p.interests)
    }

    companion object {
        /** Serves on the port given as the first argument (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = BackendServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Stand-in backend on http://127.0.0.1:$port/")
        }
    }
}

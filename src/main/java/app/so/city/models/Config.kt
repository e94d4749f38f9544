package app.so.city.models

/**
 * Where the app's backend lives. The base URL is a setting: the system property so.base.url,
 * which defaults to the stand-in backend on this machine. Retrofit needs the trailing slash.
 * The People API base URL is a setting too: so.people.url, which defaults to the same backend.
 */
object Config {
    val BASE_URL: String
        get() = System.getProperty("so.base.url", "http://127.0.0.1:8080/")
    val PEOPLE_BASE_URL: String
        get() = System.getProperty("so.people.url", BASE_URL)
}

package app.so.city.models

/**
 * Where the app's backend lives. The base URL is a setting: the system property so.base.url,
 * which defaults to the stand-in backend on this machine. Retrofit needs the trailing slash.
 */
object Config {
    val BASE_URL: String = System.getProperty("so.base.url", "http://127.0.0.1:8080/")
}

package app.so.city.utils

import app.so.city.models.Config

/**
 * Image URLs on the backend: images are served at BASE_URL + "images/" + slug, sized by width.
 */
object ImageHandler {

    object GET_URL {
        /** Marks an image URL that is stored in full and still needs the backend's sizing. */
        const val RECEIVED_URL: String = "/images/"
    }

    fun getImageUrlFromSlug(slug: String?, width: Int): String = Config.BASE_URL + "images/" + slug + "?w=" + width

    /**
     * A stored profile or cover picture URL sized for the width; other URLs stay as they are, and
     * none (null or blank, a user without a picture) is null, which Picasso loads as nothing.
     */
    fun modifyCloudinaryUrl(url: String?, width: Int): String? = url?.takeIf { it.isNotBlank() }?.let { withWidth(it, width) }

    /** A listing image URL sized for a full-width header; other URLs stay as they are. */
    fun modifyImageUrl(url: String): String = withWidth(url, 1080)

    private fun withWidth(url: String, width: Int): String =
        if (url.contains(GET_URL.RECEIVED_URL)) url.substringBefore('?') + "?w=" + width else url
}

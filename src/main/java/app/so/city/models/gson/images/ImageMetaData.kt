package app.so.city.models.gson.images

/**
 * The image urls of a listing or an image record.
 */
data class ImageMetaData(
    val generalImage: ArrayList<String>?
)

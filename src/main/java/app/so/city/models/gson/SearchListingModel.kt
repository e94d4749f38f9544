package app.so.city.models.gson

/**
 * A page of listing results, with the address and images of each listing by its id.
 */
data class SearchListingModel(
    val listingData: ArrayList<ListingData>,
    val listingDetails: ArrayList<ListingDetails>,
    val listingImages: ArrayList<ListingImages>
)

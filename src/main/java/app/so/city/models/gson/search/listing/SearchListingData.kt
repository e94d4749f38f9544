/*
 * Wraps a SearchListingModel page, which is null when the answer carries none.
 */
package app.so.city.models.gson.search.listing

import app.so.city.models.gson.SearchListingModel

data class SearchListingData(
    val data: SearchListingModel?
)

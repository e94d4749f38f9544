/*
 * Caches listing addresses in ListingDetails and listing images in ListingImages, each keyed by
 * listing id. Inserts replace a row with the same key. Reads return LiveData that Room refreshes
 * when the table changes. Each of the two delete calls empties one whole table.
 */
package app.so.city.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.so.city.models.gson.ListingDetails
import app.so.city.models.gson.ListingImages

@Dao
interface ListingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListingAddress(details: ListingDetails?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertListingImages(images: ListingImages?)

    @Query("DELETE FROM ListingDetails")
    fun deleteListingDetails()

    @Query("DELETE FROM ListingImages")
    fun deleteListingImages()

    @Query("SELECT * FROM ListingDetails WHERE _id = :listingId")
    fun getListingAddress(listingId: String?): LiveData<ListingDetails>

    @Query("SELECT * FROM ListingImages WHERE listingsId = :listingsId")
    fun getListingImage(listingsId: String?): LiveData<ListingImages>
}

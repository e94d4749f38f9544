package app.so.city.models.network

import app.so.city.models.gson.people.PeopleModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The People API (base Config.PEOPLE_BASE_URL): gender, photo and cover of a Google account.
 */
interface PeopleInterface {

    @GET("people/{id}?personFields=genders,photos,coverPhotos")
    fun getProfile(@Path("id") id: String?): Observable<PeopleModel>
}

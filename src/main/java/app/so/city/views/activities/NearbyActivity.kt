package app.so.city.views.activities

import android.content.SharedPreferences
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.so.city.SoApplication
import app.so.city.models.gson.nearby.NearbyFeedModel
import app.so.city.viewmodels.NearbyFeedViewModel
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Placeholder until its issue: the injected fields that NearbyActivity_MembersInjector sets.
 */
class NearbyActivity : BaseActivity() {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var nearbyFeedViewModel: NearbyFeedViewModel

    @Inject
    lateinit var diffCallback: DiffUtil.ItemCallback<NearbyFeedModel>

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoApplication.component.injectNearbyActivity(this)
    }
}

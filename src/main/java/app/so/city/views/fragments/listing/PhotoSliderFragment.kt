/*
 * Shows one zoomable image in a TouchImageView, loaded by Picasso from the URL passed in the
 * fragment arguments under "image_url" and shown over a loader drawable until it arrives. onCreate
 * must run before onCreateView, because it supplies both the injected Picasso instance and the URL
 * that onCreateView uses.
 */
package app.so.city.views.fragments.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.so.city.R
import app.so.city.SoApplication
import app.so.city.views.helpers.TouchImageView

import com.squareup.picasso.Picasso

import javax.inject.Inject

class PhotoSliderFragment : Fragment() {

    @Inject
    lateinit var picasso: Picasso

    private var image_url: String? = null
    private var touchImageView: TouchImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first in onCreate, so picasso is set by the time onCreateView reads it; a
        // lateinit read before that would throw.
        SoApplication.soComponent.injectSliderFragment(this)
        image_url = arguments?.getString("image_url")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.item_single_image_layout, container, false)
        touchImageView = view.findViewById(R.id.card_single_image)
        picasso
            .load(image_url)
            .placeholder(R.drawable.listing_image_loader)
            .into(touchImageView)
        return view
    }

}

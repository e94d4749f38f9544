/*
 * Builds one onboarding card from the OnboarderCard stored in its arguments. Only newInstance sets
 * them. The arguments Bundle is kept when the fragment is recreated, so the page travels as a
 * Serializable there, not as a field. cardView is exposed for other code once the view exists and
 * is null before onCreateView.
 */
package app.so.city.views.helpers.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.so.city.R

/** Shows one OnboarderCard as a card with its picture, title and description. */
class OnboarderFragment : Fragment() {

    var cardView: CardView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_onboarder, container, false)
        // The cast throws when the fragment was created without newInstance, because there is then
        // no page to read.
        val page = arguments?.getSerializable(PAGE) as OnboarderCard
        cardView = view.findViewById(R.id.onboarder_card)
        view.findViewById<ImageView>(R.id.onboarder_image).setImageResource(page.imageResourceId)
        val title = view.findViewById<TextView>(R.id.onboarder_title)
        val description = view.findViewById<TextView>(R.id.onboarder_description)
        title.text = page.title
        description.text = page.description
        // Each colour is applied only when set, so a 0 id keeps the layout's own colour instead of
        // reaching getColor and failing.
        if (page.backgroundColorRes != 0) cardView?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), page.backgroundColorRes))
        if (page.titleColorRes != 0) title.setTextColor(ContextCompat.getColor(requireContext(), page.titleColorRes))
        if (page.descriptionColorRes != 0) description.setTextColor(ContextCompat.getColor(requireContext(), page.descriptionColorRes))
        return view
    }

    companion object {
        private const val PAGE = "page"

        /**
         * The only place the page is put into the arguments. A fragment created directly has no
         * page and fails in onCreateView.
         */
        fun newInstance(page: OnboarderCard): OnboarderFragment =
            OnboarderFragment().apply { arguments = Bundle().apply { putSerializable(PAGE, page) } }
    }
}

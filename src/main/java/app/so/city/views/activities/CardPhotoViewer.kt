/*
 * Shows a list of images as a swipeable full-screen pager with dot indicators. onCreate sets up
 * the toolbar with a back arrow and takes the URL list from the intent's "image_urls" extra. It
 * then calls setupViewPager, which hands the list to CardPhotosSliderAdapter with one
 * PhotoSliderFragment per URL and links the pager to its transformer and CircleIndicator.
 */
package app.so.city.views.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.so.city.R
import app.so.city.views.adapters.listing.CardPhotosSliderAdapter
import app.so.city.views.fragments.listing.PhotoSliderFragment
import app.so.city.views.helpers.PagerTransformers.BaseTransformerMorePhotos
import me.relex.circleindicator.CircleIndicator

class CardPhotoViewer : AppCompatActivity() {

    /**
     * onCreate replaces this with the intent extra before calling setupViewPager, so that call
     * must come after the assignment.
     */
    internal var image_urls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_photo_viewer)

        val toolbar = findViewById<Toolbar>(R.id.card_photo_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        image_urls = intent.getStringArrayListExtra("image_urls")

        toolbar.setNavigationIcon(R.drawable.ic_back_light)

        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = CardPhotosSliderAdapter(supportFragmentManager, image_urls)

        // One slider page per image
        for (i in image_urls.indices) {
            adapter.addTab(PhotoSliderFragment())
        }
        findViewById<ViewPager>(R.id.card_photos_viewpager).adapter = adapter
        // The true flag makes the pager draw its pages in reverse order while the transformer
        // animates them.
        findViewById<ViewPager>(R.id.card_photos_viewpager).setPageTransformer(true, BaseTransformerMorePhotos())
        findViewById<CircleIndicator>(R.id.viewPagerCountDots2).setViewPager(findViewById<ViewPager>(R.id.card_photos_viewpager))
        // Lets the dots redraw their count if the adapter's pages change later.
        adapter.registerDataSetObserver(findViewById<CircleIndicator>(R.id.viewPagerCountDots2).getDataSetObserver())
        findViewById<ViewPager>(R.id.card_photos_viewpager).currentItem = 0
        findViewById<ViewPager>(R.id.card_photos_viewpager).setPageMargin(10)
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home) {
            onBackPressed()
        }

        // Every item is reported as handled, not only home.
        return true
    }
}

/*
 * Calls SoUtils and ImageHandler helpers directly and checks their outputs. The helpers produce
 * local-day date text, backend image URLs with a width parameter, whitespace-collapsed search
 * queries and a connectivity check on the active network.
 */
package app.so.city.utils

import android.content.Context
import android.net.ConnectivityManager
import app.so.city.models.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SoUtilsTest {

    @Test
    fun dateTextIsDayMonthYearOfTheLocalDay() {
        // The default time zone is process-wide, so it is saved here, swapped and restored in
        // finally, so that other tests never see India time.
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            assertEquals("04-03-2021", SoUtils.getDate(1614863400000L))
            // 23:59 UTC on 1 Jan is already 2 Jan in India.
            assertEquals("02-01-2020", SoUtils.getDate(1577923140000L))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun imageUrlsPointAtTheBackendWithTheWidth() {
        val base = Config.BASE_URL
        assertEquals(base + "images/cafe.png?w=720", ImageHandler.getImageUrlFromSlug("cafe.png", 720))
        // A width already on a backend URL is replaced, not appended.
        assertEquals(base + "images/me.png?w=300", ImageHandler.modifyCloudinaryUrl(base + "images/me.png?w=1080", 300))
        assertEquals(base + "images/gallery.jpg?w=1080", ImageHandler.modifyImageUrl(base + "images/gallery.jpg"))
        // URLs on other hosts pass through unchanged.
        assertEquals("https://elsewhere.example/a.jpg", ImageHandler.modifyImageUrl("https://elsewhere.example/a.jpg"))
        assertNull(ImageHandler.modifyCloudinaryUrl(null, 300))
    }

    @Test
    fun searchQueryIsTrimmedWithSingleSpaces() {
        assertEquals("cafes in delhi", SoUtils.convertQuery("  cafes \t in   delhi "))
        // A null query gives an empty string rather than null.
        assertEquals("", SoUtils.convertQuery(null))
    }

    @Test
    fun connectionCheckFollowsTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(SoUtils.isConnectedToInternet(context))

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the check reports offline, and a null context is treated the same
        // way.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(SoUtils.isConnectedToInternet(context))
        assertFalse(SoUtils.isConnectedToInternet(null))
    }
}

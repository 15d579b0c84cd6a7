/*
 * Checks the three adapters on a bare Robolectric activity. The spinner rows bind names and reuse
 * a given row, the pager keeps its live pages attached while paging, and the fans filter narrows
 * and restores the list. Each test builds its own adapter and data, so none depends on another.
 */
package app

import android.app.Activity
import android.database.DataSetObserver
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapter.CustomDropDownAdapter
import app.adapter.FansAdapter
import app.adapter.PostImagePagerAdapter
import app.model.response.FansData
import app.model.response.StateCityData
import com.calendar.loyalfans.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun spinnerRowsShowEachNameAndRecycledRowsTheNewOne() {
        val spinner = Spinner(activity)
        spinner.adapter = CustomDropDownAdapter(activity, arrayListOf(StateCityData("Ohio"), StateCityData("Utah")))
        val row = spinner.adapter.getView(0, null, spinner)
        assertEquals("Ohio", row.findViewById<TextView>(R.id.tvStateCityName).text.toString())
        // Passing row back as convertView must return that same view, now rebound to the second
        // name.
        assertSame(row, spinner.adapter.getView(1, row, spinner))
        assertEquals("Utah", row.findViewById<TextView>(R.id.tvStateCityName).text.toString())
    }

    @Test
    fun pagerLoadsEachUrlAndKeepsTheShownPagesWhilePagingBothWays() {
        val urls = arrayListOf("https://m.example/0.jpg", "https://m.example/1.jpg", "https://m.example/2.mp4",
            "https://m.example/3.jpg", "https://m.example/4.jpg")
        val pager = ViewPager(activity)
        activity.setContentView(pager)
        val adapter = PostImagePagerAdapter(activity, urls)
        pager.adapter = adapter
        // Visits 0 to 4 and then 4 back to 0, ten steps, so pages are both created and destroyed
        // on the way.
        for (position in urls.indices + urls.indices.reversed()) {
            pager.setCurrentItem(position, false)
            // Runs the main looper so the pager lays out and instantiates the pages around the new
            // item before they are checked.
            shadowOf(Looper.getMainLooper()).idle()
            val page = adapter.allViews[position]!!
            assertSame(pager, page.parent)
            assertEquals(urls[position], shadowOf(page).lastLoadedUrl)
        }
        // Back on page 0, only it and its neighbour are left; the others were removed on destroy.
        assertEquals(2, pager.childCount)
    }

    @Test
    fun fansSearchKeepsMatchingNamesAndEmptyOrNullTextRestoresAll() {
        val adapter = FansAdapter(activity, arrayListOf(FansData("Anna Lee"), FansData("BOB"), FansData("joanna")))
        var changes = 0
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                changes++
            }
        })
        // Starts a filter pass, waits for its completion callback, then reads the names the
        // adapter now exposes.
        fun search(text: String?): List<String> {
            var done = false
            adapter.filter.filter(text) { done = true }
            idleUntil { done }
            return (0 until adapter.count).map { (adapter.getItem(it) as FansData).name }
        }
        // Matching ignores case and finds the text anywhere in the name: ANNA keeps Anna Lee and
        // joanna but not BOB.
        assertEquals(listOf("Anna Lee", "joanna"), search("ANNA"))
        assertEquals(listOf("Anna Lee", "BOB", "joanna"), search(""))
        assertEquals(listOf("BOB"), search("bo"))
        assertEquals(listOf("Anna Lee", "BOB", "joanna"), search(null))
        // One change notification per search, four in all.
        assertEquals(4, changes)
    }
}

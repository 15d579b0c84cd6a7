/*
 * Launches MainActivity against the file-backed API dispatcher, waits until all three lists are
 * filled and drawn, and checks their first entries. It then saves a PNG of the whole window and
 * finally checks that typing in the search field narrows the fans list.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapter.PostImagePagerAdapter
import app.ui.MainActivity
import com.calendar.loyalfans.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ApiStub
import java.io.File

/**
 * The start: launches the launcher screen against the API stand-in and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherScreenShowsTheListsFromTheApi() {
        // Other tests replace the shared server's dispatcher, so the file-backed one is put back
        // before the activity sends its requests.
        ApiStub.server.dispatcher = ApiStub()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.spinnerState)
        val pager = activity.findViewById<ViewPager>(R.id.pagerPostMedia)
        val fans = activity.findViewById<ListView>(R.id.listFans)
        // The counts come from the answer file; childCount > 0 waits until the list has laid out
        // rows, which the checks below read.
        idleUntil { spinner.count == 3 && pager.adapter!!.count == 4 && fans.count == 4 && fans.childCount > 0 }

        assertEquals("California", (spinner.selectedView as TextView).text.toString())
        assertEquals("Anna Lee", (fans.getChildAt(0) as TextView).text.toString())
        val pages = (pager.adapter as PostImagePagerAdapter).allViews
        assertEquals("https://media.example/post/2.jpg", shadowOf(pages[1]).lastLoadedUrl)

        val screen = activity.window.decorView
        // NATIVE graphics mode makes this draw real pixels; the bitmap matches the window's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${png.absolutePath}")

        activity.findViewById<EditText>(R.id.etSearchFans).setText("ANN")
        idleUntil { fans.adapter.count == 2 }
    }
}

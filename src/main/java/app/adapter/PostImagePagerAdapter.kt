/*
 * Pages a list of URLs, each in its own inflated WebView set up for wide-viewport, zoomable
 * display with JavaScript on. instantiateItem loads the URL for that position, adds the page to
 * the container and records the WebView in allViews by position. destroyItem only detaches the
 * page, so allViews keeps the last WebView made for each position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.viewpager.widget.PagerAdapter
import com.calendar.loyalfans.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Each page is a WebView; allViews keeps the WebView of each position's current page so callers
 * can reach it later.
 */
class PostImagePagerAdapter(
    val context: Context,
    images: ArrayList<String>,
    val allViews: HashMap<Int, WebView> = HashMap<Int, WebView>()
) : PagerAdapter() {

    val imagesList: ArrayList<String> = images

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page root returned by instantiateItem is the key object, so a page matches only when
        // the view and the key are the same object.
        return view == obj
    }

    override
    fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgPath = imagesList[position]

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.fragment_post_image_video_pager_webview,
            container,
            false
        )
        val webview = view.findViewById<WebView>(R.id.webViewPhotoVideos)
        val settings: WebSettings = webview.settings
        settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            builtInZoomControls = true
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
        }
        webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // imgPath goes straight to loadUrl, so each list entry must be a URL the WebView can load.
        webview.loadUrl(imgPath)
        container.addView(view)

        allViews[position] = webview

        return view
    }

    override
    fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

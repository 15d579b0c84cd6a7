/*
 * Builds the launcher screen. It binds three adapters to lists the activity owns, wires the search
 * field to the fans filter, then starts one request per list. Each answer is appended to its list
 * and the matching adapter is told to redraw. If no API object can be created, no request is sent
 * and the lists stay empty.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.viewpager.widget.ViewPager
import app.adapter.CustomDropDownAdapter
import app.adapter.FansAdapter
import app.adapter.PostImagePagerAdapter
import app.model.response.FansData
import app.model.response.ListResponse
import app.model.response.StateCityData
import app.network.ApiCallback
import app.network.ApiClient
import app.network.ApiService
import com.calendar.loyalfans.R
import retrofit2.Call

/**
 * The launcher screen: states in a spinner, the post's media in a pager and a searchable fans
 * list, each filled from the API.
 */
class MainActivity : Activity() {

    /**
     * Each list is handed to its adapter and later filled in place, which FansAdapter sees because
     * it reads that same list object.
     */
    private val states = ArrayList<StateCityData>()
    private val media = ArrayList<String>()
    private val fans = ArrayList<FansData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val stateAdapter = CustomDropDownAdapter(this, states)
        val mediaAdapter = PostImagePagerAdapter(this, media)
        val fansAdapter = FansAdapter(this, fans)
        findViewById<Spinner>(R.id.spinnerState).adapter = stateAdapter
        findViewById<ViewPager>(R.id.pagerPostMedia).adapter = mediaAdapter
        findViewById<ListView>(R.id.listFans).adapter = fansAdapter
        findViewById<EditText>(R.id.etSearchFans).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                fansAdapter.filter.filter(s)
            }
        })

        // create can give null, as when offline; the safe calls then pass null to load, which
        // enqueues nothing.
        val api = ApiClient.create(ApiService::class.java)
        load(api?.getStates(), states) { stateAdapter.notifyDataSetChanged() }
        load(api?.getPostMedia(), media) { mediaAdapter.notifyDataSetChanged() }
        load(api?.getFans(), fans) { fansAdapter.notifyDataSetChanged() }
    }

    // Adds the answer's list to the adapter's own list, then tells the adapter.
    private fun <T> load(call: Call<ListResponse<T>>?, into: ArrayList<T>, changed: () -> Unit) {
        call?.enqueue(ApiCallback(true, object : ApiCallback.OnApiResponse {
            override fun onResult(result: Any) {
                // Appends rather than replaces, so a list only grows; Retrofit runs enqueued
                // callbacks on the Android main thread, where notifying an adapter is allowed.
                @Suppress("UNCHECKED_CAST")
                into.addAll((result as ListResponse<T>).data)
                changed()
            }
        }))
    }
}

/*
 * Checks the network path against the shared local server. serve makes it answer every request
 * with one code and body and records the request, signIn stores a token, and answer enqueues a
 * fans call through ApiCallback and waits for its loader to close. The tests cover the
 * Authorization header, lenient JSON, the offline case, and what each kind of answer toasts, hands
 * on or does to the token.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import app.base.App
import app.model.response.FansData
import app.model.response.ListResponse
import app.network.ApiCallback
import app.network.ApiClient
import app.network.ApiService
import app.network.RequestInterceptor
import com.calendar.loyalfans.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ApiStub

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private val server = ApiStub.server
    /**
     * The last request the server saw, set by the dispatcher that serve installs.
     */
    private var served: RecordedRequest? = null

    private fun serve(code: Int, body: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                served = request
                return MockResponse().setResponseCode(code).setBody(body)
            }
        }
    }

    /**
     * commit writes synchronously, so the token is in place before the next request reads it.
     */
    private fun signIn() = RequestInterceptor.session().edit().putString(RequestInterceptor.TOKEN, "t0k3n").commit()

    // Enqueues a call as the app does; gives what reached onResult, once the loader is gone.
    private fun answer(code: Int, body: String): Any? {
        serve(code, body)
        var handed: Any? = null
        ApiClient.create(ApiService::class.java)!!.getFans().enqueue(ApiCallback(true, object : ApiCallback.OnApiResponse {
            override fun onResult(result: Any) {
                handed = result
            }
        }))
        // The loader must already be showing right after enqueue, since the callback was made with
        // true.
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        idleUntil { !loader.isShowing }
        return handed
    }

    /**
     * Every error case here must hand nothing to onResult; the result says whether the token
     * survived.
     */
    private fun signedInAfter(code: Int, message: String): Boolean {
        signIn()
        assertNull(answer(code, """{"message":"$message"}"""))
        return RequestInterceptor.session().contains(RequestInterceptor.TOKEN)
    }

    @Test
    fun createCallsThroughTheInterceptorAndLenientGson() {
        // Unquoted keys and values and single quotes fail strict parsing, so reading Ann proves
        // the client parses leniently.
        serve(200, "{message: 'ok', data: [{name: Ann}]}")
        signIn()
        val fans = ApiClient.create(ApiService::class.java)!!.getFans().execute().body()!!
        assertEquals("Ann", fans.data[0].name)
        assertEquals("t0k3n", served!!.getHeader("Authorization"))
        RequestInterceptor.session().edit().clear().commit()
        ApiClient.create(ApiService::class.java)!!.getFans().execute()
        assertNull(served!!.getHeader("Authorization"))
    }

    @Test
    fun createGivesNullAndToastsWhenOffline() {
        val context = App.appContext()
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertNull(ApiClient.create(ApiService::class.java))
        assertEquals(context.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun okAnswerToastsItsMessageAndHandsOnTheBodyAndFailedCallToasts() {
        @Suppress("UNCHECKED_CAST")
        val fans = answer(200, """{"message":"Fans loaded","data":[{"name":"Bo"}]}""") as ListResponse<FansData>
        assertEquals("Bo", fans.data[0].name)
        assertEquals("Fans loaded", ShadowToast.getTextOfLatestToast())
        // A top-level array cannot fill ListResponse, so parsing fails, nothing is handed on and
        // the toast carries Gson's error text.
        assertNull(answer(200, "[]"))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("BEGIN_ARRAY"))
    }

    @Test
    fun errorAnswersToastTheirMessageAndUnauthorizedOnesLogOut() {
        assertFalse(signedInAfter(401, "Session expired"))
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast())
        // A 404 still logs out when its message is Unauthorized, so logout follows the message as
        // well as a 401 code.
        assertFalse(signedInAfter(404, "Unauthorized"))
        assertTrue(signedInAfter(404, "Not found"))
        assertEquals("Not found", ShadowToast.getTextOfLatestToast())
        val toasts = ShadowToast.shownToastCount()
        // A 500 keeps the token and must show no toast, so the count is taken first.
        assertTrue(signedInAfter(500, "Server down"))
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}

/*
 * Stand-in for the app's API server, which cannot be had here: a dispatcher for okhttp's
 * MockWebServer that answers each GET under /v1/ with the answer that stubs/api.json holds for
 * its path, and any other path with 404 and a BaseResponse message.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

class ApiStub : Dispatcher() {

    private val answers = File("stubs/api.json").reader().use { Gson().fromJson(it, JsonObject::class.java) }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val answer = answers.get(request.path.removePrefix("/v1/"))
        if (request.method != "GET" || answer == null)
            return MockResponse().setResponseCode(404).setBody("""{"message":"Not found"}""")
        return MockResponse().setBody(answer.toString())
    }

    companion object {
        /**
         * The one server of a run, on 127.0.0.1; ApiClient reads api.baseUrl only once, so every
         * test shares it.
         */
        val server: MockWebServer by lazy {
            MockWebServer().apply {
                dispatcher = ApiStub()
                start(InetAddress.getByName("127.0.0.1"), 0)
                System.setProperty("api.baseUrl", url("/v1/").toString())
            }
        }
    }
}

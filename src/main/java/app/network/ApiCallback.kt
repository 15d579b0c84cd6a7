/*
 * A Retrofit callback that shows a progress indicator when it is built, if asked to, and hides it
 * on every outcome. A 200 body is shown as a toast if it is a BaseResponse, then passed to the
 * OnApiResponse listener if it is not null. Codes other than 200 and 500 parse the error body as
 * BaseResponse to show its message, and some auth failures log the user out.
 */
package app.network

import android.util.Log
import app.base.App
import app.model.response.BaseResponse
import app.utils.CommonUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/***
 * Called api call back
 */
@Suppress("SameParameterValue")
class ApiCallback<T>(isLoader: Boolean, onAPIResponse: OnApiResponse) : Callback<T> {

    var callback: OnApiResponse? = null

    interface OnApiResponse {
        fun onResult(result: Any)
    }

    init {
        if (isLoader)
            CommonUtils.showProgress(App.appContext())
        callback = onAPIResponse
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        CommonUtils.hideProgress()
        CommonUtils.showToast(App.appContext(), t.message.toString(), false)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        CommonUtils.hideProgress()
        when (response.code()) {
            200 -> {
                try {
                    val body = response.body()
                    if (body is BaseResponse)
                        // The toast comes before the listener runs, and an exception here is
                        // swallowed so the result is still delivered.
                        CommonUtils.showToast(App.appContext(), body.message, false)
                } catch (ignored: Exception) {
                }

                val baseModel = response.body()
                if (baseModel != null)
                    callback?.onResult(baseModel)
            }
            500 -> {
                // A 500 is only logged: no toast is shown and the listener is not called.
                Log.d("API---Response-error", "${response.errorBody()?.string()}")
            }
            else -> {

                try {
                    val type = ResponseTypeToken().type
                    val errorModel = Gson().fromJson<BaseResponse?>(response.errorBody()?.charStream(), type)
                    if (errorModel != null) {
                        if (errorModel.message.isNotEmpty())
                            CommonUtils.showToast(App.appContext(), errorModel.message, false)
                    }
                    // Logout happens on 401 or 403, or on a 404 whose parsed message is exactly
                    // "Unauthorized"; a 404 with the message "Not found" only shows a toast.
                    if (response.code() == 401
                        || response.code() == 403
                        || (errorModel != null && response.code() == 404 && errorModel.message == "Unauthorized")
                    ) {
                        CommonUtils.logoutUser()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}

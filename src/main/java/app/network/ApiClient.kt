package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import app.base.App
import app.utils.CommonUtils
import com.calendar.loyalfans.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

open class ApiClient {

    companion object {

        /**
         * Built once when the companion is first touched; every service shares this client and
         * interceptor.
         */
        val retrofit: Retrofit

        //create gson object
        lateinit var gson  : Gson

         init {

             // Lenient parsing accepts malformed JSON such as unquoted names instead of failing.
             gson =  GsonBuilder().setLenient().create()

            //get adapter factory
            val adapterFactory = GsonConverterFactory.create(gson)

            //create retrofit object
            retrofit = Retrofit.Builder()
                // The api.baseUrl system property points the app at another server.
                .baseUrl(System.getProperty("api.baseUrl", "https://www.service.example/v1/"))
                .addConverterFactory(adapterFactory)
                // Answers are handed back on the main thread, as Retrofit does on a device.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .client(OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(RequestInterceptor()).build())
                .build()
        }

        /**
         * Create api interfaces
         *
         * @param serviceClass API interface
         * @param S API interface
         * @return created api interfaces object, or null without a network connection
         */
        fun <S> create(serviceClass: Class<S>): S? {
            //network connection check
            return if (isConnectedToNetwork) retrofit.create(serviceClass) else null
        }

        /**
         * Checked on each create call; with no active network it shows a toast and returns false,
         * so create yields null.
         */
        private val isConnectedToNetwork: Boolean
            get() {
                val context = App.appContext()
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                val isConnected = networkInfo != null && networkInfo.isConnected
                if (!isConnected)
                    CommonUtils.showToast(
                        context,
                        context.getString(R.string.internet_error),
                        false
                    )
                return isConnected
            }
    }
}

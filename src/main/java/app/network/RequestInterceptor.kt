package app.network

import android.content.Context
import android.content.SharedPreferences
import app.base.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's saved token as the Authorization header; without one the request
 * goes out unchanged.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no saved token the request goes out as built, so it carries no Authorization
        // header.
        val token = session().getString(TOKEN, null) ?: return chain.proceed(chain.request())
        // header() replaces any Authorization value already set rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("Authorization", token).build())
    }

    companion object {
        const val TOKEN = "token"

        // The signed-in session; the sign-in screen that saves the token is not part of this app.
        fun session(): SharedPreferences =
            App.appContext().getSharedPreferences("session", Context.MODE_PRIVATE)
    }
}

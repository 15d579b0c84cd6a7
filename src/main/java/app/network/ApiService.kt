/*
 * Declares three GET calls that each answer a ListResponse; relative paths resolve under the base
 * URL, so a base ending in /v1/ turns fans into /v1/fans.
 */
package app.network

import app.model.response.FansData
import app.model.response.ListResponse
import app.model.response.StateCityData
import retrofit2.Call
import retrofit2.http.GET

/**
 * The app's API, created through ApiClient.create.
 */
interface ApiService {

    @GET("states")
    fun getStates(): Call<ListResponse<StateCityData>>

    @GET("fans")
    fun getFans(): Call<ListResponse<FansData>>

    @GET("post/media")
    fun getPostMedia(): Call<ListResponse<String>>
}

/*
 * Gives Gson the nullable BaseResponse type that ApiCallback uses to parse error bodies.
 */
package app.network

import app.model.response.BaseResponse
import com.google.gson.reflect.TypeToken

class ResponseTypeToken : TypeToken<BaseResponse?>()

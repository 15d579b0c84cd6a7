package app.model.response

/**
 * Every API answer carries a message; the defaults give Gson a no-argument constructor.
 */
open class BaseResponse(val message: String = "")

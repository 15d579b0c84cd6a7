package app.model.response

/**
 * An API answer carrying one list under data.
 */
class ListResponse<T>(val data: ArrayList<T> = ArrayList()) : BaseResponse()

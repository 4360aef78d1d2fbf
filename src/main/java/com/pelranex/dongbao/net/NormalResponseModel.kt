/*
 * Generic envelope that every response is parsed into with Gson. The payload type comes only from
 * the TypeToken at runtime, because T is erased. The caller's T and the token must therefore
 * agree, since nothing here checks one against the other.
 */
package com.pelranex.dongbao.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The whole response: ret is the server's status (200 = answered), data holds code (0 = done),
 * msg and info.
 */
class NormalResponseModel<T> {
    var ret: Int = 0

    var data: NormalResponseData<T> = NormalResponseData()

    companion object {
        /**
         * Parses json into the type of dataType, a NormalResponseModel<X> token; throws when the json
         * does not fit it or dataType is null.
         */
        @JvmStatic
        fun <T> getResponsModel(dataType: TypeToken<*>?, json: String): NormalResponseModel<T> {
            return Gson().fromJson(json, dataType!!.type)
        }
    }
}

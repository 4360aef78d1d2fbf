/*
 * Holds a reply's data block, whose code, msg and info drive NormalCallback's routing.
 */
package com.pelranex.dongbao.net

class NormalResponseData<T> {
    var code: Int = 0
        private set

    val version: String = ""

    val msg: String = ""

    var info: T? = null
        private set

    var time: Long = 0
        private set
}

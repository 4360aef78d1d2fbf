/*
 * Wraps a single url string, which is empty until set.
 */
package com.pelranex.dongbao.bean.responseBean

class PicUrlBean {
    var url: String = ""
}

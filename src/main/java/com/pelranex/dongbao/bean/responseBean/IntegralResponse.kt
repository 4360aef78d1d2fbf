/*
 * Pairs the knockout type with IntegralBean rows; both start non-null, as "" and an empty list.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.IntegralBean

class IntegralResponse {
    /**
     * The knockout type as text, e.g. "1".
     */
    var type: String = ""
    var list: List<IntegralBean> = ArrayList()
}

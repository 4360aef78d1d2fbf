/*
 * Holds the category list, which is nullable and stays null until the reply sets it.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.CateBean

class CateListResponse {
    var cate_list: List<CateBean>? = null
}

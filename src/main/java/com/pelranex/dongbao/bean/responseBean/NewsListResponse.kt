/*
 * One news page: next_page starts at 0 and list starts empty.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.NewsBean

class NewsListResponse {
    var next_page = 0
    var list: List<NewsBean> = ArrayList()
}

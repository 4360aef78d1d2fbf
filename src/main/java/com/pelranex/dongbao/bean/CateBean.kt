package com.pelranex.dongbao.bean

import com.pelranex.dongbao.bean.responseBean.CateRaceBean

/**
 * A race category (大类) in a race's cate_list: the category fields of CateRaceBean.
 */
class CateBean : CateRaceBean()

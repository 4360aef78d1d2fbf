/*
 * Holds a list of UserBean friends and a count kept as text.
 */
package com.pelranex.dongbao.bean.responseBean

import com.pelranex.dongbao.bean.UserBean

import java.util.ArrayList

class FriendResponse {
    var list: ArrayList<UserBean>? = null
    var count = "0"
}

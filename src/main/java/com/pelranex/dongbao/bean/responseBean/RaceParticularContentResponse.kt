/*
 * Holds one content string, which is empty rather than null until set.
 */
package com.pelranex.dongbao.bean.responseBean

class RaceParticularContentResponse {
    var content: String = ""
}

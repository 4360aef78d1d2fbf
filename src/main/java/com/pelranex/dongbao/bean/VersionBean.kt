/*
 * Holds one version record as mutable strings, each defaulting to empty, and is not Serializable.
 */
package com.pelranex.dongbao.bean

class VersionBean {
    var id: String = ""
    var platform: String = ""
    var vesion: String = ""
    var description: String = ""
    var add_time: String = ""
    var title: String = ""
    var download_url: String = ""
}

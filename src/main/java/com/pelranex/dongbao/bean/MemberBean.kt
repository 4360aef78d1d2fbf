/*
 * Describes one member record whose string fields can pass between Android components in a Parcel
 * and can also be Java-serialized. writeToParcel writes the fields in a fixed sequence. CREATOR
 * rebuilds a bean by creating an empty instance and reading the fields back with readFrom in that
 * same sequence. Identity rests on id alone, because equals and hashCode both use it, so sets and
 * maps merge members with the same id. info and entry_type are not written to the parcel, so after
 * a round trip info is an empty list and entry_type is an empty string.
 */
package com.pelranex.dongbao.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class MemberBean : Parcelable, Serializable {
    /**
     * The only constructor. CREATOR builds an empty bean through it and then fills it with
     * readFrom.
     */
    constructor()

    /**
     * Fields must be read in exactly the order writeToParcel writes them; reordering, adding or
     * removing one on either side shifts every later value. A function, not a second constructor:
     * fastjson builds a Kotlin class with more than one constructor only through kotlin-reflect.
     */
    private fun readFrom(source: Parcel): MemberBean {
        // readString returns null when null was written, which is why every field here is
        // nullable.
        this.id = source.readString()
        this.team_id = source.readString()
        this.position = source.readString()
        this.number = source.readString()
        this.ctime = source.readString()
        this.mid = source.readString()
        this.status = source.readString()
        this.avator = source.readString()
        this.nickname = source.readString()
        this.parent_id = source.readString()
        this.content = source.readString()
        this._child = source.readString()
        this.name = source.readString()
        this.img_url = source.readString()
        this.pid = source.readString()
        this.sort = source.readString()
        this.add_time = source.readString()
        this.worth = source.readString()
        this.area = source.readString()
        this.image = source.readString()
        this.shortname = source.readString()
        this.race_id = source.readString()
        this.video_url = source.readString()
        this.address = source.readString()
        this.guess_num = source.readString()
        this.realname = source.readString()
        this.is_check = source.readString()
        this.redcard_num = source.readString()
        this.yellowcard_num = source.readString()
        this.member_avator = source.readString()
        this.team_image = source.readString()
        this.is_creator = source.readString()
        this.type = source.readString()
        // Returning the same instance lets createFromParcel build and fill a bean in one
        // expression.
        return this
    }

    /**
     * Only strings are written, with no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored. A null field is written as null and comes back as null, not as an empty
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(team_id)
        dest.writeString(position)
        dest.writeString(number)
        dest.writeString(ctime)
        dest.writeString(mid)
        dest.writeString(status)
        dest.writeString(avator)
        dest.writeString(nickname)
        dest.writeString(parent_id)
        dest.writeString(content)
        dest.writeString(this._child)
        dest.writeString(name)
        dest.writeString(img_url)
        dest.writeString(pid)
        dest.writeString(sort)
        dest.writeString(add_time)
        dest.writeString(worth)
        dest.writeString(area)
        dest.writeString(image)
        dest.writeString(shortname)
        dest.writeString(race_id)
        dest.writeString(video_url)
        dest.writeString(address)
        dest.writeString(guess_num)
        dest.writeString(realname)
        dest.writeString(is_check)
        dest.writeString(redcard_num)
        dest.writeString(yellowcard_num)
        dest.writeString(member_avator)
        dest.writeString(team_image)
        dest.writeString(is_creator)
        dest.writeString(type)
    }
    /**
     * These empty-string defaults remain only on beans built directly. A parcelled bean takes
     * whatever was written, including null.
     */
    var id: String? = ""
    var team_id: String? = ""
    var position: String? = ""
    var number: String? = ""
    var ctime: String? = ""
    var mid: String? = ""
    var status: String? = ""
    var avator: String? = ""
    var nickname: String? = ""
    var parent_id: String? = ""
    var content: String? = ""
    var _child: String? = ""

    var name: String? = ""
    var img_url: String? = ""
    var pid: String? = ""
    var sort: String? = ""
    var add_time: String? = ""
    var worth: String? = ""
    var area: String? = ""
    var image: String? = ""
    var shortname: String? = ""

    var race_id: String? = ""
    var video_url: String? = ""
    var address: String? = ""
    var guess_num: String? = ""
    var realname: String? = ""
    var is_check: String? = ""
    var redcard_num: String? = ""
    var yellowcard_num: String? = ""
    var member_avator: String? = ""
    var team_image: String? = ""
    var is_creator: String? = ""
    var type: String? = ""
    /**
     * Nested members of the same type. This list starts empty and is never parcelled.
     */
    var info: List<MemberBean>? = ArrayList()
    var entry_type: String? = ""

    /**
     * Two members are equal when their id strings match, case-sensitively; a null id equals only
     * another null id. Anything that is not a MemberBean, including null, is not equal.
     */
    override fun equals(other: Any?): Boolean {
        // hashCode is derived from id as well, so equal members hash alike in a HashSet or HashMap.
        if (other !is MemberBean) return false
        // For example, two beans with id "7" are equal even when every other field differs, while
        // ids "7" and "07" are not equal.
        return this.id.equals(other.id, false)

    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return id?.hashCode() ?: 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberBean> = object : Parcelable.Creator<MemberBean> {
            override fun createFromParcel(source: Parcel): MemberBean {
                return MemberBean().readFrom(source)
            }

            override fun newArray(size: Int): Array<MemberBean?> {
                // The array is returned full of nulls at the requested size, and the caller fills
                // in its slots.
                return arrayOfNulls(size)
            }
        }
    }
}

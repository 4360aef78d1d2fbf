/*
 * Holds one record's values as private fields with a getter and a setter for each, and does no
 * parsing, validation or defaulting of its own. Most values are kept as String, five as Object and
 * two as int, so callers convert numbers, times and flags themselves. Because it implements
 * ListItem and Serializable, an instance can be passed wherever either type is expected, and Java
 * serialization writes every field, the Object ones included.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields or methods changes it, and instances serialized before such a change then fail
 * to deserialize with InvalidClassException.
 */
public class TyjgEventBean  implements ListItem, Serializable {

    private String id;
    private String cate_id;
    private String name;
    private String shortname;
    private String time_up;
    private String time_down;
    /**
     * content, image, qq, form_id and race_end are typed Object, so they accept whatever is
     * assigned, such as a string, a number or a nested structure. Readers must check the runtime
     * type before casting, and each must hold a Serializable value or null, or serializing the
     * bean throws NotSerializableException.
     */
    private Object content;
    private Object image;
    private String image_banner;
    private String entry_type;
    private String telphone;
    private String address;
    private String contact;
    private Object qq;
    private String btype;
    private Object form_id;
    private String zubanfang;
    private String cengbanfang;
    /**
     * all_num, per_num, apply_num, up_num and up2_num are kept as text even though their names end
     * in _num. Compared as strings they order character by character, so "10" sorts before "9".
     * Any arithmetic needs Integer.parseInt first, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String all_num;
    private String per_num;
    private String apply_num;
    private String up_num;
    private String up2_num;
    /**
     * The sign-up and race start and end values, like time_up, time_down, utime and ctime, are
     * plain strings with no format enforced here, so the caller must parse them before ordering or
     * comparing them.
     */
    private String baoming_start;
    private String baoming_end;
    private String race_start;
    private Object race_end;
    /**
     * bond and fee are strings too; any amount math must parse them first, and this class applies
     * no precision or rounding rule.
     */
    private String bond;
    private String fee;
    private String admin_mobile;
    private String hot;
    private String utime;
    private String ctime;
    private String user_id;
    private String mid;
    private String can_apply;
    private String status;
    /**
     * is_special, is_recommend, is_particular and can_apply hold their flags as Strings, so test
     * them with equals and a null check, not with ==, which compares references. is_admin and
     * is_awards below are int instead.
     */
    private String is_special;
    private String is_recommend;
    private String institution_id;
    private String is_particular;
    private String relation_race_id;
    private String cate_name_id;
    private String particular_cate_id;

    /**
     * These are the only primitive fields, so unlike the rest they can never be null. An unset
     * value reads as 0, and a caller cannot tell an absent value from one explicitly set to 0.
     */
    private int is_admin;
    private int is_awards;

    /**
     * Every getter returns the stored reference as is, and every setter stores its argument with
     * no copy or check. Setting null is accepted and is read back as null, and a mutable Object
     * value stays shared with whoever passed it in.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getTime_up() {
        return time_up;
    }

    public void setTime_up(String time_up) {
        this.time_up = time_up;
    }

    public String getTime_down() {
        return time_down;
    }

    public void setTime_down(String time_down) {
        this.time_down = time_down;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public String getImage_banner() {
        return image_banner;
    }

    public void setImage_banner(String image_banner) {
        this.image_banner = image_banner;
    }

    public String getEntry_type() {
        return entry_type;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Object getQq() {
        return qq;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public Object getForm_id() {
        return form_id;
    }

    public void setForm_id(Object form_id) {
        this.form_id = form_id;
    }

    public String getZubanfang() {
        return zubanfang;
    }

    public void setZubanfang(String zubanfang) {
        this.zubanfang = zubanfang;
    }

    public String getCengbanfang() {
        return cengbanfang;
    }

    public void setCengbanfang(String cengbanfang) {
        this.cengbanfang = cengbanfang;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getPer_num() {
        return per_num;
    }

    public void setPer_num(String per_num) {
        this.per_num = per_num;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getUp_num() {
        return up_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public String getUp2_num() {
        return up2_num;
    }

    public void setUp2_num(String up2_num) {
        this.up2_num = up2_num;
    }

    public String getBaoming_start() {
        return baoming_start;
    }

    public void setBaoming_start(String baoming_start) {
        this.baoming_start = baoming_start;
    }

    public String getBaoming_end() {
        return baoming_end;
    }

    public void setBaoming_end(String baoming_end) {
        this.baoming_end = baoming_end;
    }

    public String getRace_start() {
        return race_start;
    }

    public void setRace_start(String race_start) {
        this.race_start = race_start;
    }

    /**
     * getRace_end returns Object while getRace_start returns String, so code reading both must
     * check or cast the end value before treating it as text.
     */
    public Object getRace_end() {
        return race_end;
    }

    public void setRace_end(Object race_end) {
        this.race_end = race_end;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAdmin_mobile() {
        return admin_mobile;
    }

    public void setAdmin_mobile(String admin_mobile) {
        this.admin_mobile = admin_mobile;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCan_apply() {
        return can_apply;
    }

    public void setCan_apply(String can_apply) {
        this.can_apply = can_apply;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_special() {
        return is_special;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public String getIs_particular() {
        return is_particular;
    }

    public void setIs_particular(String is_particular) {
        this.is_particular = is_particular;
    }

    public String getRelation_race_id() {
        return relation_race_id;
    }

    public void setRelation_race_id(String relation_race_id) {
        this.relation_race_id = relation_race_id;
    }

    public String getCate_name_id() {
        return cate_name_id;
    }

    public void setCate_name_id(String cate_name_id) {
        this.cate_name_id = cate_name_id;
    }

    public String getParticular_cate_id() {
        return particular_cate_id;
    }

    public void setParticular_cate_id(String particular_cate_id) {
        this.particular_cate_id = particular_cate_id;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_awards() {
        return is_awards;
    }

    public void setIs_awards(int is_awards) {
        this.is_awards = is_awards;
    }
}

/*
 * Keeps one insurance record in private fields, each reached only through a get/set pair that
 * stores or returns the reference with no checks, copying or conversion. Dates, prices, counts and
 * status codes are all String. signature, policynumber, epolicyurl and pay_return_status are
 * Object, so callers parse or cast what they read. Because the class is Serializable, Java
 * serialization writes every field, and any value put into an Object field must itself be
 * Serializable or writing the bean fails.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

/**
 * 我的保险
 */

public class MyInsuranceBean implements ListItem,Serializable {
    private String id;
    private String mid;
    private String insurance_id;
    private String contacts;
    private String telphone;
    private String address;
    private String email;
    private String idcard;
    private String member_list;
    private String member_num;
    private String price;
    private String start_time;
    private String end_time;
    private String keep_day;
    private String status;
    private String ctime;
    /**
     * signature is Object, so the stored value can be of any type and getSignature returns it
     * without a cast.
     */
    private Object signature;
    /**
     * Four separate payment URL fields are kept; no accessor chooses among them, so the caller
     * decides which one to use, and any of them may be null.
     */
    private String paymenturl;
    private String ebaopaymenturl;
    private String wechatpaymenturl;
    private String channelwechatpaymenturl;
    /**
     * policynumber is Object while quotationnumber below is String, so the two are read
     * differently even though both are numbers by name.
     */
    private Object policynumber;
    private String quotationnumber;
    private Object epolicyurl;
    private String pay_status;
    private Object pay_return_status;
    private String need_invoice;
    private String invoice_type;
    private String config_id;
    private String product_name;
    private String insurance_range;

    /**
     * Each getter returns exactly the reference last passed to the matching setter, or null if
     * none was.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMember_list() {
        return member_list;
    }

    public void setMember_list(String member_list) {
        this.member_list = member_list;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * start_time, end_time and keep_day are all String; nothing here checks that keep_day agrees
     * with the two times.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getKeep_day() {
        return keep_day;
    }

    public void setKeep_day(String keep_day) {
        this.keep_day = keep_day;
    }

    /**
     * status and pay_status are separate String fields, and no accessor derives one from the
     * other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public Object getSignature() {
        return signature;
    }

    /**
     * Accepts any object, null included; if the value is not Serializable, serializing this bean
     * later throws NotSerializableException.
     */
    public void setSignature(Object signature) {
        this.signature = signature;
    }

    public String getPaymenturl() {
        return paymenturl;
    }

    public void setPaymenturl(String paymenturl) {
        this.paymenturl = paymenturl;
    }

    public String getEbaopaymenturl() {
        return ebaopaymenturl;
    }

    public void setEbaopaymenturl(String ebaopaymenturl) {
        this.ebaopaymenturl = ebaopaymenturl;
    }

    public String getWechatpaymenturl() {
        return wechatpaymenturl;
    }

    public void setWechatpaymenturl(String wechatpaymenturl) {
        this.wechatpaymenturl = wechatpaymenturl;
    }

    public String getChannelwechatpaymenturl() {
        return channelwechatpaymenturl;
    }

    public void setChannelwechatpaymenturl(String channelwechatpaymenturl) {
        this.channelwechatpaymenturl = channelwechatpaymenturl;
    }

    /**
     * Returns Object, so the caller must check the runtime type before treating the policy number
     * as text or a number.
     */
    public Object getPolicynumber() {
        return policynumber;
    }

    public void setPolicynumber(Object policynumber) {
        this.policynumber = policynumber;
    }

    public String getQuotationnumber() {
        return quotationnumber;
    }

    public void setQuotationnumber(String quotationnumber) {
        this.quotationnumber = quotationnumber;
    }

    public Object getEpolicyurl() {
        return epolicyurl;
    }

    /**
     * Like setSignature, the value stored here must be Serializable for the bean to serialize.
     */
    public void setEpolicyurl(Object epolicyurl) {
        this.epolicyurl = epolicyurl;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * pay_return_status is Object while pay_status is String, so each needs its own handling.
     */
    public Object getPay_return_status() {
        return pay_return_status;
    }

    public void setPay_return_status(Object pay_return_status) {
        this.pay_return_status = pay_return_status;
    }

    public String getNeed_invoice() {
        return need_invoice;
    }

    public void setNeed_invoice(String need_invoice) {
        this.need_invoice = need_invoice;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * The last accessor pair follows the same pass-through pattern: no trimming, defaulting or
     * validation.
     */
    public String getInsurance_range() {
        return insurance_range;
    }

    public void setInsurance_range(String insurance_range) {
        this.insurance_range = insurance_range;
    }
}

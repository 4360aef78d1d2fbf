/*
 * Keeps one order record in private fields behind get/set pairs that store and return references
 * unchanged. The pay, receipt and back groups each pair a member id and an amount with a bill id
 * and a bill time. The amounts are String and most bill ids and times are Object, so readers parse
 * or cast them. other_data and pay_data nest further beans, and Java serialization of an order
 * also writes those nested objects, so their types must be Serializable for it to succeed.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class MyOrderBean implements ListItem, Serializable {

    private String id;
    private String title;
    private String type;
    private String other_id;
    private String pay_mid;
    private String pay_money;
    /**
     * bill_pay_id is Object while bill_receipt_id below is String, so the id slots of the three
     * groups cannot be swapped without a conversion.
     */
    private Object bill_pay_id;
    private Object bill_pay_time;
    private String receipt_mid;
    private String receipt_money;
    private String bill_receipt_id;
    private Object bill_receipt_time;
    private String back_mid;
    private String back_money;
    private Object bill_back_id;
    private Object bill_back_time;
    private String status;
    /**
     * is_finish is kept apart from status; no accessor derives one from the other.
     */
    private String is_finish;
    private String ctime;
    private MyOrderOtherDataBean other_data;
    private MyOrderPayDataBean pay_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public String getPay_mid() {
        return pay_mid;
    }

    public void setPay_mid(String pay_mid) {
        this.pay_mid = pay_mid;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public Object getBill_pay_id() {
        return bill_pay_id;
    }

    public void setBill_pay_id(Object bill_pay_id) {
        this.bill_pay_id = bill_pay_id;
    }

    public Object getBill_pay_time() {
        return bill_pay_time;
    }

    public void setBill_pay_time(Object bill_pay_time) {
        this.bill_pay_time = bill_pay_time;
    }

    public String getReceipt_mid() {
        return receipt_mid;
    }

    public void setReceipt_mid(String receipt_mid) {
        this.receipt_mid = receipt_mid;
    }

    public String getReceipt_money() {
        return receipt_money;
    }

    public void setReceipt_money(String receipt_money) {
        this.receipt_money = receipt_money;
    }

    public String getBill_receipt_id() {
        return bill_receipt_id;
    }

    public void setBill_receipt_id(String bill_receipt_id) {
        this.bill_receipt_id = bill_receipt_id;
    }

    public Object getBill_receipt_time() {
        return bill_receipt_time;
    }

    public void setBill_receipt_time(Object bill_receipt_time) {
        this.bill_receipt_time = bill_receipt_time;
    }

    public String getBack_mid() {
        return back_mid;
    }

    public void setBack_mid(String back_mid) {
        this.back_mid = back_mid;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public Object getBill_back_id() {
        return bill_back_id;
    }

    public void setBill_back_id(Object bill_back_id) {
        this.bill_back_id = bill_back_id;
    }

    public Object getBill_back_time() {
        return bill_back_time;
    }

    public void setBill_back_time(Object bill_back_time) {
        this.bill_back_time = bill_back_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Returns the nested bean itself, not a copy, so changes made through it show up in this
     * order.
     */
    public MyOrderOtherDataBean getOther_data() {
        return other_data;
    }

    public void setOther_data(MyOrderOtherDataBean other_data) {
        this.other_data = other_data;
    }

    public MyOrderPayDataBean getPay_data() {
        return pay_data;
    }

    /**
     * Stores the given reference as is, null included; a later getPay_data returns that same
     * object.
     */
    public void setPay_data(MyOrderPayDataBean pay_data) {
        this.pay_data = pay_data;
    }
}

package com.pelranex.dongbao.bean;

//PayBean
public class PayBean {
    /**
     * Status and type are text codes, so they are compared as strings.
     */
    public int recharge_id;//充值项ID
    public String mid;//用户ID
    public String type; //1 支付宝  2 微信  3 银联 4苹果IAP
    public String title;//充值项金额
    public String memo; //备注
    public String out_trade_no; //即时id
    public String notify_url;//-
    public String status;//1 完成  2 未支付
    public String recharge_account;//充值金额
    /**
     * Amounts are kept as strings and are never parsed here.
     */
    public String account_number; //充值后的账户余额
    public String ctime; //充值时间

}

package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

//orderBean
public class OrderBean implements ListItem {
    /**
     * Order row; status is text, so it is compared as a string, not as a number.
     */
    public int id;//订单ID
    public String status; //1 支付成功  2 待支付  3 已取消
    /**
     * Either nested object may be null when the response leaves it out.
     */
    public InfoBean other_data; //其他数据
    public PayBean pay_data;//支付数据

}

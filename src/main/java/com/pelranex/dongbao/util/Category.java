package com.pelranex.dongbao.util;

public enum  Category {

    BSKS("",1),
    ZCXX("",2),
    XBCKS("",3),
    BSJS("",4),
    ZT("",5),
    FYWZ("",6),
    FYTP("",7),
    JQ("",8),
    SM("",9),
    HONGPAI("",10),
    HUANGPAI("",11),
    KQ("",12),
    FG("",13),
    LB("",14),
    TL("",15),
    HR("",16),
    CX("",17);

    public String label;
    public int code;

    Category(String label, int code){
        this.label = label;
        this.code = code;
    }

    public static int findCode(String label){
        int code = 0;
        for(Category category : Category.values()){
            if(category.label.equals(label)){
                code = category.code;
                break;
            }
        }
        return code;
    }

}

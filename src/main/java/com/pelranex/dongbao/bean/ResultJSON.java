package com.pelranex.dongbao.bean;

//返回数据
public class ResultJSON {

    /**
     * status and ret are separate codes; data is left as a raw string for the caller to parse.
     */
    public int status;//200:请求成功
    public int ret;//返回码
    public String msg;//返回信息
    public String data;//返回数据

}

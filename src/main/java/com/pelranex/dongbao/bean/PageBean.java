package com.pelranex.dongbao.bean;

/**
 * 用来记录分页加载
 */
public class PageBean {

    /**
     * 首次加载的时间
     */
    private long first_get_time = System.currentTimeMillis();

    /**
     * 已加载的页数
     */
    private int loadPage = 0;
}

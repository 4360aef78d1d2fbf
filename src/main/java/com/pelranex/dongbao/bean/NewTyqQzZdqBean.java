package com.pelranex.dongbao.bean;

/**
 * 战队圈 row; it has the same fields as a 赛事圈 row.
 */
public class NewTyqQzZdqBean extends NewTyqQzSsqBean {
}

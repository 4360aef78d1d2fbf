package com.pelranex.dongbao.bean;

/**
 * A referee of an institution in its member list.
 */
public class TyjgMemberRefereeBean extends TyjgRefereeBean {
}

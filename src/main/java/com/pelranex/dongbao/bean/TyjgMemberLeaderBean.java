/*
 * Adds lower-case getleader_ aliases that simply return the inherited getLeader_avator and
 * getLeader_level values.
 */
package com.pelranex.dongbao.bean;

/**
 * A leader of an institution in its member list; the list reads the leader fields by these names.
 */
public class TyjgMemberLeaderBean extends TyjgLeaderBean {

    public String getleader_avator() {
        return getLeader_avator();
    }

    public String getleader_level() {
        return getLeader_level();
    }
}

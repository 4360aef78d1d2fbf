/*
 * Checks that ObjectCopier.copy moves each field that a TyjgMemberGroupBean and an MTeamBean share
 * by name and type from the first to the second, and returns the second.
 */
package com.pelranex.dongbao.util;

import com.google.gson.Gson;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.TyjgMemberGroupBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ObjectCopierTest {

    // As the institution's team list does: a group row becomes the MTeamBean the team screen opens.
    @Test
    public void copiesTheFieldsOfTheSameNameAndType() throws Exception {
        TyjgMemberGroupBean group = new Gson().fromJson("{\"id\":\"7\",\"name\":\"北京足球队\",\"image\":\"t/7.png\","
                + "\"cate_id\":\"1\",\"team_area\":\"北京\",\"member_num\":\"12\",\"level\":\"3\"}", TyjgMemberGroupBean.class);
        MTeamBean team = new MTeamBean();

        // copy hands back the very target it was given, not a new object.
        assertSame(team, ObjectCopier.copy(group, team));
        assertEquals("7", team.getId());
        assertEquals("北京足球队", team.getName());
        assertEquals("t/7.png", team.getImage());
        assertEquals("1", team.getCate_id());
        assertEquals("北京", team.getTeam_area());
        assertEquals("12", team.getMember_num());
        assertEquals("3", team.getLevel());
        // The JSON gave no shortname, and the fresh team's shortname is still null after the copy.
        assertNull(team.getShortname());
    }
}

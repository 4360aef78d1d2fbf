package com.pelranex.dongbao.teams;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.MTeamBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServerStandIn;

/** The team page, as the team list opens it (T2-T7, T16). */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoTest {
    static final String TEAM = "{\"id\":\"21\",\"name\":\"温州猛虎足球队\",\"shortname\":\"猛虎\",\"image\":\"upload/avatar.png\","
            + "\"cate_id\":\"1\",\"cate_name\":\"足球\",\"level\":\"4\",\"member_num\":\"18\",\"team_area\":\"鹿城区\"}";

    TeamInfoActivity page;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServer();
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** TeamInfoActivity with the intent that YdzdListFragment sends (ActivityNavigator.startTeamInfo). */
    static TeamInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class)
                .putExtra("ARG_TEAM_BEAN", new Gson().fromJson(TEAM, MTeamBean.class));
        return Robolectric.buildActivity(TeamInfoActivity.class, intent).setup().get();
    }

    boolean shows(String text) {
        return JobSupport.idleUntil(() -> !JobSupport.withText(page.getWindow().getDecorView(), text).isEmpty());
    }

    @Test
    public void teamPageTabs() {
        page = open();
        assertTrue(shows("温州猛虎足球队"));
        assertTrue(shows("类别：足球"));
        assertTrue(shows("12"));
        assertTrue(shows("战队公告：周六下午训练"));
        assertTrue(shows("周末友谊赛"));
        Touch.text(page.getWindow().getDecorView(), "资料");
        assertTrue(shows("成立于2015年的业余足球队"));
        Touch.text(page.getWindow().getDecorView(), "荣誉");
        assertTrue(shows("温州市业余足球联赛"));
        Touch.text(page.getWindow().getDecorView(), "队员");
        assertTrue(shows("李前锋"));
        Touch.text(page.getWindow().getDecorView(), "队员数据");
        assertTrue(shows("出场"));
        Touch.text(page.getWindow().getDecorView(), "赛程");
        assertTrue(shows("瓯江"));
        Touch.text(page.getWindow().getDecorView(), "数据");
        assertTrue(shows("520万"));
    }
}

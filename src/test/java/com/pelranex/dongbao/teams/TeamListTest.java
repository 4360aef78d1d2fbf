package com.pelranex.dongbao.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.guuguo.android.lib.app.FragmentHostActivity;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.fragment.TeamRankListFragment;
import com.pelranex.dongbao.app.activity.NewMainActivity;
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

/** 首页 > 运动战队: the team list and its filters (T1). */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {
    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/teams/shared");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    @Test
    public void teamsWithFilters() {
        NewMainActivity main = JobSupport.launchMain();
        JobSupport.clickText(main, "运动战队");
        assertTrue(JobSupport.idleUntil(() -> !JobSupport.withText(main.getWindow().getDecorView(), "温州猛虎足球队").isEmpty()));

        JobSupport.clickText(main, "类别");
        pick("篮球");
        assertTrue(JobSupport.idleUntil(() -> "2".equals(JobSupport.sent("teamIndex").fields.get("cate_id"))));
        JobSupport.clickText(main, "排序");
        pick("战队人数");
        assertTrue(JobSupport.idleUntil(() -> "member_num".equals(JobSupport.sent("teamIndex").fields.get("sort"))));
        assertEquals("2", JobSupport.sent("teamIndex").fields.get("cate_id"));

        Ui.row(main.getWindow().getDecorView(), "温州猛虎足球队");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", ((MTeamBean) opened.getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }

    /** Taps an item of the filter popup that is showing. */
    private static void pick(String item) {
        JobSupport.idleUntil(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        JobSupport.withText(popup.getContentView(), item).get(0).performClick();
    }

    @Test
    public void teamRanking() {
        NewMainActivity main = JobSupport.launchMain();
        Ui.tap(main.getWindow().getDecorView(), "发现");
        JobSupport.idleUntil(() -> !JobSupport.withText(main.getWindow().getDecorView(), "战队排行").isEmpty());
        Ui.tap(main.getWindow().getDecorView(), "战队排行");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamRankListFragment.class.getName(), intent.getStringExtra(FragmentHostActivity.FRAGMENT));
        Activity ranking = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        View screen = ranking.getWindow().getDecorView();
        assertTrue(JobSupport.idleUntil(() -> !JobSupport.withText(screen, "瓯江").isEmpty()));
        assertEquals("96", ((TextView) JobSupport.withText(screen, "猛虎").get(0).getRootView().findViewById(R.id.tv_score)).getText().toString());

        screen.findViewById(R.id.img_rtn2).performClick(); // sort
        assertTrue(JobSupport.idleUntil(() -> "1".equals(JobSupport.sent("getTeamRankList").fields.get("is_admin"))));
        JobSupport.idleUntil(() -> !JobSupport.withText(screen, "瓯江").isEmpty());
        Ui.row(screen, "瓯江");
        assertEquals("22", ((MTeamBean) shadowOf(ranking).getNextStartedActivity().getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }
}

/*
 * Drives the home screen's team list and the team ranking in Robolectric against the shared teams
 * replies. teamsWithFilters picks a category and a sort from the list's popup filters and checks
 * that teamIndex carries both. It then checks that tapping a team starts TeamInfoActivity with
 * that team's bean. pick is the helper that finds and taps an item in the popup that is showing.
 * teamRanking opens the ranking through the 发现 tab, checks a score, and shows that the sort button
 * needs a login before it sends is_admin.
 */
package com.pelranex.dongbao.teams;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.guuguo.android.lib.app.FragmentHostActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.fragment.TeamRankListFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.MTeamBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 首页 > 运动战队: the team list and its filters. */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/teams/shared");

    @Test
    public void teamsWithFilters() {
        NewMainActivity main = launchMain();
        clickText(main, "运动战队");
        assertTrue(idleUntilShown(main, "温州猛虎足球队"));

        clickText(main, "类别");
        pick("健身健美");
        // Picking 健身健美 must send a new teamIndex with cate_id 47.
        assertTrue(idleUntil(() -> "47".equals(sent("teamIndex").fields.get("cate_id"))));
        clickText(main, "排序");
        pick("战队人数");
        assertTrue(idleUntil(() -> "member_num".equals(sent("teamIndex").fields.get("sort"))));
        // The sort request must keep the category chosen before it.
        assertEquals("47", sent("teamIndex").fields.get("cate_id"));

        tap(main, "温州猛虎足球队");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The list passes the whole team as a serializable bean, and its id must be 21.
        assertEquals("21", ((MTeamBean) opened.getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }

    /** Taps an item of the filter popup that is showing, swiped down to it if it is below. */
    private static void pick(String item) {
        // Idles once, so the popup opened by the click is showing before it is looked up.
        idleUntil(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = find(popup.getContentView(), RecyclerView.class);
        // If the item is not among the list's rows, it scrolls by the whole vertical range, which
        // brings the bottom of the list into view.
        if (withText(list, item).isEmpty()) list.scrollBy(0, list.computeVerticalScrollRange());
        withText(popup.getContentView(), item).get(0).performClick();
    }

    @Test
    public void teamRanking() {
        NewMainActivity main = launchMain();
        clickTab(main, "发现");
        idleUntilShown(main, "战队排行");
        clickNearestClickable(main, "战队排行");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The ranking is a fragment hosted in FragmentHostActivity, named by the FRAGMENT extra.
        // The test builds that host from the intent itself.
        assertEquals(TeamRankListFragment.class.getName(), intent.getStringExtra(FragmentHostActivity.FRAGMENT));
        Activity ranking = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        View screen = ranking.getWindow().getDecorView();
        assertTrue(idleUntilShown(ranking, "瓯江"));
        // Goes from the 猛虎 text to its root view and reads tv_score there, which must be 96.
        assertEquals("96", ((TextView) withText(screen, "猛虎").get(0).getRootView().findViewById(R.id.tv_score)).getText().toString());

        // img_rtn2 is the sort button.
        screen.findViewById(R.id.img_rtn2).performClick(); // sort, logged out: the login opens
        assertEquals(LoginActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        logIn("7");
        screen.findViewById(R.id.img_rtn2).performClick();
        // Once logged in as user 7, the same click must send getTeamRankList with is_admin 1.
        assertTrue(idleUntil(() -> "1".equals(sent("getTeamRankList").fields.get("is_admin"))));
        idleUntilShown(ranking, "瓯江");
        tap(ranking, "瓯江");
        // Tapping 瓯江 must start the team page for team 22.
        assertEquals("22", ((MTeamBean) shadowOf(ranking).getNextStartedActivity().getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }
}

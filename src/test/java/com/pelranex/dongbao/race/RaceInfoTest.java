/*
 * Checks RaceInfoActivity as opened from the home pager's race list against the race/shared data:
 * the detail block, its tabs, the notice list and the race's circle. homePage searches
 * NewMainActivity's fragments, and then NewHomeFragment's child fragments, for a pager page of a
 * given class. openRace uses it to tap a row of RaceListFragment and waits until the race's name
 * has loaded. Tabs are switched by clicking ctl_tab's children by index, and each tab test waits
 * for its own request or text before asserting.
 */
package com.pelranex.dongbao.race;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.HdssggActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.fragment.NewHomeFragment;
import com.pelranex.dongbao.app.fragment.RaceListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServerStandIn;

/** A race opened from the home race list, its tabs, notices and circle. */
@RunWith(RobolectricTestRunner.class)
public class RaceInfoTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/race/shared");

    /** The page of the home pager that is of the class. */
    public static <T extends Fragment> T homePage(NewMainActivity main, Class<T> cls) {
        // Only top-level fragments that are a NewHomeFragment are searched, and only one level
        // down into their child manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    // The first match wins, so if two pages share a class, the earlier one in the
                    // child list is returned.
                    if (cls.isInstance(p)) return cls.cast(p);
                }
            }
        }
        // Throws an AssertionError instead of returning null, so a missing page fails the test
        // right here.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Launcher > 首页 > 赛事活动 > the race in the row. */
    public static RaceInfoActivity openRace(int row) {
        NewMainActivity main = launchMain();
        RecyclerView list = homePage(main, RaceListFragment.class).getView().findViewById(R.id.recyclerview);
        // Waits until the adapter reports at least two items. The wait's result is not checked, so
        // a short list surfaces as an error at the tap.
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        tapRow(list, row);
        RaceInfoActivity race = startedActivity(main, RaceInfoActivity.class);
        idleUntil(() -> text(race, R.id.name).length() > 0);
        return race;
    }

    /**
     * i is the tab's position among ctl_tab's children. The tests use 1 for the handbook, 2 for
     * the schedule and 3 for the standings.
     */
    static void tab(RaceInfoActivity race, int i) {
        ((ViewGroup) race.findViewById(R.id.ctl_tab)).getChildAt(i).performClick();
    }

    @Test
    public void detailsAndEnrolledTeams() {
        RaceInfoActivity race = openRace(0);
        // Row 0 of the home list is race 101.
        assertEquals("101", sent("getRaceOther").fields.get("id"));
        assertEquals("2025温州市业余足球联赛", text(race, R.id.name));
        assertEquals("赛前技术会议通知", text(race, R.id.ggc));
        // all_num shows only a slash and the total, here 16.
        assertEquals("/16", text(race, R.id.all_num));
        assertEquals(2, ((RecyclerView) race.findViewById(R.id.recyclerView)).getChildCount());
    }

    /** 开始报名 on a race whose details did not load leaves the page as it is. */
    @Test
    public void enrolBeforeDetailsLoad() {
        logIn("7");
        NewMainActivity main = launchMain();
        RecyclerView list = homePage(main, RaceListFragment.class).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // The server is stopped after the list loads, so the race's detail request gets no answer.
        ApiServerStandIn.stop();
        tapRow(list, 0);
        RaceInfoActivity race = startedActivity(main, RaceInfoActivity.class);
        settle();
        race.findViewById(R.id.textbm).performClick();
        // The page stays open after the tap even though no details loaded.
        assertFalse(race.isFinishing());
    }

    @Test
    public void notices() {
        RaceInfoActivity race = openRace(0);
        race.findViewById(R.id.rela_notify).performClick();
        HdssggActivity notices = startedActivity(race, HdssggActivity.class);
        ListView list = notices.findViewById(android.R.id.list);
        assertEquals("各队领队周五到体育中心开会", text(notices, R.id.content));
        // Skips the list's header views, so header count plus 1 is the second notice. Tapping it
        // shows that notice's title in the same activity.
        list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
        assertEquals("报名截止提醒", text(notices, R.id.title));
    }

    @Test
    public void handbook() {
        RaceInfoActivity race = openRace(0);
        tab(race, 1);
        // Waits on the text's beginning so the whole handbook text can be asserted next.
        idleUntil(() -> text(race, R.id.content_qw).startsWith("秩序册"));
        assertEquals("秩序册：十六支球队分四组单循环，小组前两名进入淘汰赛。", text(race, R.id.content_qw));
    }

    @Test
    public void scheduleByGroup() {
        RaceInfoActivity race = openRace(0);
        tab(race, 2);
        // The group header rela_hdss is hidden before the schedule has loaded.
        assertFalse(race.findViewById(R.id.rela_hdss).isShown());
        idleUntil(() -> sent("getRaceScheduleList") != null);
        idleUntilShown(race, "瓯海联队");
        TextView group = race.findViewById(R.id.rela_hdss).findViewById(R.id.name);
        assertEquals("A组", group.getText().toString());
        // xyz moves to the next group and changes the header at once. The list request for gid 32
        // follows, hence the wait after the header check.
        race.findViewById(R.id.xyz).performClick();
        assertEquals("B组", group.getText().toString());
        idleUntil(() -> "32".equals(sent("getRaceScheduleList").fields.get("gid")));
        assertEquals("32", sent("getRaceScheduleList").fields.get("gid"));
    }

    @Test
    public void standingsKnockoutScorersCards() {
        RaceInfoActivity race = openRace(0);
        tab(race, 3);
        idleUntil(() -> "鹿城猛龙".equals(text(race, R.id.two_t1_name)));
        assertEquals("3 - 2", text(race, R.id.two_last_score));
        // jfb_item holds one child per standings row, two in this data.
        assertEquals(2, ((ViewGroup) race.findViewById(R.id.jfb_item)).getChildCount());
        clickText(race, "射手榜");
        idleUntil(() -> ((ViewGroup) race.findViewById(R.id.ssb_main)).getChildCount() > 0);
        assertEquals("张伟", text(race, R.id.nickname));
        clickText(race, "红黄牌");
        // hhp_name does not exist until the cards tab is built, hence the wait for it to be
        // non-null.
        idleUntil(() -> race.findViewById(R.id.hhp_name) != null);
        assertEquals("鹿城猛龙", text(race, R.id.hhp_team));
    }

    @Test
    public void communityCircle() {
        RaceInfoActivity race = openRace(0);
        race.findViewById(R.id.zdqz_tv).performClick();
        NewTyqQzDetailActivity circle = startedActivity(race, NewTyqQzDetailActivity.class);
        // The circle is asked for by circle_id 5, the circle carried in race 101's details.
        assertEquals("5", sent("getCircleData").fields.get("circle_id"));
        assertEquals("温州业余足球联赛圈", text(circle, R.id.tv_shortname));
        // tv_zbdw is only checked to be non-empty.
        assertFalse(text(circle, R.id.tv_zbdw).isEmpty());
    }
}

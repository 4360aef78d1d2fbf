/*
 * Walks a captain, user 2, through a substitution request. The team management screen is built
 * directly with team id 11, and 比赛换人 lists the team's started matches. Tapping the first match
 * opens the change screen, where a player and a place are picked before confirming. The fields of
 * applyChangeCastMember are then checked, and a last tap shows that the screen reloaded with
 * nothing picked.
 */
package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.TeamManageActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingEightActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingEightChangeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A team captain asks for a substitution from 战队管理 > 比赛换人. */
@RunWith(RobolectricTestRunner.class)
public class SubstitutionTest {
    @Rule
    public final StandIn standIn = standIn().afterEachTest(LiveSupport::cleanUp);

    @Test
    public void asksForASubstitution() {
        logIn("2");
        // TeamInfoActivity's 设置 opens the team's management menu with the team id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamManageActivity.class).putExtra("id", "11");
        TeamManageActivity manage = Robolectric.buildActivity(TeamManageActivity.class, intent).setup().get();
        clickText(manage, "比赛换人");
        YdzdSettingEightActivity schedules = opened(manage, YdzdSettingEightActivity.class);
        assertTrue(idleUntilShown(schedules, "瓯海联队"));
        assertEquals("11", sent("getStartScheduleList").fields.get("team_id"));

        ((ViewGroup) schedules.findViewById(R.id.linear_team)).getChildAt(0).performClick();
        YdzdSettingEightChangeActivity change = opened(schedules, YdzdSettingEightChangeActivity.class);
        // The wait needs both 12 and 同意 drawn, so the grid and the place views are filled before
        // anything is tapped.
        assertTrue(idleUntil(() -> shows(change, "12") && shows(change, "同意")));
        assertTrue(withText(change.findViewById(R.id.linzq), "").isEmpty());
        ((ViewGroup) change.findViewById(R.id.ydzd_seven_gridView)).getChildAt(0).findViewById(R.id.img).performClick();
        // With the first grid cell picked, tapping place zq3_1 asks for confirmation. Accepting
        // sends the pair as mid_first 2 and mid_second 5 for team 11.
        change.findViewById(R.id.zq3_1).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("已提交申请！"));
        assertEquals("2", sent("applyChangeCastMember").fields.get("mid_first"));
        assertEquals("5", sent("applyChangeCastMember").fields.get("mid_second"));
        assertEquals("11", sent("applyChangeCastMember").fields.get("team_id"));

        // the cast loads again with no reserve picked, so a tapped place asks nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        change.findViewById(R.id.zq3_1).performClick();
        // An unchanged count of shown dialogs proves the tap opened no new one.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}

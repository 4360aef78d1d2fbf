/*
 * Checks the live match list under 首页 > 直播互动 and the match screen a spectator opens from it:
 * score, clock, period, commentary, lineups, statistics, guesses and comments. LiveSupport
 * provides the list, opens the 鹿城猛龙 match, and supplies the cleanup that the rule runs after each
 * test. Most tests wait for shown text or for a request recorded by name, and some restart or stop
 * the server to change its responses. The local clickTab switches a match tab and fails, naming
 * the tab, if the expected text never appears.
 */
package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.app.activity.SshdJcxqActivity;
import com.pelranex.dongbao.app.fragment.HomeSearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServerStandIn;

import java.time.Duration;

/** The live match list on 首页 > 直播互动 and a match followed as a spectator. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest {
    @Rule
    public final StandIn standIn = standIn().afterEachTest(LiveSupport::cleanUp);

    private SshdItemActivity openMatch() {
        return LiveSupport.openMatch(LiveSupport.liveList(), "鹿城猛龙", SshdItemActivity.class);
    }

    private static void clickTab(SshdItemActivity match, String tab, String shown) {
        clickText(match, tab);
        assertTrue(tab, idleUntilShown(match, shown));
    }

    @Test
    public void listsLiveMatchesAndFiltersByStatus() {
        NewMainActivity main = LiveSupport.liveList();
        assertTrue(shows(main, "2 - 1") && shows(main, "比赛中 35'"));
        // With nobody logged in, the list request must carry uid "0".
        assertEquals("0", sent("getRaceInteractScheduleList").fields.get("uid"));

        clickText(main, "状态");
        // The status filter opens a popup window, so the test waits for it before tapping 进行中
        // inside it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        withText(popup(), "进行中").get(0).performClick();
        // Choosing 进行中 must send the list request again with status "1".
        assertTrue(idleUntil(() -> "1".equals(sent("getRaceInteractScheduleList").fields.get("status"))));
    }

    /** The 首页 search's keyword goes with the live list's request. */
    @Test
    public void searchesLiveMatchesByKeyword() {
        NewMainActivity main = LiveSupport.liveList();
        main.findViewById(R.id.base_search).performClick();
        String tag = HomeSearchFragment.class.getName();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View search = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((EditText) search.findViewById(R.id.keyword)).setText("瑞安");
        search.findViewById(R.id.search).performClick();
        assertTrue(idleUntil(() -> "瑞安".equals(sent("getRaceInteractScheduleList").fields.get("keyword"))));
    }

    /** The home pager's scroll to the page run to its end, as drawing the frames does. */
    private static void scrolled(NewMainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bitmap only serves as a draw target; its 480 by 800 size and its pixels are never
        // checked.
        Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        main.getWindow().getDecorView().draw(frame);
        main.getWindow().getDecorView().draw(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 直播互动 chosen once 同城约战 has been shown puts its own date filter's title up. */
    @Test
    public void liveListAfterTheBattlePage() {
        NewMainActivity main = launchMain();
        clickText(main, "同城约战");
        scrolled(main);
        clickText(main, "直播互动");
        // After the scroll has finished, the title of the right-hand view must read 日期.
        assertEquals("日期", text(main, R.id.right));
    }

    @Test
    public void followsScoreClockAndPeriod() {
        SshdItemActivity match = openMatch();
        assertTrue(idleUntil(() -> sent("getScheduleStartTime") != null));
        assertTrue(idleUntil(() -> "上半场".equals(text(match, R.id.text_sbc))));
        assertEquals("2 - 1", text(match, R.id.bifen));
        // Only the minute prefix of the clock is checked, so the passing seconds do not matter.
        assertTrue(text(match, R.id.time).startsWith("35:"));
        assertEquals("601", sent("getScheduleStartTime").fields.get("schedule_id"));
        // Following a match must not send a support request on its own.
        assertNull(sent("addRaceSupport"));
    }

    @Test
    public void followsAMatchNobodySupportedYet() throws Exception {
        // The nosupport resources are in place before the match opens, and the score 3 - 1 must
        // still be shown.
        startServerOver("src/test/resources/live/nosupport");
        SshdItemActivity match = openMatch();
        assertTrue(idleUntil(() -> "3 - 1".equals(text(match, R.id.bifen))));
    }

    @Test
    public void showsLiveCommentary() {
        SshdItemActivity match = openMatch();
        // The commentary line is matched exactly, including the space, newline and space between
        // the player and the event.
        clickTab(match, "赛况", "陈强 \n 禁区外远射得分");
        assertEquals("601", sent("getOutsList").fields.get("schedule_id"));
    }

    @Test
    public void showsLineups() {
        SshdItemActivity match = openMatch();
        clickTab(match, "阵容", "郑前锋");
        // No view in the lineup container may have empty text.
        assertTrue(withText(match.findViewById(R.id.linear_zq), "").isEmpty());
        assertTrue(shows(match, "赵守门") && shows(match, "周替补"));
    }

    @Test
    public void showsStatisticsAndHistory() {
        SshdItemActivity match = openMatch();
        clickTab(match, "数据", "技术统计");
        assertTrue(idleUntilShown(match, "角球"));
        // The statistics tab shows 3 for team 1's wins and a 1 : 1 from the history.
        assertEquals("3", text(match, R.id.guess_team1_win_num));
        assertTrue(shows(match, "1 : 1"));
    }

    @Test
    public void guessesTheResultAndSeesTheGuesses() {
        logIn("7");
        SshdItemActivity match = openMatch();
        clickTab(match, "竞猜", "50%");
        // The member's guess status is hidden before the first guess.
        assertFalse(match.findViewById(R.id.guess_member_status).isShown());
        match.findViewById(R.id.linare_pct1).performClick();
        popup().findViewById(R.id.but_ok).performClick();
        assertTrue(idleUntilToasted("竞猜成功"));
        // The first option with its popup confirmed must send guess_choice "1".
        assertEquals("1", sent("guessMember").fields.get("guess_choice"));

        match.findViewById(R.id.rela_sshd_three).performClick();
        SshdJcxqActivity details = opened(match, SshdJcxqActivity.class);
        assertTrue(idleUntilShown(details, "33%"));
    }

    @Test
    public void guessesWithoutTheServerShowAnError() {
        logIn("7");
        ApiServerStandIn.stop();
        // With the server stopped, building the guess details screen directly has to end in the
        // 服务器错误 toast.
        Robolectric.buildActivity(SshdJcxqActivity.class).setup();
        assertTrue(idleUntilToasted("服务器错误"));
    }

    @Test
    public void reportsARefusedGuess() throws Exception {
        logIn("7");
        SshdItemActivity match = openMatch();
        clickTab(match, "竞猜", "50%");
        // The server is restarted only after the guess tab has loaded, so only the guess itself
        // gets the refused response, and the toast must carry that reason after 竞猜失败：.
        startServer("src/test/resources/live/refused");
        match.findViewById(R.id.linare_pct2).performClick();
        popup().findViewById(R.id.but_ok).performClick();
        assertTrue(idleUntilToasted("竞猜失败：竞猜已截止"));
    }

    @Test
    public void commentsOnTheMatch() {
        logIn("7");
        SshdItemActivity match = openMatch();
        clickTab(match, "讨论", "这球踢得漂亮");
        clickText(match, "发送");
        // Sending with an empty box is refused with a toast that is checked at once, without
        // waiting.
        assertTrue(toasted("您未填写内容"));

        type(match, R.id.fbzb, "加油");
        clickText(match, "发送");
        assertTrue(idleUntil(() -> sent("commentSchedule") != null));
        assertEquals("加油", sent("commentSchedule").fields.get("content"));
        // After the comment is sent, the input box must be cleared.
        assertTrue(idleUntil(() -> ((EditText) match.findViewById(R.id.fbzb)).getText().length() == 0));
    }
}

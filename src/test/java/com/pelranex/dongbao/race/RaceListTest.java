/*
 * Tests the home race list's three filter buttons and the topic race list. pick() opens a button's
 * popup and taps the item by its text. The tests then wait for getRaceList to be sent with the
 * matching field, and later picks keep earlier ones. The date filter goes through a
 * DatePickerDialog. CaseZTListActivity is built directly with its topic extras.
 */
package com.pelranex.dongbao.race;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.CaseZTListActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.fragment.RaceListFragment;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

/** The home race list with its filters, and the topic races. */
@RunWith(RobolectricTestRunner.class)
public class RaceListTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/race/shared");

    /** Taps the filter button; its list opens once the home header has collapsed, so the clock runs on; swiped down if the item is below. */
    static void pick(NewMainActivity main, int button, String item) {
        main.findViewById(button).performClick();
        // Ten 100 ms steps move the main looper one second forward.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = find(popup(), RecyclerView.class);
        // Scrolling by the full scroll range reaches the end in one step, which brings an item
        // below the visible part into view.
        if (withText(list, item).isEmpty()) list.scrollBy(0, list.computeVerticalScrollRange());
        // The item is looked up again in the whole popup after any scroll, since its view may only
        // exist now.
        withText(popup(), item).get(0).performClick();
    }

    @Test
    public void filtersByCategoryAndStatus() {
        NewMainActivity main = launchMain();
        pick(main, R.id.left, "健身健美");
        // In this data, 47 is the cate_id sent for 健身健美. The wait's result is not checked, so the
        // assert repeats the condition.
        idleUntil(() -> "47".equals(sent("getRaceList").fields.get("cate_id")));
        assertEquals("47", sent("getRaceList").fields.get("cate_id"));
        assertEquals("健身健美", text(main, R.id.left));
        pick(main, R.id.center, "报名中");
        idleUntil(() -> "1".equals(sent("getRaceList").fields.get("status")));
        assertEquals("1", sent("getRaceList").fields.get("status"));
        // The later request still carries cate_id 47, so the status filter combines with the
        // category rather than replacing it.
        assertEquals("47", sent("getRaceList").fields.get("cate_id"));
    }

    /** The picked date shows in the header and the list is reloaded for it: the date goes as Unix seconds. */
    @Test
    public void filtersByDate() throws Exception {
        NewMainActivity main = launchMain();
        // The refresh layout is kept so the wait below can tell when the reload has finished.
        SwipeRefreshLayout refresh = RaceInfoTest.homePage(main, RaceListFragment.class).getView().findViewById(R.id.refreshlayout);
        main.findViewById(R.id.right).performClick();
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 shows as 3 in the header, with no zero padding.
        picker.updateDate(2025, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle lets the dialog's callback set the header text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-3-1", text(main, R.id.right));
        // Waits for a request carrying time and for refreshing to stop, so the list checked next
        // is the reloaded one.
        assertTrue(idleUntil(() -> sent("getRaceList").fields.containsKey("time") && !refresh.isRefreshing()));
        assertTrue(shows(main, "温州业余足球联赛"));
        // Parses the picked day at midnight in the JVM's default time zone and divides by 1000 to
        // get seconds. The app must use the same zone for the two values to match.
        long seconds = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2025-03-01").getTime() / 1000;
        assertEquals(String.valueOf(seconds), sent("getRaceList").fields.get("time"));
    }

    @Test
    public void topicRaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseZTListActivity.class)
                .putExtra("is_zt", true).putExtra("cate_id", "1");
        CaseZTListActivity topics = Robolectric.buildActivity(CaseZTListActivity.class, intent).setup().get();
        ListView list = topics.findViewById(android.R.id.list);
        // The row text joins the category and the race name with two full-width spaces.
        idleUntil(() -> !withText(list, "足球　　温州业余足球联赛").isEmpty());
        assertEquals("1", sent("getSpecialList").fields.get("cate_id"));
        // The first data row comes right after the header views.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        Intent race = shadowOf(topics).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        // The started intent carries the MRaceBean for race 101 under ARG_RACE_BEAN, the extra
        // RaceEntryTest.race also builds.
        assertEquals("101", ((MRaceBean) race.getSerializableExtra("ARG_RACE_BEAN")).getId());
    }
}

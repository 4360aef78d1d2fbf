/*
 * Opens an institution's page through Steps.openInstitution and walks its four top tabs by setting
 * the outer ViewPager's page, waiting after each change for text from that tab's data. The members
 * tab holds a second ViewPager whose pages 1 to 3 are checked against the shown array. view()
 * finds a tab's root view by fragment class among the activity's fragments. The paging tests
 * restart the server over a page-specific resource directory joined to the shared one, with the
 * specific directory first.
 */
package com.pelranex.dongbao.institution;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.fragment.TyjgMainFragment;
import com.pelranex.dongbao.app.fragment.TyjgMemberFragment;
import com.pelranex.dongbao.app.fragment.TyjgMemberLeaderFragment;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An institution's page from the list: header, news, introduction, members, events. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionPageTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/institution/shared");

    @Test
    public void newsIntroductionMembersEvents() {
        NewTyjgActivity page = Steps.openInstitution();
        assertTrue(idleUntilShown(page, "鹿城篮协春季联赛开幕"));
        ViewPager tabs = page.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        // The introduction text must match in full, down to its last punctuation mark.
        assertTrue(idleUntilShown(page, "鹿城区篮球运动协会成立于2010年，组织全区篮球赛事与培训。"));
        tabs.setCurrentItem(2);
        assertTrue(idleUntilShown(page, "陈立"));
        // The member kinds pager is looked up inside the members tab's fragment view, because the
        // activity's own viewpager id belongs to the outer tabs.
        ViewPager kinds = view(page, TyjgMemberFragment.class).findViewById(R.id.viewpager);
        String[] shown = {"鹿城猛龙篮球队", "李娜", "王刚"};
        // Member pages 1 to 3 map to shown[0] to shown[2]; page 0 is covered by the 陈立 check when
        // the tab opens.
        for (int i = 1; i < 4; i++) {
            kinds.setCurrentItem(i);
            assertTrue(shown[i - 1], idleUntilShown(page, shown[i - 1]));
        }
        tabs.setCurrentItem(3);
        assertTrue(idleUntilShown(page, "鹿城区三人篮球赛"));

        tabs.setCurrentItem(0);
        // Back on the news tab, the first row is tapped once it is shown, and that must start
        // UrlWebActivity, which is read from the application's shadow.
        tapRowWhenShown((RecyclerView) view(page, TyjgMainFragment.class).findViewById(R.id.recyclerView), 0);
        assertEquals(UrlWebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The news list goes on with its next page at the end. */
    @Test
    public void newsPagesOn() throws IOException {
        // File.pathSeparator joins the two resource directories into one argument.
        startServerOver("src/test/resources/institution/news-pages" + File.pathSeparator + "src/test/resources/institution/shared");
        NewTyjgActivity page = Steps.openInstitution();
        assertTrue(idleUntilShown(page, "鹿城篮协夏季训练营招募"));
        // Both pages' news must be present, so the next page is added under the first and does not
        // replace it.
        assertTrue(shows(page, "鹿城篮协春季联赛开幕"));
    }

    /** Pulling the leaders down reloads their first page. */
    @Test
    public void leadersRefreshFromFirstPage() throws IOException {
        startServerOver("src/test/resources/institution/leader-pages" + File.pathSeparator + "src/test/resources/institution/shared");
        NewTyjgActivity page = Steps.openInstitution();
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertTrue(idleUntilShown(page, "陈立"));
        ((ViewPager) view(page, TyjgMemberFragment.class).findViewById(R.id.viewpager)).setCurrentItem(3);
        assertTrue(idleUntilShown(page, "王刚"));
        // Each leader fragment inside the members tab's child fragments has onRefresh called
        // directly, in place of a pull gesture.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TyjgMemberFragment) {
                for (Fragment kind : f.getChildFragmentManager().getFragments()) {
                    if (kind instanceof TyjgMemberLeaderFragment) ((TyjgMemberLeaderFragment) kind).onRefresh();
                }
            }
        }
        // A second getInstitutionLeaderList request shows the refresh was sent, and its p of "0"
        // shows it asks again for the first page.
        assertTrue(idleUntil(() -> timesSent("getInstitutionLeaderList") > 1));
        assertEquals("0", sent("getInstitutionLeaderList").fields.get("p"));
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails with the
     * class's simple name if none is attached.
     */
    private static View view(NewTyjgActivity page, Class<? extends Fragment> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }
}

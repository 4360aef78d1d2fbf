/*
 * Walks from the main screen's 发现 tab to the institution list, applies a category filter and a
 * keyword, then opens the first row. Each filter change is checked through the last
 * getInstitutionListAlt request, not through the rows. The shared data answers both the list and
 * the opened page.
 */
package com.pelranex.dongbao.institution;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 发现 > 体育机构, the list with its filters and keyword; a row opens the institution. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionListTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/institution/shared");

    @Test
    public void filtersKeywordAndOpen() {
        NewMainActivity main = launchMain();
        clickTab(main, "发现");
        // The tab's content appears only after idling, so the button is looked up once it exists
        // rather than right after the tab click.
        idleUntil(() -> main.findViewById(R.id.btn_tyjg) != null);
        main.findViewById(R.id.btn_tyjg).performClick();
        NewTyjgListActivity list = opened(main, NewTyjgListActivity.class);
        assertTrue(idleUntilShown(list, "鹿城篮协"));

        list.findViewById(R.id.left).performClick();
        RecyclerView options = popup().findViewById(R.id.recyclerview);
        // The wanted category is at the end of the popup's list; scrolling there lets the recycler
        // bind that row before it is searched by its text.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        idleUntil(() -> !withText(options, "车辆模型").isEmpty());
        withText(options, "车辆模型").get(0).performClick();
        // Choosing 车辆模型 must make the next list request carry cate_id 48; the wait polls until
        // that request has gone out.
        assertTrue(idleUntil(() -> "48".equals(sent("getInstitutionListAlt").fields.get("cate_id"))));

        type(list, R.id.search, "篮球");
        list.findViewById(R.id.search_btn).performClick();
        // The keyword is sent only when the search button is tapped, as the keyword field of a new
        // list request.
        assertTrue(idleUntil(() -> "篮球".equals(sent("getInstitutionListAlt").fields.get("keyword"))));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first row is the institution whose full name the opened page must show.
        assertTrue(idleUntilShown(opened(list, NewTyjgActivity.class), "鹿城区篮球运动协会"));
    }
}

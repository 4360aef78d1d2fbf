package com.pelranex.dongbao.institution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServerStandIn;

/** I1: 发现 > 体育机构, the list with its filters and keyword; a row opens the institution. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionListTest {
    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/institution/shared");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    @Test
    public void filtersKeywordAndOpen() {
        NewMainActivity main = JobSupport.launchMain();
        ((View) JobSupport.withText(main.getWindow().getDecorView(), "发现").get(0).getParent().getParent()).performClick();
        JobSupport.idleUntil(() -> main.findViewById(R.id.btn_tyjg) != null);
        main.findViewById(R.id.btn_tyjg).performClick();
        NewTyjgListActivity list = Steps.opened(NewTyjgListActivity.class);
        assertTrue(Steps.shows(list, "鹿城篮协"));

        list.findViewById(R.id.left).performClick();
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerview);
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        JobSupport.idleUntil(() -> !JobSupport.withText(options, "车辆模型").isEmpty());
        JobSupport.withText(options, "车辆模型").get(0).performClick();
        assertTrue(JobSupport.idleUntil(() -> "48".equals(JobSupport.sent("getInstitutionListAlt").fields.get("cate_id"))));

        ((EditText) list.findViewById(R.id.search)).setText("篮球");
        list.findViewById(R.id.search_btn).performClick();
        assertTrue(JobSupport.idleUntil(() -> "篮球".equals(JobSupport.sent("getInstitutionListAlt").fields.get("keyword"))));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(Steps.shows(Steps.opened(NewTyjgActivity.class), "鹿城区篮球运动协会"));
    }
}

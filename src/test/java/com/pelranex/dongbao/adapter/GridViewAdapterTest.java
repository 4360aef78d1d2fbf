/*
 * Robolectric tests that build GridViewAdapter from either a member list or an honor list and
 * inflate its rows into a shared FrameLayout parent. Honor rows turn a level string into a place
 * title. Member rows show or hide a tag by status, and the tag is also checked when a row view is
 * handed back to the adapter for reuse.
 */
package com.pelranex.dongbao.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The shared grid's honor rows and member tags. */
@RunWith(RobolectricTestRunner.class)
public class GridViewAdapterTest {
    /**
     * Each getView call inflates into this layout, so row views get the application context and
     * layout params without an activity.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static InfoBean honor(String level) {
        InfoBean bean = new InfoBean();
        bean.level = level;
        return bean;
    }

    private static MemberBean member(String status) {
        MemberBean bean = new MemberBean();
        bean.setStatus(status);
        return bean;
    }

    @Test
    public void honorRowsNameThePlace() {
        GridViewAdapter adapter = new GridViewAdapter(null, RuntimeEnvironment.getApplication(), 12, null,
                Arrays.asList(honor("1"), honor("2"), honor("3")));
        // Expected titles in list order: levels "1", "2" and "3" give index 0, 1 and 2.
        String[] titles = {"冠军", "亚军", "季军"};
        for (int i = 0; i < 3; i++) {
            TextView level = adapter.getView(i, null, parent).findViewById(R.id.honor_level);
            assertEquals(titles[i], level.getText().toString());
        }
    }

    /** A recycled row of a member with no status drops the tag of the member shown before. */
    @Test
    public void memberTagFollowsTheStatus() {
        // A member with status "2" comes first and one with status "1" second, so row 0 shows the
        // tag and row 1 must hide it.
        GridViewAdapter adapter = new GridViewAdapter(Arrays.asList(member("2"), member("1")),
                RuntimeEnvironment.getApplication(), 3, null, null);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.member_tag).getVisibility());
        // Row 0's view is passed back as the convert view for position 1, so the assertion below
        // reads the same view object after it has been rebound.
        adapter.getView(1, row, parent);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.member_tag).getVisibility());
    }
}

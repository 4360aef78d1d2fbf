package com.pelranex.dongbao.app.view;

import static org.junit.Assert.assertEquals;

import com.pelranex.dongbao.bean.IntegralBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The knockout bracket that IntegralListFragment fills with the race's matches. */
@RunWith(RobolectricTestRunner.class)
public class IntegralViewTest {

    private static List<IntegralBean> matches(int count) {
        List<IntegralBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new IntegralBean());
        return list;
    }

    /** A two-team final shows both teams; drawing the bracket again replaces the old one. */
    @Test
    public void bracketShowsTheFinalAndIsRedrawnInPlace() {
        IntegralView bracket = new IntegralView(RuntimeEnvironment.getApplication());
        bracket.setBattleData(true, 2, matches(1));
        assertEquals(2, bracket.getChildCount());

        bracket.setBattleData(true, 8, matches(7));
        bracket.setBattleData(true, 8, matches(7));
        assertEquals(3, bracket.getChildCount());
    }
}

/*
 * Turns AppBarLayout scroll offsets into three states and reports each change through
 * onStateChanged, once per change. An offset of 0 is EXPANDED, an offset whose magnitude reaches
 * the total scroll range is COLLAPSED, and anything in between is IDLE. The last state is stored,
 * so further offsets in the same band do not call the callback again.
 */
package com.pelranex.dongbao.app.widget;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Because it starts as IDLE, an app bar first seen part-way scrolled fires nothing until it
     * leaves the middle band.
     */
    private State state = State.IDLE;// 初始状态

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;// 修改状态标记为展开
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;// 修改状态标记为折叠
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;// 修改状态标记为中间
        }
    }

    /**
     * 抽象方法，监听到状态改变时调用
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}

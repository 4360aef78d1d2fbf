/*
 * Base fragment whose subclasses get onLoggedIn each time they become visible while isLoggedIn is
 * true.
 */
package com.pelranex.dongbao.app.fragment;

import com.pelranex.dongbao.app.MyBaseFragment;

public abstract class ShouldLoginFragment extends MyBaseFragment {
    @Override
    public void onVisible() {
        super.onVisible();
        if (isLoggedIn){
            onLoggedIn();
        }
    }

    /**
     * 当登录成功之后再显示内容
     */
    protected abstract void onLoggedIn();
}

// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the activity that hosts a fragment opened by a.a_2.
package com.guuguo.android.lib.app;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows the fragment class named in the extra FRAGMENT, with the extra ARGS as its arguments. */
public class FragmentHostActivity extends LBaseActivity {
    public static final String FRAGMENT = "FRAGMENT";
    public static final String ARGS = "ARGS";

    @Override
    protected void initView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        ((ViewGroup) getAppbar().getParent()).addView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getSupportFragmentManager().findFragmentById(android.R.id.custom) == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT),
                    getIntent().getBundleExtra(ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
        }
    }
}

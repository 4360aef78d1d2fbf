/*
 * Base fragment that binds views with ButterKnife against the root view, can register with RxBus,
 * and passes progress-dialog calls on to its host activity.
 */
package com.pelranex.dongbao.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guuguo.android.lib.app.LBaseFragment;
import com.hwangjr.rxbus.RxBus;
import com.pelranex.dongbao.R;

public abstract class MyBaseFragment extends LBaseFragment {
    private Unbinder unbinder;
    protected MyApplication application = MyApplication.getInstance();
    private LinearLayout emptyLayout;
    protected boolean needsEventBus() {
        return false;
    }
    @Override
    protected void a(View rootView) {
        unbinder = ButterKnife.bind(this,rootView);
        if (needsEventBus()) {
            RxBus.get().register(this);
        }
        super.a(rootView);
    }
    @Override
    public void onDestroyView() {
        // Unbinding and unregistering happen when the view is destroyed, matching the binding made
        // against the root view in a(View).
        super.onDestroyView();
        if (needsEventBus()) {
            RxBus.get().unregister(this);
        }
       unbinder.unbind();
    }


    public void hideEmptyLayout()
    {
        // The empty layout is looked up again through d on every call; if d has no view with that
        // id, nothing is hidden.
        emptyLayout=(LinearLayout) d.findViewById(R.id.layoutEmpty);
        if(emptyLayout!=null){
            emptyLayout.setVisibility(View.GONE);
        }
    }
    public String getEmptyHint() {
        return "";
    }

    public void showPleaseDialog2(String title) {
        // The fragment must be attached to a MyBaseActivity: any other host throws
        // ClassCastException, and a detached fragment, where getActivity() returns null, throws
        // NullPointerException.
        MyBaseActivity activity = ((MyBaseActivity)getActivity());
        activity.showPleaseDialog(title);
    }

    public void dismissPleaseDialog2() {
        MyBaseActivity activity = ((MyBaseActivity)getActivity());
        activity.dismissPleaseDialog();
    }
}

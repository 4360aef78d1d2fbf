/*
 * Binder for InstitutionTeamManageActivity: the constructor looks up the recycler view in source
 * and assigns it to mRecycler, and unbind clears that field again. findRequiredViewAsType fails at
 * bind time if R.id.recycler is absent from the layout.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class InstitutionTeamManageActivity_ViewBinding implements Unbinder {
    private InstitutionTeamManageActivity target;

    @UiThread
    public InstitutionTeamManageActivity_ViewBinding(InstitutionTeamManageActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InstitutionTeamManageActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}

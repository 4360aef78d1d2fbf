/*
 * Binds RaceCateChooseActivity's two views. The constructor looks up the confirm button and the
 * recycler by id in source and stores them in the activity's fields; Butter Knife's required
 * lookup fails if either view is absent or of another type. unbind clears both fields and drops
 * the target, so it can run only once, and a second call throws.
 */
package com.pelranex.dongbao.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranex.dongbao.R;

public class RaceCateChooseActivity_ViewBinding implements Unbinder {
    private RaceCateChooseActivity target;

    @UiThread
    public RaceCateChooseActivity_ViewBinding(RaceCateChooseActivity target, View source) {
        this.target = target;

        target.casesport_enroll = Utils.findRequiredViewAsType(source, R.id.casesport_enroll, "field 'casesport_enroll'", Button.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RaceCateChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.casesport_enroll = null;
        target.recycler = null;
    }
}

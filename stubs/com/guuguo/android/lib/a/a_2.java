// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the navigator base.
package com.guuguo.android.lib.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.guuguo.android.lib.app.FragmentHostActivity;

public class a_2 {
    /** Opens the fragment, with these arguments, in a host activity, for a result. */
    public void a(Activity activity, Class<? extends Fragment> fragment, int requestCode, Bundle args) {
        Intent intent = new Intent(activity, FragmentHostActivity.class);
        intent.putExtra(FragmentHostActivity.FRAGMENT, fragment.getName());
        intent.putExtra(FragmentHostActivity.ARGS, args);
        activity.startActivityForResult(intent, requestCode);
    }
}

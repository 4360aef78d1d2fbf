// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: resource helper (obfuscated name).
package com.guuguo.android.lib.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class i {
    /** The app's drawable of this name, or null. */
    public static Drawable a(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}

// Stand-in for the FlycoRoundView library (com.flyco.roundview), which is not served: gives its view a rounded
// background. a(int) is the obfuscated setBackgroundColor the app calls.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public RoundViewDelegate(View view) {
        this.view = view;
        // A fixed 4dp radius; the library takes it from rv_cornerRadius instead.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, view.getResources().getDisplayMetrics()));
    }

    /** setBackgroundColor */
    public void a(int color) {
        background.setColor(color);
        view.setBackground(background);
    }
}

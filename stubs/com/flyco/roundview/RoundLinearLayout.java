// Stand-in for the FlycoRoundView library (com.flyco.roundview), which is not served: the app uses it as a plain
// LinearLayout (visibility and clicks), so it adds nothing.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        // rv_ styling attributes are ignored, unlike the library.
        super(context, attrs);
    }
}

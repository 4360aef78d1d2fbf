// Stand-in for the ProperRatingBar library (io.techery.properratingbar), which is not served: a row of five stars,
// as many lit as the rating.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {
    private static final int TOTAL_TICKS = 5;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Layout attributes are ignored, whereas the library reads its tick count and default
        // rating from them.
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(star);
        }
        setRating(0);
    }

    public void setRating(int rating) {
        for (int i = 0; i < TOTAL_TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? 0xFFFFB400 : 0xFFDDDDDD);
        }
    }
}

// Stand-in for the QBadgeView library (q.rorbin.badgeview), which is not served: a count drawn over a target view.
// Binding puts the target and the badge in a FrameLayout where the target stood. The one-letter members are the
// obfuscated names the app uses: a(View) bindTarget, a(int) setBadgeNumber, a(float, boolean) setBadgeTextSize,
// a(float, float, boolean) setGravityOffset, b(int) setBadgeGravity, b(boolean) hide, c(boolean) setShowShadow.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView {
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(16));
        setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE84E40);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        BadgeContainer container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) container.removeViewAt(i);
            }
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            container = new BadgeContainer(getContext());
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(18)));
        applyPosition();
        return this;
    }

    /** bindTarget */
    public QBadgeView a(View target) {
        return bindTarget(target);
    }

    /** setBadgeNumber: shows the count. */
    public QBadgeView a(int number) {
        // Any number is shown as written, so 0 shows "0" and 150 shows "150". The library hides
        // the badge at 0, draws a dot for negative numbers and caps the count at "99+" unless
        // exact mode is on.
        setText(String.valueOf(number));
        setVisibility(VISIBLE);
        return this;
    }

    /** setBadgeTextSize, in sp if isSp, else in pixels. */
    public QBadgeView a(float size, boolean isSp) {
        setTextSize(isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /** setGravityOffset: moves the badge in from the edges its gravity puts it at, in dp if isDp, else in pixels. */
    public QBadgeView a(float x, float y, boolean isDp) {
        offsetX = isDp ? dp(x) : Math.round(x);
        offsetY = isDp ? dp(y) : Math.round(y);
        applyPosition();
        return this;
    }

    /** setBadgeGravity */
    public QBadgeView b(int gravity) {
        badgeGravity = gravity;
        applyPosition();
        return this;
    }

    /** hide */
    public void b(boolean animate) {
        // animate is ignored and the badge simply disappears, whereas the library, given true,
        // plays a burst animation before hiding.
        setVisibility(GONE);
    }

    /** setShowShadow */
    public QBadgeView c(boolean showShadow) {
        setElevation(showShadow ? dp(2) : 0);
        return this;
    }

    private void applyPosition() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = badgeGravity;
        params.setMargins(offsetX, offsetY, offsetX, offsetY);
        setLayoutParams(params);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** The frame that holds a bound target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}

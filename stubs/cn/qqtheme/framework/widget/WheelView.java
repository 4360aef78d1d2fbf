// Stand-in for the AndroidPicker library (cn.qqtheme.framework), which is not served: only its nested line settings
// class is used, a_2 being the obfuscated WheelView.LineConfig.
package cn.qqtheme.framework.widget;

public class WheelView {

    /** LineConfig: the divider line between wheel items, ratio being how much of the width it leaves out. */
    public static class a_2 {
        final float ratio;

        public a_2(float ratio) {
            this.ratio = ratio;
        }
    }
}

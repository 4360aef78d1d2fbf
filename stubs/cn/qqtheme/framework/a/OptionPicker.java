// Stand-in for the AndroidPicker library (cn.qqtheme.framework), which is not served: a dialog with one wheel of
// options that reports the picked index and text. The package a and the one-letter members are the obfuscated names
// the app uses: c(int) setOffset, a(int) setSelectedIndex, a(String) setSelectedItem, b(int) setTextSize,
// a(LineConfig) setLineConfig, a(listener) setOnOptionPickListener, f() show; a_3 is OnOptionPickListener.
package cn.qqtheme.framework.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.Arrays;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker {
    private final Activity activity;
    private final String[] options;
    private int selectedIndex;
    private int textSize = 16;
    private a_3 listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    /** setOffset: how many items show above and below the selected one; the wheel here always shows one each side. */
    public void c(int offset) {
    }

    /** setSelectedIndex */
    public void a(int index) {
        selectedIndex = index;
    }

    /** setSelectedItem: selects the option with this text, if there is one. */
    public void a(String item) {
        int index = Arrays.asList(options).indexOf(item);
        if (index >= 0) selectedIndex = index;
    }

    /** setTextSize, in sp */
    public void b(int textSize) {
        this.textSize = textSize;
    }

    /** setLineConfig: the wheel here draws its own divider. */
    public void a(WheelView.a_2 lineConfig) {
    }

    /** setOnOptionPickListener */
    public void a(a_3 listener) {
        this.listener = listener;
    }

    /** show */
    public void f() {
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.length - 1);
        wheel.setDisplayedValues(options);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextSize exists only from API 29, so on older devices the size set by b
        // is ignored, unlike the library's own wheel, which uses it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics()));
        }
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) listener.a(wheel.getValue(), options[wheel.getValue()]);
                })
                .show();
    }

    /** OnOptionPickListener: a(index, item) is onOptionPicked. */
    public interface a_3 {
        void a(int index, String item);
    }
}

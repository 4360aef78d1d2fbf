/*
 * Wraps an inflated progress bar and text label in a FrameLayout. It starts at progress 10 with a
 * label showing zero days remaining. setPresenter sets the bar value and setProgressText replaces
 * the label.
 */
package com.pelranex.dongbao.app.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelranex.dongbao.R;

public class CustomProgressBar extends FrameLayout {

    TextView progressText;
    ProgressBar progressBar;

    public CustomProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public CustomProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here. The layout is inflated without a parent, so its root's own
     * layout attributes are not applied, and addView then gives it default FrameLayout parameters.
     */
    public CustomProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_progressbar, null);
        // 绑定
        progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        progressText = (TextView) inflate.findViewById(R.id.text);
        progressBar.setProgress(10);
        progressText.setText("剩余时间：0天");
        // 添加布局
        addView(inflate);

    }

    /**
     * Passes the value straight to the bar, so its meaning depends on the maximum set in the
     * layout.
     */
    public void setPresenter(int n) {
        progressBar.setProgress(n);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }
}

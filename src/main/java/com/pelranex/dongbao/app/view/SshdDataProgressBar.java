/*
 * Holds two progress bars from an inflated layout, both starting at 10. setZhuPresenter stores the
 * complement of its value to 100, while setKePresenter stores its value unchanged.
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

import com.pelranex.dongbao.R;

public class SshdDataProgressBar extends FrameLayout {

    ProgressBar zhuProgressBar;
    ProgressBar keProgressBar;

    public SshdDataProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public SshdDataProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without a parent and then added, so it gets default FrameLayout
     * parameters rather than those of its own root.
     */
    public SshdDataProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.sshd_data_progressbar, null);
        // 绑定
        zhuProgressBar = (ProgressBar) inflate.findViewById(R.id.zhu_progress_bar);
        keProgressBar = (ProgressBar) inflate.findViewById(R.id.ke_progress_bar);
        zhuProgressBar.setProgress(10);
        keProgressBar.setProgress(10);
        // 添加布局
        addView(inflate);
    }

    public void setZhuPresenter(int n) {
        // For example, n of 30 sets 70. An n above 100 gives a negative value, which ProgressBar
        // clamps to its minimum.
        zhuProgressBar.setProgress(100 - n);
    }

    public void setKePresenter(int n) {
        // Passes n through unchanged, unlike the inverted value set by setZhuPresenter.
        keProgressBar.setProgress(n);
    }
}

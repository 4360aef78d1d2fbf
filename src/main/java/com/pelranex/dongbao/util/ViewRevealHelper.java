/*
 * Hides a view with a shrinking circular reveal on API 21 and later, and by making it invisible at
 * once on older versions.
 */
package com.pelranex.dongbao.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class ViewRevealHelper {

    /**
     * 隐藏指定view，带有圆形渐变效果,结束后view.setVisibility(View.GONE)；
     * 如果在4.4及以下版本则直接view.setVisibility(View.INVISIBLE)
     * @param view view
     * @param endRadius 渐变结束半径
     * @param duration 持续时间
     */
    @SuppressLint("NewApi")
    public static void hideWithReveal(final View view, float endRadius, long duration){
        // Below API 21 the view ends INVISIBLE and keeps its layout space, while the animated path
        // ends GONE.
        if(Build.VERSION.SDK_INT < 21){
            //低版本sdk支持,直接改view状态
            view.setVisibility(View.INVISIBLE);
        }else{
            // 获得view中心位置的X和Y坐标
            int cx = (view.getLeft() + view.getRight()) / 2;
            int cy = (view.getTop() + view.getBottom()) / 2;
            // 获取view的宽高
            int width = view.getWidth();
            int height = view.getHeight();
            // 获取开始半径
            float startRadius = (int) Math.sqrt(width * width + height * height) + 1;
            // 获取圆形Reveal动画对象
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius);
            anim.setDuration(duration);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Visibility changes only once the animation ends, so the view keeps its place
                    // while the circle shrinks.
                    view.setVisibility(View.GONE);
                }
            });
            anim.start();
        }
    }
}

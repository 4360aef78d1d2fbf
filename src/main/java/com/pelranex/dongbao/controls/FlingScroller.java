package com.pelranex.dongbao.controls;

import android.content.Context;
import android.view.animation.AnimationUtils;

// 在这里说明一下文件里面的变量
// mode: 用于表示当前的动画模式，0为startScroll，1为fling
// finished: 表示动画是否已经结束，false为未结束，true为已经结束
// startTime:表示当前动画开始的时间
// startValue: 表示动画开始前移动的初始位置
// distance: 表示从初始位置移动到最终位置的移动距离
// currentValue: 表示当前运动的位置值
// duration: 表示运动时间
// deceleration: 表示计算抛物线时候作为斜率，实际上是一个改变抛物线曲线的一个值
// velocity: 表示初速度
// range: 计算抛物线和运动时间时用到的系数
public class FlingScroller {

    private float currentValue;// 当前所在的位置 （不一定是具体有意义的值）

    private float startValue;// 动画开始前的初始位置
    private float distance;
    private long startTime;

    private boolean finished;
    private int mode;
    private long duration;

    private float velocity;
    private float deceleration = -0.1f;
    private final float range = 100.0f;

    /**
     * Default constructor. 构造函数
     *
     * @param context context.
     */
    public FlingScroller(Context context) {

        finished = true;
    }

    public final boolean getFinished() {

        return finished;
    }

    public final void setFinished(boolean finished) {

        this.finished = finished;
    }

    public final float getCurrentValue() {
        return currentValue;
    }

    /**
     * Computes the current scroller position given the time that has passed
     * since the scroller was started.
     *
     * @return true if the scroller has changed0, false if the scroller has
     * finished scrolling.
     */
    public boolean update() {
        if (finished) {
            return false;
        }

        // 动画的执行时间
        long systemClock = AnimationUtils.currentAnimationTimeMillis();

        long timePassed = systemClock - startTime;

        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    // 计算当前值而加入到初始值则
                    float sc = (float) timePassed / duration;
                    currentValue = startValue + Math.round(sc * distance);
                    break;
                case 1:
                    // 这个公式可以计算速度与时间和加速度之间的关系，参考物理学
                    float timePassedSeconds = timePassed / 10.0f;
                    float distance;

                    // 计算距离
                    if (velocity < 0) {
                        distance = (float) (deceleration * velocity
                                * timePassedSeconds - timePassedSeconds
                                * (range * timePassedSeconds)
                                / 0.1f);
                    } else {
                        distance = (float) (-deceleration * velocity
                                * timePassedSeconds - timePassedSeconds
                                * (range * timePassedSeconds)
                                / 0.1f);
                    }

                    // 设置当前值
                    currentValue = startValue
                            - (Math.signum(velocity) * Math.round(distance));
                    break;
                default:
                    break;
            }
            return true;
        } else {
            finished = true;
            return false;
        }
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param start    Starting position
     * @param distance Distance to travel
     * @param duration Duration of the scroll in milliseconds
     */
    public void startScroll(float start, float distance, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();

        startValue = start;
        this.distance = distance;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param velocity Initial velocity of the fling
     */
    public void fling(float velocity) {
        mode = 1;
        finished = false;
        this.velocity = velocity;

        // 根据初速度计算运动时间
        duration = (int) (0.1f * Math.sqrt(0.1f * deceleration * Math.abs(velocity) / range));
        startTime = AnimationUtils.currentAnimationTimeMillis();

    }
}

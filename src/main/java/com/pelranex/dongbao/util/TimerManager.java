/*
 * Runs repeating tasks keyed by a flag: schedule cancels any timer under that flag, then runs the
 * task at once and every delay milliseconds on its own new Timer thread.
 */
package com.pelranex.dongbao.util;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    private HashMap<String, Timer> timers;
    private HashMap<String, Runnable> tasks;
    private static TimerManager instance;

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public TimerManager() {
        timers = new HashMap<>();
        tasks = new HashMap<>();
    }

    /**
     *
     * @param flag 标示
     * @param task 任务
     * @param delay 执行周期 ms级，首次立即执行
     */
    public void schedule(String flag,TimerTask task,int delay) {
        // Rescheduling a flag stops its old timer first, so at most one live timer runs per flag.
        cancel2(flag);
        Timer  timer = new Timer();
        // Timer rejects a period of zero or less with IllegalArgumentException.
        timer.schedule(task, 0, delay);
        timers.put(flag, timer);
        tasks.put(flag,task);
    }
    public void cancel2(String flag) {
        // An unknown flag does nothing; cancelling an already cancelled Timer has no effect.
        if(timers.get(flag)!=null){
            timers.get(flag).cancel();
        }
    }
}

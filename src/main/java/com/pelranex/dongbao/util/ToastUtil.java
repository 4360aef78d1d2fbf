package com.pelranex.dongbao.util;

import android.widget.Toast;

import com.pelranex.dongbao.app.MyApplication;

/**
 * Keeps one shared Toast, so a new message replaces the current text instead of queueing another
 * toast.
 */
public class ToastUtil {

    private static Toast toast = null;

    public static void show(String msg){
        if (toast ==null){
            // Built once from the application context, so it does not hold on to any activity.
            toast = Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}

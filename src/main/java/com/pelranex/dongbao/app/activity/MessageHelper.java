/*
 * These are thin forwards: loadImage goes to the MyApplication instance and showMessage to
 * ToastUtil, and the instance method show just calls showMessage.
 */
package com.pelranex.dongbao.app.activity;

import android.widget.ImageView;

import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.util.ToastUtil;

/**
 * The image loading and message toast of the race screens: the app's own loadImage and
 * ToastUtil.
 */
public class MessageHelper {

    public static void loadImage(ImageView imageView, String url) {
        MyApplication.getInstance().loadImage(imageView, url);
    }

    public static void showMessage(String message) {
        ToastUtil.show(message);
    }

    public void show(String message) {
        showMessage(message);
    }
}

/*
 * Eager singleton created when the class loads. init stores the application, and a later call
 * replaces it; until init runs, the field is null.
 */
package com.pelranex.dongbao.util;

import android.app.Application;

/**
 * App-wide singleton that holds the application, set once from MyApplication.onCreate.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private Application application;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}

// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the base application.
package com.guuguo.android.lib;

import android.app.Application;
import android.widget.Toast;

public abstract class BaseApplication extends Application {
    /** The running application, set in onCreate. */
    public static BaseApplication a;

    @Override
    public void onCreate() {
        super.onCreate();
        a = this;
        b();
    }

    /** Initialisation hook, run from onCreate. */
    protected abstract void b();

    /** Shows a short toast. */
    public void a(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

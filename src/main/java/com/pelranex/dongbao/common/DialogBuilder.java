/*
 * Gives the app a builder class of its own that adds nothing to the platform AlertDialog.Builder
 * and passes the context straight through.
 */
package com.pelranex.dongbao.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Holder of the app's dialog builder.
 */
public class DialogBuilder {

    /**
     * The platform alert dialog builder: title, items and a cancel button, as the pickers use it.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}

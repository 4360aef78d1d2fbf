/*
 * Makes ConfirmDialog2.Builder produce a ConfirmDialog: the private constructor leaves the builder
 * as the only way in, and newDialog swaps in this type.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;

/**
 * The same confirmation dialog as ConfirmDialog2, under the name some screens build it by.
 */
public class ConfirmDialog extends ConfirmDialog2 {

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder extends ConfirmDialog2.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected ConfirmDialog2 newDialog() {
            return new ConfirmDialog(context);
        }
    }
}

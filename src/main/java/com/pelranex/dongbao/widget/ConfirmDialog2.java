/*
 * Builds a confirmation dialog from a Builder that collects the message and the two button texts
 * and listeners, then lays them out in create(). create asks newDialog for the instance and
 * createContent for the upper view, and subclasses override these to change the dialog type and
 * the content while keeping the button row. Each button comes from newButton, which hands the
 * click to its listener with BUTTON_NEGATIVE or BUTTON_POSITIVE or, without a listener, dismisses
 * the dialog.
 */
package com.pelranex.dongbao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: a message over a row of up to two buttons. The negative (or first) button
 * is on the left, the positive (or second) on the right.
 */
public class ConfirmDialog2 extends Dialog {

    protected ConfirmDialog2(Context context) {
        super(context);
        // The window feature is requested in the constructor, before create sets any content view,
        // as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        protected final Context context;
        private String message;
        private String leftText, rightText;
        private DialogInterface.OnClickListener leftListener, rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Setting the same side again replaces its text and listener, so the last call wins.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setFirstButton(String text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setSecondButton(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /**
         * The builder fields are read only here, so every setter must come before create; each
         * call makes a new dialog.
         */
        public ConfirmDialog2 create() {
            ConfirmDialog2 dialog = newDialog();
            // This is 16 dp in pixels, truncated to int: at density 2 the padding is 32 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.addView(createContent());
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, pad, 0, 0);
            // The order of adding sets the order on screen, so the negative button is always to
            // the left of the positive one.
            addButton(buttons, dialog, leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        protected ConfirmDialog2 newDialog() {
            return new ConfirmDialog2(context);
        }

        /**
         * The part above the buttons; here the message.
         */
        protected View createContent() {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            return messageView;
        }

        private void addButton(LinearLayout row, Dialog dialog, String text,
                               DialogInterface.OnClickListener listener, int which) {
            // A side whose text was never set (null) gets no button. With zero width and weight 1,
            // a single button fills the row and two buttons split it evenly.
            if (text != null) {
                row.addView(newButton(context, dialog, text, listener, which),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * A button of the dialog (here and in ActionSheetDialog); without a listener it just closes
     * the dialog.
     */
    static TextView newButton(Context context, final Dialog dialog, String text,
                              final DialogInterface.OnClickListener listener, final int which) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismissal, so it must dismiss the dialog itself
                // if the dialog should close.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }
}

/*
 * Builds a bottom-anchored, full-width dialog from a builder. The caller sets an optional
 * string-array list, an item click listener, up to two buttons and cancelability, and create then
 * assembles them. The content is a vertical LinearLayout with the list first, then the positive
 * button, then the negative one; parts that were never set are left out. Buttons come from
 * ConfirmDialog2.newButton, which receives the dialog and the button id along with the listener.
 */
package com.pelranex.dongbao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen: a list of choices and/or buttons, the positive above the
 * negative.
 */
public class ActionSheetDialog extends Dialog {

    private ActionSheetDialog(Context context) {
        super(context);
        // This must run before create calls setContentView, since window features cannot be
        // requested after content is added. The private constructor means only the builder makes
        // these dialogs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class ActionSheetBuilder {
        private final Context context;
        /**
         * The dialog is cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ActionSheetBuilder setItems(int arrayResId) {
            // Read from resources at once, so the id must name a string array.
            items = context.getResources().getStringArray(arrayResId);
            return this;
        }

        public ActionSheetBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

        public ActionSheetBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public ActionSheetBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ActionSheetDialog create() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Without a setItems call there is no list.
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                // With no listener set, tapping an item does nothing.
                list.setOnItemClickListener(itemClickListener);
                root.addView(list);
            }
            // Positive is added first, so it sits above negative.
            addButton(root, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            addButton(root, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width, and only as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        public ActionSheetDialog build() {
            return create();
        }

        private void addButton(LinearLayout root, Dialog dialog, String text,
                               DialogInterface.OnClickListener listener, int which) {
            // A button whose text was never set is skipped, even if its listener was set.
            if (text == null) {
                return;
            }
            // This is 12 dp in pixels: 24 at density 2.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView button = ConfirmDialog2.newButton(context, dialog, text, listener, which);
            button.setPadding(pad, pad, pad, pad);
            root.addView(button);
        }
    }
}

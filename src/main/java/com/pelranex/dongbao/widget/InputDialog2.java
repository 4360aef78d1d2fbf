/*
 * Reuses ConfirmDialog2's builder but puts an EditText, created together with the builder, in
 * place of the message. Because the builder owns that field, setInput can be called before create
 * and getInput reads the live text at any time.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog with one text field over the buttons of ConfirmDialog2. The typed text stays readable
 * from the builder after the dialog is dismissed.
 */
public class InputDialog2 extends ConfirmDialog2 {

    private InputDialog2(Context context) {
        super(context);
    }

    public static class InputDialogBuilder extends ConfirmDialog2.Builder {
        private final EditText input;

        public InputDialogBuilder(Context context) {
            super(context);
            input = new EditText(context);
        }

        /**
         * Fills the field; isNumber allows only a (decimal) number, isLast puts the cursor after
         * the text.
         */
        public void setInput(String text, Boolean isNumber, Boolean isLast) {
            input.setText(text);
            // Both Boolean flags are unboxed, so passing null for either throws. When isNumber is
            // false, the input type is left as it was.
            if (isNumber) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            if (isLast) {
                // This runs after setText, so the length is that of the new text: for "12.5" the
                // cursor goes to 4.
                input.setSelection(input.getText().length());
            }
        }

        public String getInput() {
            return input.getText().toString();
        }

        public String getInputText() {
            return getInput();
        }

        @Override
        protected ConfirmDialog2 newDialog() {
            return new InputDialog2(context);
        }

        @Override
        protected View createContent() {
            return input;
        }
    }
}

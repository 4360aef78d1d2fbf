// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: a dialog with a text field.
package com.guuguo.android.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/** A message, a text field and btnNum buttons; a button calls its listener and closes the dialog. */
public class CommentInputDialog extends Dialog {
    private final TextView contentView;
    private final EditText editText;
    private final LinearLayout buttons;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public CommentInputDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        contentView = new TextView(context);
        editText = new EditText(context);
        buttons = new LinearLayout(context);
        root.addView(contentView);
        root.addView(editText);
        root.addView(buttons);
        setContentView(root);
    }

    public CommentInputDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public CommentInputDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public CommentInputDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    /** One listener per button, left to right; null for a button that only closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    /** The text typed into the field. */
    public String getEditText() {
        return editText.getText().toString();
    }

    @Override
    public void show() {
        buttons.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    }
                    dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        super.show();
    }
}

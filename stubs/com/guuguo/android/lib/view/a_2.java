// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: CommentInputDialog under its obfuscated names.
package com.guuguo.android.lib.view;

import android.content.Context;

import com.flyco.dialog.listener.OnBtnClickL;

public class a_2 extends CommentInputDialog {
    public a_2(Context context) {
        super(context);
    }

    /** content */
    public a_2 a(String content) {
        content(content);
        return this;
    }

    /** btnNum */
    public a_2 b(int btnNum) {
        btnNum(btnNum);
        return this;
    }

    /** btnText */
    public a_2 a(String... btnTexts) {
        btnText(btnTexts);
        return this;
    }

    /** setOnBtnClickL */
    public void a(OnBtnClickL... listeners) {
        setOnBtnClickL(listeners);
    }

    /** getEditText */
    public String f() {
        return getEditText();
    }
}

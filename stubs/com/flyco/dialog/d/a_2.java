// Stand-in for the FlycoDialog library (com.flyco.dialog), which is not served: NormalListDialog under the
// obfuscated name SqtxActivity uses, a(boolean) for isTitleShow and a(listener) for setOnOperItemClickL.
package com.flyco.dialog.d;

import android.content.Context;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

public class a_2 extends NormalListDialog {

    public a_2(Context context, String[] items) {
        super(context, items);
    }

    /** isTitleShow: this list dialog is drawn without a title bar, so there is none to show or hide. */
    public a_2 a(boolean titleShow) {
        // titleShow is ignored; in FlycoDialog, isTitleShow(false) hides the dialog's title bar.
        return this;
    }

    public void a(OnOperItemClickL onOperItemClickL) {
        setOnOperItemClickL(onOperItemClickL);
    }
}

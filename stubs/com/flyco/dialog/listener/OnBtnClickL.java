// Stand-in for the FlycoDialog library (com.flyco.dialog), which is not served: a dialog button's click listener.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

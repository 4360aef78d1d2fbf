// Stand-in for the FlycoDialog library (com.flyco.dialog), which is not served: OnBtnClickL under the obfuscated
// package InstitutionTeamManageActivity imports, with a() for onBtnClick().
package com.flyco.dialog.b;

public interface OnBtnClickL extends com.flyco.dialog.listener.OnBtnClickL {
    void a();

    @Override
    default void onBtnClick() {
        a();
    }
}

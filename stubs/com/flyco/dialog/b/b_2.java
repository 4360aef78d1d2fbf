// Stand-in for the FlycoDialog library (com.flyco.dialog), which is not served: OnOperItemClickL under the obfuscated
// name SqtxActivity uses, with a(...) for onOperItemClick(...).
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;

public interface b_2 extends OnOperItemClickL {
    void a(AdapterView<?> parent, View view, int position, long id);

    @Override
    default void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        a(parent, view, position, id);
    }
}

/*
 * Fetches an institution's instruction text and shows its content field in a single TextView. The
 * institution id comes from the hosting NewTyjgActivity. The text is set only on success, and
 * errors go to the base callback with no change to the view.
 */
package com.pelranex.dongbao.app.fragment;

import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.bean.responseBean.TyjgInstructionResponse;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

public class TyjgInstructionFragment extends MyBaseFragment {

    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_instruction;
    }

    @Override
    protected void initView() {
        super.initView();
        // loadData relies on this lookup having run, since the callback writes to contentView.
        contentView = (TextView) rootView.findViewById(R.id.jj_content);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object var) {
                onDataLoaded((TyjgInstructionResponse) var);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
            public void onDataLoaded(TyjgInstructionResponse var) {
                super.onApiLoadSuccess(var);
                contentView.setText(var.content);
            }
            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
            }
        };
        // Hosting by NewTyjgActivity is required for this cast.
        ApiInstitutionServer.INSTANCE.getInstitutionInstructionData(((NewTyjgActivity)getActivity()).mInstitutionId,callback);
    }
}

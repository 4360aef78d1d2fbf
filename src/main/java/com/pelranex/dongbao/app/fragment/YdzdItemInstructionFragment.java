/*
 * Shows a team's introduction text. loadData sends model "index" with the team id from
 * TeamInfoActivity, adding the stored user's uid and token when a user id exists. On success it
 * writes InfoBean.content into the single TextView. userSession is filled in initData and read in
 * loadData, so initData must run first.
 */
package com.pelranex.dongbao.app.fragment;

import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 简介
 */
public class YdzdItemInstructionFragment extends MyBaseFragment {

    private TextView instructionView;
    /**
     * Holds the UserPreferences singleton, read in loadData for the uid and token.
     */
    private UserPreferences userSession;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_instruction;
    }

    @Override
    protected void initData() {
        super.initData();
        userSession = UserPreferences.INSTANCE;
    }

    @Override
    protected void initView() {
        super.initView();
        instructionView = rootView.findViewById(R.id.instruction);
    }


    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp<InfoBean> listDataCallback = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onApiLoadSuccess(InfoBean data) {
                showInstruction(data);
            }

            private void showInstruction(InfoBean infoBean) {
                // The base callback's onApiLoadSuccess runs first, then the text is set from
                // content.
                super.onApiLoadSuccess(infoBean);
                instructionView.setText(infoBean.content);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseModel) {
                super.onApiLoadSuccessResponseAll(responseModel);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        };

        HashMap<String,String> params = new HashMap<>();
        // The uid and token are attached only when a user id is stored; otherwise the request is
        // sent without them. getId must not return null, or equals throws.
        if (!userSession.getId().equals("")) {
            params.put("uid", userSession.getId());
            params.put("token", userSession.getToken());
        }
        // The cast assumes the hosting activity is TeamInfoActivity.
        params.put("id", ((TeamInfoActivity)getActivity()).getId());
        params.put("model","index");
        ApiOtherFragmentServer.INSTANCE.getNewTeamUrl(params,listDataCallback);
    }
}

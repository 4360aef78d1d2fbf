/*
 * Shows a race's text content. initView puts the placeholder "暂无内容". loadData then requests the
 * content by race id and replaces the placeholder only when the returned InfoBean has non-null
 * content. Errors leave the text as it was.
 */
package com.pelranex.dongbao.app.fragment;

import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HdssRadioTwoFragment extends MyBaseFragment {

    private TextView contentText;//内容


    @Override
    protected int getLayoutId() {
        return R.layout.hdss_fragment_radio_two;
    }

    @Override
    protected void initView() {
        super.initView();

        contentText = rootView.findViewById(R.id.content_qw);
        contentText.setText("暂无内容");
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp mCallback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object o) {
                showContent((InfoBean) o);
            }

            @Override
            public void onApiLoadError(String errMsg) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                HdssRadioTwoFragment.this.addDisposable(d);
            }

            public void showContent(InfoBean infoBean){
                // Null content keeps the current text. Any non-null value, even an empty one,
                // replaces it.
                if(infoBean.content!=null){
                    contentText.setText(infoBean.content);
                }
            }


        };
        HashMap<String, String> map = new HashMap<>();
        // The race id comes from the host, which must be a RaceInfoActivity.
        map.put("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
        ApiOtherFragmentServer.INSTANCE.getRaceContentUrl(map, mCallback);
    }

}

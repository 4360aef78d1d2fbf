/*
 * Lists the entries returned by getParticularCateList for one category id and returns the tapped
 * one to the caller. initVariable reads cate_id from the intent, and initView reuses the team-list
 * layout with its tit view hidden. loadData sends the request through ApiRaceServer with a
 * callback that adds one name row per entry. Tapping a row finishes the activity with result code
 * 1 and the entry in the extras.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.ChooseSmallCaseBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class ChooseSmallCaseActivity extends MyBaseActivity {

    private LayoutInflater inflater;
    private LinearLayout listContainer;
    private String cateId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_zd;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The extra is read as cate_id here but sent to the server as cate_name_id.
        cateId = getIntent().getStringExtra("cate_id");
    }

    @Override
    protected void initView() {
        findViewById(R.id.tit).setVisibility(View.GONE);
        setTitle("选择赛事");
        listContainer = findViewById(R.id.zd_list);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                // Unchecked cast: the data must be a List of ChooseSmallCaseBean, or reading an
                // element throws ClassCastException.
                fillList((List<ChooseSmallCaseBean>) data);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // After the base error handling, the message is shown to the user as a toast.
                ToastUtil.show(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void fillList(final List<ChooseSmallCaseBean> list) {
                super.onApiLoadSuccess(list);
                View view;
                // An empty list adds no rows, leaving the screen with nothing to choose.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        view = inflater.inflate(R.layout.activity_choose_small_item, null);
                        ((TextView) view.findViewById(R.id.name)).setText(list.get(i).getName());
                        view.setTag(list.get(i));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseSmallCaseBean infoBean = (ChooseSmallCaseBean) v.getTag();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setAction("is_get");
                                bundle.putSerializable("info", infoBean);
                                intent.putExtras(bundle);
                                // Result code 1 with action is_get; the caller finds the entry as
                                // a Serializable under info.
                                setResult(1, intent);
                                finish();
                            }
                        });
                        listContainer.addView(view);
                    }
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("cate_name_id", cateId);
        ApiRaceServer.INSTANCE.getParticularCateList(params, callbackImp);
    }
}

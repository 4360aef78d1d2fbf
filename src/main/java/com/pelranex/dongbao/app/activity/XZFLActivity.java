/*
 * Shows a race's categories in a four-column grid and opens the schedule management for the
 * category the user taps. initVariable settles the race before loadData runs. loadData then
 * fetches the category list for that race's id into the adapter. A tap passes both the race and
 * the category's relation_race_id to ScglActivity. The loading dialog opened before the request is
 * closed on both success and error.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.CateAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.CateBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.RaceBean;
import com.pelranex.dongbao.bean.responseBean.CateListResponse;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

/**
 * 选择分类 (赛程管理 of a particular race): the race's categories; a category opens the schedule
 * management of its race.
 */
public class XZFLActivity extends MyBaseActivity {

    private MRaceBean raceBean;
    /**
     * The adapter is created with the activity, so the recycler, the click listener and the
     * success callback all use the same instance.
     */
    private CateAdapter adapter = new CateAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xzfl;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // A full MRaceBean is used when one is passed; otherwise only the id is carried over, so
        // later code here must rely on getId() alone.
        raceBean = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
        if (raceBean == null) {
            // RaceInfoActivity passes only the id, in a RaceBean under "data"
            raceBean = new MRaceBean();
            raceBean.setId(((RaceBean) getIntent().getSerializableExtra("data")).getId());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("选择分类");
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new OwnGridLayoutManager(this, 4));
        recycler.setAdapter(adapter);
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                // getItem reads the adapter's current data, so the tapped position refers to
                // whatever the last setNewData installed.
                CateBean cate = adapter.getItem(position);
                // ScglActivity manages the category's own race, relation_race_id
                startActivity(new Intent(XZFLActivity.this, ScglActivity.class).putExtra("ARG_RACE_BEAN", raceBean)
                        .putExtra("relation_race_id", cate.getRelation_race_id()));
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        dialogLoadingShow("加载中");
        ApiRaceServer.INSTANCE.getRaceParticularData(raceBean.getId(), new NormalCallbackImp<CateListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription with the base activity ties its disposal to the
                // screen's other requests.
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(CateListResponse response) {
                dialogDismiss();
                // The empty view is attached only after the first answer, so the placeholder does
                // not show while the request is still running.
                adapter.setEmptyView(R.layout.view_empty, (RecyclerView) findViewById(R.id.recycler));
                // A null response passes null to setNewData, which BaseQuickAdapter replaces with
                // an empty list, so the empty view shows.
                adapter.setNewData(response == null ? null : response.getCate_list());
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogDismiss();
                // The error dialog follows the dismissed loading dialog; the grid keeps its
                // previous contents.
                dialogErrorShow(msg, null);
            }
        });
    }
}

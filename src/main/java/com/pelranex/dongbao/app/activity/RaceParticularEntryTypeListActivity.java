/*
 * Shows a two-level picker: the top list holds categories parsed from the "cate_list" JSON extra,
 * and the bottom list holds entries fetched from ApiRaceServer for whichever category is selected.
 * The "is_add" extra sets the mode once, which decides the bottom adapter, the title, the server
 * call and what a tap on an entry opens. In add mode a tap opens HdssAddCaseActivity with the
 * chosen entry; otherwise it opens RaceParticularEntryActivity, or the login screen when there is
 * no user id. initView needs the extras read by initVariable, and loadCateList needs the category
 * that initView preselects.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.ChooseSmallCaseAdapter;
import com.pelranex.dongbao.adapter.RaceApplyStatusAdapter;
import com.pelranex.dongbao.adapter.CateAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.CateBean;
import com.pelranex.dongbao.bean.ChooseSmallCaseBean;
import com.pelranex.dongbao.bean.responseBean.CateRaceBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RaceParticularEntryTypeListActivity extends MyBaseActivity {
    /**
     * Shared user session; an empty id is treated as not logged in when an entry is tapped in
     * normal mode.
     */
    private UserPreferences userSession = UserPreferences.instance;

    private int lastResultCode = RESULT_CANCELED;
    //region view
    @BindView(R.id.bigtype)
    RecyclerView bigtype;
    @BindView(R.id.smalltype)
    RecyclerView smalltype;
    @BindView(R.id.text_hint)
    TextView text_hint;
    //endregion

    //region var
    String cateListJson = "";
    /**
     * Taken from the first category in initView and not changed when another category is tapped;
     * sent to the normal-mode server call and to the add screen.
     */
    String raceId = "";
    /**
     * Read from the "is_add" extra; every mode check in this class tests this same flag, so the
     * adapter that gets filled is always the one attached to the list.
     */
    boolean isAddMode = false;
    //endregion

    //region control
    private CateAdapter bigTypeAdapter;
    private RaceApplyStatusAdapter normalAdapter;
    private ChooseSmallCaseAdapter chooseSmallCaseAdapter;
    //endregion

    public RaceParticularEntryTypeListActivity() {
        // The adapters are created here, before any view exists, so initView can attach them and
        // the load callback can fill them.
        bigTypeAdapter = new CateAdapter();
        normalAdapter = new RaceApplyStatusAdapter();
        chooseSmallCaseAdapter = new ChooseSmallCaseAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getrace;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        bigtype.setLayoutManager(new OwnLinearLayoutManager(mContext));
        bigtype.setAdapter(bigTypeAdapter);
        smalltype.setLayoutManager(new OwnLinearLayoutManager(mContext));
        // Only one of the two bottom adapters is attached; the other stays empty for the life of
        // the screen.
        if (isAddMode) {
            smalltype.setAdapter(chooseSmallCaseAdapter);
        } else {
            smalltype.setAdapter(normalAdapter);
        }

        List<CateBean> list = new Gson().fromJson(cateListJson, new TypeToken<List<CateBean>>() {
        }.getType());
        bigTypeAdapter.setNewData(list);

        if (isAddMode) {
            setTitleText("选择类别");
        } else {
            setTitleText("报名");
        }

        // Preselects the first category so the first loadCateList has a category id to send, and
        // takes raceId from that same first category.
        if (list.size() > 0) {
            bigTypeAdapter.setSelectedCateId(list.get(0).getCate_name_id());
            raceId = list.get(0).getRace_id();
        }


        // Tapping a category marks it selected and redraws every row so the highlight moves, then
        // reloads the bottom list for the new id.
        bigtype.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CateBean bean = bigTypeAdapter.getItem(position);
                bigTypeAdapter.setSelectedCateId(bean.getCate_name_id());
                bigTypeAdapter.notifyDataSetChanged();
                loadCateList();
            }
        });
        smalltype.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isAddMode) {
                    // Add mode: the tapped entry's id and name are wrapped in a
                    // ChooseSmallCaseBean and sent with the add and small flags set, the entry's
                    // category name and id, and raceId. Request code 0 brings the result back to
                    // onActivityResult.
                    CateRaceBean cateRaceBean = chooseSmallCaseAdapter.getItem(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(RaceParticularEntryTypeListActivity.this, HdssAddCaseActivity.class);
                    ChooseSmallCaseBean bean = new ChooseSmallCaseBean();
                    bean.setId(cateRaceBean.getId());
                    bean.setName(cateRaceBean.getName());
                    bundle.putSerializable("info", bean);
                    bundle.putBoolean("is_add", true);//是新增
                    bundle.putBoolean("is_small", true);

                    bundle.putString("cate_name", cateRaceBean.getCate_name());
                    bundle.putString("cate_id", cateRaceBean.getCate_name_id());
                    bundle.putString("race_id", raceId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else {
                    // Normal mode reads from the other adapter, the one attached in this mode.
                    CateRaceBean cateRaceBean = normalAdapter.getItem(position);
                    //点击报名后跳转
                    if (userSession.getId().equals("")) {
                        // Opened without a result request, so coming back from login does not
                        // trigger a reload.
                        startActivity(new Intent(RaceParticularEntryTypeListActivity.this, LoginActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RaceParticularEntryTypeListActivity.this, RaceParticularEntryActivity.class);
                        // The race id sent here is the entry's own relation race id, not the
                        // raceId field.
                        intent.putExtra("race_id", cateRaceBean.getRelation_race_id());
                        intent.putExtra("cate_name_id", cateRaceBean.getCate_name_id());
                        intent.putExtra("race_name", cateRaceBean.getRace_name());
                        startActivityForResult(intent, 0);
                    }
                }


            }
        });


    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Read before initView runs, since initView parses this JSON and checks the mode.
        cateListJson = getIntent().getStringExtra("cate_list");
        isAddMode = getIntent().getBooleanExtra("is_add", false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // First load uses the category preselected in initView.
        loadCateList();
    }

    /**
     * Shows a loading dialog and requests entries for the selected category. Add mode sends only
     * the category id; normal mode also sends raceId. Both the success path and the error path
     * close the dialog.
     */
    void loadCateList() {
        dialogLoadingShow("加载赛事信息");
        NormalCallbackImp<ArrayList<CateRaceBean>> callbackImp = new NormalCallbackImp<ArrayList<CateRaceBean>>() {
            @Override
            public void onApiLoadSuccess(ArrayList<CateRaceBean> obj) {
                showRaceList(obj);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the request's subscription to the activity through addDisposable.
                RaceParticularEntryTypeListActivity.this.addDisposable(disposable);
            }

            // Fills the adapter for the current mode, then swaps which view is shown. For example,
            // an empty result shows the hint text and hides the list, while three entries hide the
            // hint and show the list.
            public void showRaceList(ArrayList<CateRaceBean> raceList) {
                dialogDismiss();
                if (isAddMode) {
                    chooseSmallCaseAdapter.setNewData(raceList);
                } else {
                    normalAdapter.setNewData(raceList);
                }
                if (raceList.size() > 0) {
                    text_hint.setVisibility(View.GONE);
                    smalltype.setVisibility(View.VISIBLE);
                } else {
                    text_hint.setVisibility(View.VISIBLE);
                    smalltype.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                // The dialog is closed before the error dialog opens, so the two are never shown
                // together.
                dialogDismiss();
                dialogErrorShow(msg, null);
            }
        };
        if (isAddMode) {
            ApiRaceServer.INSTANCE.getParticularCateList(bigTypeAdapter.getSelectedCateId(), callbackImp);
        } else {
            //加载普通报名
            ApiRaceServer.INSTANCE.getParticularCateListNormal(raceId, bigTypeAdapter.getSelectedCateId(), callbackImp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自于子类型的返回
        if (resultCode == RESULT_CANCELED) {
            // requestCode is not checked, so a cancelled result from either child screen (both use
            // 0), such as backing out, reloads the entries for the selected category.
            this.lastResultCode = RESULT_CANCELED;
            //刷新页面
            loadCateList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

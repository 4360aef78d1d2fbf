/*
 * Lets the user pick one or several sport categories from a list loaded from the server, shown in
 * a four-column grid, and returns the selection as the activity result. The IS_SINGLE_SELECT extra
 * (default true) chooses single or multi mode and the title. The SELECTED_CATE extra pre-selects
 * items, and the same key carries the chosen list back with RESULT_OK. Confirming with nothing
 * selected shows a toast and keeps the screen open.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.SportTypeAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MCaseSportBean;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RaceCateChooseActivity extends MyBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_casesport_type;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }


    public String cate_name_id = "";

    @Override
    protected void loadData() {
        super.loadData();
        // The loading dialog is dismissed on both success and error.
        dialogLoadingShow("加载类别中");
        ApiRaceServer.INSTANCE.getRaceParticularList(new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                // The callback is raw, so the payload is cast to a list of MCaseSportBean.
                renderCategories((ArrayList<MCaseSportBean>) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                RaceCateChooseActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadError(String errorCode) {
                dialogDismiss();
                dialogErrorShow(errorCode, null);
            }

            private void renderCategories(ArrayList<MCaseSportBean> cases) {
                dialogDismiss();
                categoryAdapter.setNewData(cases);
            }

        });
    }

    /**
     * Created at field initialisation, so it already exists when initView and loadData use it.
     */
    private SportTypeAdapter categoryAdapter = new SportTypeAdapter();

    @Override
    protected void initVariable() {
        super.initVariable();
        // A missing extra means single-select.
        singleSelect = getIntent().getBooleanExtra(IS_SINGLE_SELECT, true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows four categories per row.
        recycler.setLayoutManager(new OwnGridLayoutManager(activity, 4));
        recycler.setAdapter(categoryAdapter);

        casesport_enroll.setText("确定");
        categoryAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MCaseSportBean item = (MCaseSportBean) categoryAdapter.getItem(position);
                // In single-select mode every row is redrawn, because picking one item can clear
                // another. In multi-select mode only the tapped row changes.
                categoryAdapter.toggleSelection(singleSelect, item);
                if (singleSelect) {
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    categoryAdapter.notifyItemChanged(position);
                }
            }
        });
        casesport_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (categoryAdapter.getSelectedItems().size() == 0) {
                    Toast.makeText(RaceCateChooseActivity.this, "请选择类型!", Toast.LENGTH_SHORT).show();
                } else {

                    Intent returnIntent = new Intent();

                    // The chosen items are returned under the same key that pre-selected them.
                    returnIntent.putExtra(SELECTED_CATE, categoryAdapter.getSelectedItems());
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }

        });

        if (singleSelect) {
            setTitleText("战队类别选择");
        } else {
            setTitleText("赛事类别选择");
        }

        // A wrongly typed extra throws ClassCastException, which is caught so the screen still
        // opens. A missing extra passes null.
        try {
            categoryAdapter.setSelectedItems((ArrayList<MCaseSportBean>) getIntent().getSerializableExtra(SELECTED_CATE));
        } catch (Exception e) {
            System.out.print("传值错误");
        }
    }

    public static final String IS_SINGLE_SELECT = "IS_SINGLE_SELECT";
    public static final String SELECTED_CATE = "SELECTED_CATE";
    private boolean singleSelect = true;
    /**
     * Filled by RaceCateChooseActivity_ViewBinding.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.casesport_enroll)
    Button casesport_enroll;
}

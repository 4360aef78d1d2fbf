/*
 * Shows per-member statistics for a team as a table: a fixed name column plus five headed columns,
 * paged with left and right arrow buttons. loadData requests the current page with the team id. On
 * success, the first five header entries become the column titles and member_list replaces the
 * rows. onClick moves page down (not below 0) or up and reloads. If a request for a page above 0
 * fails or returns no data, page steps back by one and a toast is shown.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberDataAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.responseBean.YdzdItemMemberDataTableResponse;
import com.pelranex.dongbao.bean.responseBean.YdzdTeamDataResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 成员数据
 */
public class YdzdItemMemberDataFragment extends MyBaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private TextView nameView;
    private TextView menuOneView;
    private TextView menuTwoView;
    private TextView menuThreeView;
    private TextView menuFourView;
    private TextView menuFiveView;

    private MemberDataAdapter adapter = new MemberDataAdapter();
    private int tableOffset = 0;
    /**
     * Zero-based page number sent as "p". It changes only through the arrow buttons and is rolled
     * back by the error and no-data callbacks.
     */
    private int page = 0;
    private ImageView scrollLeftButton;
    private ImageView scrollRightButton;
    private FrameLayout tableContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_member_data;
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        nameView = rootView.findViewById(R.id.name);
        menuOneView = rootView.findViewById(R.id.menu_one);
        menuTwoView = rootView.findViewById(R.id.menu_two);
        menuThreeView = rootView.findViewById(R.id.menu_three);
        menuFourView = rootView.findViewById(R.id.menu_four);
        menuFiveView = rootView.findViewById(R.id.menu_five);

        scrollLeftButton = rootView.findViewById(R.id.scroll_to_left);
        scrollLeftButton.setOnClickListener(this);
        scrollRightButton = rootView.findViewById(R.id.scroll_to_right);
        scrollRightButton.setOnClickListener(this);

        tableContainer = rootView.findViewById(R.id.tablecontent);

    }


    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp<YdzdTeamDataResponse> listDataCallback = new NormalCallbackImp<YdzdTeamDataResponse>() {
            @Override
            public void onApiLoadSuccess(YdzdTeamDataResponse data) {
                showTeamData(data);
            }

            private void showTeamData(YdzdTeamDataResponse data) {
                nameView.setText("姓名");
                // The header must have at least five entries; a shorter list makes get throw
                // IndexOutOfBoundsException.
                menuOneView.setText(data.header.get(0));
                menuTwoView.setText(data.header.get(1));
                menuThreeView.setText(data.header.get(2));
                menuFourView.setText(data.header.get(3));
                menuFiveView.setText(data.header.get(4));

                // Rows are replaced rather than appended, so each page is shown on its own.
                adapter.setNewData(data.member_list);
            }

            @Override
            public void onApiLoadError(String msg) {
                // Only a page above 0 is rolled back, so a failed first load shows no toast and
                // leaves page at 0. For example, while page 1 is shown the right arrow sets page
                // to 2. If that request fails, page returns to 1 and page 1's rows stay on screen.
                if (page > 0) {
                    page--;
                    ToastUtils.showToast(getContext(), msg);
                }
            }

            @Override
            public void onApiLoadNoData() {
                // After the base handling, no data for a later page is treated like an error, with
                // a fixed "no more data" message.
                super.onApiLoadNoData();
                if (page > 0) {
                    page--;
                    ToastUtils.showToast(getContext(), "无更多数据");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        };

        NormalCallbackImp<YdzdItemMemberDataTableResponse> tableDataCallback = new NormalCallbackImp<YdzdItemMemberDataTableResponse>() {
            @Override
            public void onApiLoadSuccess(YdzdItemMemberDataTableResponse data) {
                showTableData(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            private void showTableData(YdzdItemMemberDataTableResponse data) {
                super.onApiLoadSuccess(data);

            }
        };

        HashMap<String,String> params = new HashMap<>();
        params.put("team_id",((TeamInfoActivity)getActivity()).getId());
        params.put("p",page + "");
        ApiOtherFragmentServer.INSTANCE.getTeamMemberDataList(params,listDataCallback);

    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.scroll_to_left:
                // Left is ignored on the first page, which keeps page from going below 0.
                if (page > 0) {
                    page--;
                    loadData();
                }
                break;
            case R.id.scroll_to_right:

                    // Right always advances and reloads with no upper limit here. When the server
                    // has nothing for the new page, the no-data callback steps page back.
                    page++;
                    loadData();

                break;
            default:break;

        }
    }
}

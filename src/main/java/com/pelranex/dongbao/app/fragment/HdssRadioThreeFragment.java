/*
 * Shows a race's schedule one group at a time, with previous and next buttons to move between
 * groups. loadData and handleList share the stage field. Stage 0 fetches the group list into
 * infoList, then switches to stage 1 and calls loadData again to fetch the schedule of the group
 * at index. The buttons move index and reload stage 1, and onResume restarts from stage 0 once a
 * response has been handled. Each subscription is handed to addDisposable.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MatchItemAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class HdssRadioThreeFragment extends MyBaseFragment {


    private TextView nextButton;
    private TextView prevButton;
    private TextView nameText;
    /**
     * handleList reads stage when the reply arrives, not when the request was sent. If stage
     * changes in between, the reply is handled under the new stage.
     */
    private int stage = 0;//0 加载分组列表，1 加载所选分组的赛程
    private List<InfoBean> infoList;
    /**
     * This is the position of the shown group in infoList. It is kept across stage 0 reloads, so a
     * reload shows the same position again.
     */
    private int index = 0;
    /**
     * This stays true until a response reaches handleList. Until then, onResume does not send its
     * own request.
     */
    private boolean firstLoad = true;
    private RelativeLayout container;
    private MatchItemAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.hdss_fragment_radio_three;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView() {
        super.initView();
        firstLoad = true;
        container = rootView.findViewById(R.id.rela_hdss);
        recyclerView = rootView.findViewById(R.id.zl_list);
        OwnLinearLayoutManager linearLayoutManager = new OwnLinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MatchItemAdapter(getContext());
        recyclerView.setAdapter(adapter);

        nameText = rootView.findViewById(R.id.name);
        prevButton = rootView.findViewById(R.id.syz);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The guard keeps index at 0 or above. Moving back always makes next visible, and
                // reaching 0 hides previous.
                if (index > 0) {
                    index--;

                    nextButton.setVisibility(View.VISIBLE);
                    if (index == 0) {
                        prevButton.setVisibility(View.GONE);
                    }
                    nameText.setText(infoList.get(index).name);
                    stage = 1;
                    loadData();
                }
            }
        });

        nextButton = rootView.findViewById(R.id.xyz);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, with 3 groups index goes 0→1→2. Reaching 2 hides next, and previous
                // becomes visible from the first step.
                if (index < infoList.size() - 1) {
                    index++;
                    prevButton.setVisibility(View.VISIBLE);
                    if (index == infoList.size() - 1) {
                        nextButton.setVisibility(View.GONE);
                    }
                    if(infoList.size()>0) {
                        nameText.setText(infoList.get(index).name);
                    }
                    stage = 1;
                    loadData();
                }

            }
        });
        // The first request of each view creation asks for the group list.
        stage = 0;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!firstLoad) {
            stage = 0;
            loadData();
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp mCallback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object o) {
                handleList((List<InfoBean>) o);

            }

            @Override
            public void onApiLoadError(String errMsg) {

                // The empty view is inflated only once and then kept by the adapter.
                if (adapter.getEmptyView() == null) {
                    adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
                }
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                if (adapter.getEmptyView() == null) {
                    adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base fragment through addDisposable.
                HdssRadioThreeFragment.this.addDisposable(d);
            }

            public void handleList(List<InfoBean> list) {

                // Any handled response, including one from stage 1, re-enables reloading in
                // onResume.
                firstLoad = false;
                switch (stage) {

                    case 0:

                        // The group list replaces infoList. If the list is empty, the container,
                        // buttons and name are left as they were and no schedule is requested.
                        infoList = list;
                        if (infoList.size() > 0) {

                            container.setVisibility(View.VISIBLE);
                            // Next is shown only when there are at least two groups.
                            if (infoList.size() > 1) {

                                nextButton.setVisibility(View.VISIBLE);

                            }
                            if (index == 0) {
                                prevButton.setVisibility(View.GONE);
                            }

                            nameText.setText(infoList.get(index).name);
                            // Switching to stage 1 before calling loadData makes the same callback
                            // treat the next reply as a schedule. The request uses the group at
                            // index.
                            stage = 1;
                            loadData();


                        }


                        // This runs whether the group list was empty or not.
                        hideEmptyLayout();
                        break;

                    case 1:

                        if (list != null && list.size() > 0) {

                            // setNewData replaces the adapter's rows with the new group's
                            // schedule.
                            adapter.setNewData(list);
                            hideEmptyLayout();
                        } else {
                            // An empty schedule leaves the adapter's earlier rows in place. It
                            // only adds the empty view if none is set yet.
                            if (adapter.getEmptyView() == null) {
                                adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
                            }

                        }
                        break;
                }
            }
        };

        HashMap<String, String> map = new HashMap<>();
        // The race id comes from the host RaceInfoActivity. Stage 0 sends only this id.
        map.put("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
        switch (stage) {
            case 0:
                ApiOtherFragmentServer.INSTANCE.getRaceGroupListUrl(map, mCallback);
                break;
            case 1:
                // "gid" is the id of the group at index, so stage 1 depends on infoList having
                // been filled by stage 0.
                map.put("gid", infoList.get(index).id);
                ApiOtherFragmentServer.INSTANCE.getRaceScheduleListUrl(map, mCallback);
                break;
        }

    }

}

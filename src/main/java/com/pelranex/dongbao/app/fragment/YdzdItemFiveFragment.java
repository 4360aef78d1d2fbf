/*
 * Shows a team's record statistics. initView binds these views: worth, ability and rank text,
 * squad averages, and three donut charts for wins, ties and losses. It also binds goal counts and
 * a three-column grid of star members, and seeds the charts with zero-count labels and their
 * colours. loadData sends one request with model "record" and the id from the hosting
 * TeamInfoActivity. The callback's showInfo then writes the returned InfoBean into those views.
 * Because showInfo reads the view fields, initView has to have run before a response arrives.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberStarAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CustomDonutProgress;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 技术统计
 *
 */
public class YdzdItemFiveFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView worthView; // 身价
    private TextView abilityView; // 综合能力
    private TextView rankView; // 全国排名

    private NestedScrollView scrollView;
    private RecyclerView starRecyclerView;
    /**
     * Created with the field so it already exists when initView attaches it to the grid and when
     * showInfo hands it the star list.
     */
    private MemberStarAdapter starAdapter = new MemberStarAdapter();
    private TextView averageWeightView; // 平均体重
    private TextView allWorthView; // 总身价
    private TextView allAbilityView; // 综合能力
    private TextView averageHeightView; // 平均身高
    private TextView averageAgeView; // 平均年龄

    /**
     * Each chart's label is 胜, 平 or 输 followed by a count and 场. Its progress is set in showInfo
     * to 100 times the matching fraction from the response.
     */
    private CustomDonutProgress winProgress,tieProgress,lostProgress;
    private TextView goalCountView; // 总进球数
    private TextView goalPercentView; // 场均进球数
    private TextView loseCountView; // 总失球数
    private TextView losePercentView; // 场均失球

    private TextView matchTimeView; // 第几场比赛

    /**
     * Built in initData with the default locale's percent style.
     */
    private NumberFormat percentFormat;  // 字符串格式转换器

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_fragment_item_five;
    }

    @Override
    protected void initData() {
        super.initData();

        percentFormat = NumberFormat.getPercentInstance();
    }

    @Override
    protected void initView() {
        super.initView();

        scrollView = rootView.findViewById(R.id.scroll);

        starRecyclerView = rootView.findViewById(R.id.ydzd_member_star);
        // Three columns match the three star members that showInfo keeps at most, so the stars
        // fill a single row.
        starRecyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(), 3));
        starRecyclerView.setAdapter(starAdapter);

        averageWeightView = rootView.findViewById(R.id.average_tizong);
        allAbilityView = rootView.findViewById(R.id.all_ability);
        allWorthView = rootView.findViewById(R.id.all_worth);
        averageHeightView = rootView.findViewById(R.id.average_shengao);
        averageAgeView = rootView.findViewById(R.id.average_age);

        winProgress = rootView.findViewById(R.id.cdp_win);
        tieProgress = rootView.findViewById(R.id.cdp_tie);
        lostProgress = rootView.findViewById(R.id.cdp_lost);

        // These zero-count labels and colours stay on screen until a response supplies win_num,
        // tie_num or lost_num. showInfo writes the same three colours again when it rewrites a
        // label.
        winProgress.setProgressText("胜0场");
        winProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
        winProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_win));
        winProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_win));

        tieProgress.setProgressText("平0场");
        tieProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
        tieProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_tie));
        tieProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_tie));

        lostProgress.setProgressText("输0场");
        lostProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
        lostProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_lose));
        lostProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_lose));


        goalCountView = rootView.findViewById(R.id.zjjq);
        loseCountView = rootView.findViewById(R.id.zjsq);
        goalPercentView = rootView.findViewById(R.id.cjjq);
        losePercentView = rootView.findViewById(R.id.cjsq);

        matchTimeView = rootView.findViewById(R.id.match_time);
        matchTimeView.setOnClickListener(this);

        worthView = rootView.findViewById(R.id.zdsj);
        abilityView = rootView.findViewById(R.id.znlz);
        rankView = rootView.findViewById(R.id.qgpm);
    }

    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp<InfoBean> listDataCallback = new NormalCallbackImp<InfoBean>() {


            @Override
            public void onApiLoadSuccess(InfoBean data) {
                showInfo(data);
            }

            private void showInfo(InfoBean data) {
                // The averages are appended to their units without a null check. String
                // concatenation renders a null field as "null", so a missing weight shows as
                // "nullkg".
                averageWeightView.setText(data.average_tizong + "kg");
                worthView.setText(data.all_worth);
                abilityView.setText(data.all_ability);
                rankView.setText(data.xRank);

                averageHeightView.setText(data.average_shengao + "cm");
                averageAgeView.setText(data.average_age + "岁");

                // Each goal figure is written only when the field is non-null. A missing field
                // leaves the text already in the view, which on the first load is whatever the
                // layout set.
                if (data.lose_num_percent != null){
                    losePercentView.setText(data.lose_num_percent);
                }
                if (data.goal_num != null){
                    goalCountView.setText(data.goal_num);
                }
                if (data.goal_num_percent != null){
                    goalPercentView.setText(data.goal_num_percent);
                }

                if (data.lose_num != null){
                    loseCountView.setText(data.lose_num);
                }

                // Only the label depends on the data here; the colours are the same values
                // initView applied.
                if (data.win_num != null) {
                    winProgress.setProgressText("胜" + data.win_num + "场");
                    winProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
                    winProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_win));
                    winProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_win));

                }

                if (data.tie_num != null) {
                    tieProgress.setProgressText("平" + data.tie_num + "场");
                    tieProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
                    tieProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_tie));
                    tieProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_tie));
                }

                if (data.lost_num != null) {
                    lostProgress.setProgressText("输" + data.lost_num + "场");
                    lostProgress.setProgressUnfinishedColor(getResources().getColor(R.color.circle_progress_unfinish_color));
                    lostProgress.setProgressFinishedColor(getResources().getColor(R.color.cpb_lose));
                    lostProgress.setProgressPercentColor(getResources().getColor(R.color.cpb_lose));

                }

                // The percent fields are compared with 0, so they are numeric and are treated as
                // fractions. For example, 0.45 gives setProgress(45), and the int cast truncates,
                // so 0.456 also gives 45. A zero value takes the else branch and sets 0
                // explicitly, which clears a chart filled by an earlier load.
                if (data.win_percent != 0) {
                    winProgress.setProgress((int) (100 * data.win_percent));
                }else {
                    winProgress.setProgress(0);
                }


                if (data.tie_percent != 0) {
                    tieProgress.setProgress((int) (100 * data.tie_percent));
                }else {
                    tieProgress.setProgress(0);
                }

                if (data.lost_percent != 0) {
                    lostProgress.setProgress((int) (100 * data.lost_percent));
                }else {
                    lostProgress.setProgress(0);
                }

                // 设置数据列表
                if (data.star_list != null) {
                    // The response's own list is trimmed in place to its first three members. The
                    // loop walks backwards from the last index down to 3. For example, five
                    // members remove index 4 and then index 3, leaving 0 to 2. Going backwards
                    // keeps the indices still to be visited valid while items are removed.
                    List<MemberBean> list = data.star_list;
                    if (list.size() > 0){
                        if (list.size() > 3) {
                            for (int i = list.size()-1;i > 2;i--) {
                                list.remove(i);
                            }
                        }
                        starAdapter.setNewData(list);
                    }else {
                        // An empty list hides the grid, while a null list skips this block and
                        // leaves the grid as it was.
                        starRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onApiLoadError(String msg) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to addDisposable from MyBaseFragment, as every
                // callback in these team tabs does.
                addDisposable(d);
            }
        };



            // The cast assumes the hosting activity is TeamInfoActivity; any other host makes it
            // throw ClassCastException before the request is sent.
            HashMap<String,String> params = new HashMap<>();
            params.put("model","record");
            params.put("id", ((TeamInfoActivity)getActivity()).getId());
            ApiOtherFragmentServer.INSTANCE.getTeamUrl(params,listDataCallback);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }


}

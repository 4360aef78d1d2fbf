/*
 * Shows the two teams' line-ups for one match as numbered formation slots, picking a football
 * layout or a basketball layout from the match's cate_id. initData reads the match info and the
 * user session, initView looks up every slot view and files each into ordered lists, and loadData
 * asks the server for the cast and hands the result to renderCast. renderCast sorts each team's
 * players into five buckets by their position string, writes buckets 1 to 4 into fixed index
 * ranges of those slot lists, and lists bucket 5 in a grid with a head count. The buckets and slot
 * lists are fields shared by these steps, so initView must fill the slot lists before renderCast
 * indexes into them.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.bean.SshdRadioTwoBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.NoScrollGridView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one field per slot view so initView can add them to the ordered lists; after initView the
 * single fields are not read again, and all later work goes through the lists.
 */
public class SshdRadioTwoFragment extends MyBaseFragment {
    /**
     * Football number views for both teams; each team has sixteen, bound in initView and added to
     * its ZqNums list in the order 1_1 to 1_5, 2_1 to 2_5, 3_1 to 3_5, then 4_1.
     */
    private TextView team1Zq3_3;
    private TextView team1Zq3_4;
    private TextView team1Zq3_5;
    private TextView team1Zq4_1;
    /**
     * Football name labels; each one sits at the same list index in its ZqNames list as its number
     * view in ZqNums, so one index addresses both halves of a slot.
     */
    private TextView team1Zq1_1Txt;
    private TextView team1Zq1_2Txt;
    private TextView team1Zq1_3Txt;
    private TextView team1Zq1_4Txt;
    private TextView team1Zq1_5Txt;
    private TextView team1Zq2_1Txt;
    private TextView team1Zq2_2Txt;
    private TextView team1Zq2_3Txt;
    private TextView team1Zq2_4Txt;
    private TextView team1Zq2_5Txt;
    private TextView team1Zq3_1Txt;
    private TextView team1Zq3_2Txt;
    private TextView team1Zq3_3Txt;
    private TextView team1Zq3_4Txt;
    private TextView team1Zq3_5Txt;
    private TextView team1Zq4_1Txt;
    /**
     * Basketball number views; each team has eleven, added to its LqNums list in the order 1_1 to
     * 1_5, 2_1 to 2_5, then 3_1, which gives indices 0 to 10.
     */
    private TextView team1Lq1_1;
    private TextView team1Lq1_2;
    private TextView team1Lq1_3;
    private TextView team1Lq1_4;
    private TextView team1Lq1_5;
    private TextView team1Lq2_1;
    private TextView team1Lq2_2;
    private TextView team1Lq2_3;
    private TextView team1Lq2_4;
    private TextView team1Lq2_5;
    private TextView team1Lq3_1;
    private TextView team2Zq1_1;
    private TextView team2Zq1_2;
    private TextView team2Zq1_3;
    private TextView team2Zq1_4;
    private TextView team2Zq1_5;
    private TextView team2Zq2_1;
    private TextView team2Zq2_2;
    private TextView team2Zq2_3;
    private TextView team2Zq2_4;
    private TextView team2Zq2_5;
    private TextView team2Zq3_1;
    private TextView team2Zq3_2;
    private TextView team2Zq3_3;
    private TextView team2Zq3_4;
    private TextView team2Zq3_5;
    private TextView team2Zq4_1;
    private TextView team2Zq1_1Txt;
    private TextView team2Zq1_2Txt;
    private TextView team2Zq1_3Txt;
    private TextView team2Zq1_4Txt;
    private TextView team2Zq1_5Txt;
    private TextView team2Zq2_1Txt;
    private TextView team2Zq2_2Txt;
    private TextView team2Zq2_3Txt;
    private TextView team2Zq2_4Txt;
    private TextView team2Zq2_5Txt;
    private TextView team2Zq3_1Txt;
    private TextView team2Zq3_2Txt;
    private TextView team2Zq3_3Txt;
    private TextView team2Zq3_4Txt;
    private TextView team2Zq3_5Txt;
    private TextView team2Zq4_1Txt;
    private TextView team2Lq1_1;
    private TextView team2Lq1_2;
    private TextView team2Lq1_3;
    private TextView team2Lq1_4;
    private TextView team2Lq1_5;
    private TextView team2Lq2_1;
    private TextView team2Lq2_2;
    private TextView team2Lq2_3;
    private TextView team2Lq2_4;
    private TextView team2Lq2_5;
    private TextView team2Lq3_1;
    /**
     * Supplies the uid and token sent with the cast request; set in initData and read in loadData.
     */
    private UserPreferences userSession;
    /**
     * Used only by TeamGridAdapter to inflate grid cells.
     */
    private LayoutInflater inflater;
    /**
     * initView makes at most one of these containers visible, chosen by cate_id; this code never
     * hides either of them.
     */
    private LinearLayout lqLayout, zqLayout;
    /**
     * cate_id picks football ("1") or basketball ("2") in initView, renderCast and the adapter,
     * and id is sent as schedule_id; any other cate_id shows neither formation.
     */
    private InfoBean info;
    //主队和客队的标识
    private TextView zdTab, kdTab;
    //主队和客队位置5队员的人数
    private TextView zdCount, kdCount;
    /**
     * Each grid lists one team's position-5 players and is hidden when that team's bucket is
     * empty.
     */
    private NoScrollGridView team1Grid;
    private NoScrollGridView team2Grid;
    /**
     * Home football number views for rows 1 to 3; they fill indices 0 to 11 of team1ZqNums.
     */
    private TextView team1Zq1_1;
    private TextView team1Zq1_2;
    private TextView team1Zq1_3;
    private TextView team1Zq1_4;
    private TextView team1Zq1_5;
    private TextView team1Zq2_1;
    private TextView team1Zq2_2;
    private TextView team1Zq2_3;
    private TextView team1Zq2_4;
    private TextView team1Zq2_5;
    private TextView team1Zq3_1;
    private TextView team1Zq3_2;

    //主队位置1的队员
    private List<MessageBean> team1Pos1 = new ArrayList<>();
    //主队位置2的队员
    private List<MessageBean> team1Pos2 = new ArrayList<>();
    //主队位置3的队员
    private List<MessageBean> team1Pos3 = new ArrayList<>();
    //主队位置4的队员
    private List<MessageBean> team1Pos4 = new ArrayList<>();
    //主队位置5的队员
    private List<MessageBean> team1Pos5 = new ArrayList<>();

    //主队足球阵型的号码和姓名TextView集合
    private List<TextView> team1ZqNums = new ArrayList<>();
    /**
     * Index-aligned with team1ZqNums: index k in both lists is the same slot, so renderCast writes
     * number and name through one index.
     */
    private List<TextView> team1ZqNames = new ArrayList<>();
    //主队篮球阵型的号码TextView集合
    private List<TextView> team1LqNums = new ArrayList<>();

    //客队位置1的队员
    private List<MessageBean> team2Pos1 = new ArrayList<>();
    //客队位置2的队员
    private List<MessageBean> team2Pos2 = new ArrayList<>();
    //客队位置3的队员
    private List<MessageBean> team2Pos3 = new ArrayList<>();
    //客队位置4的队员
    private List<MessageBean> team2Pos4 = new ArrayList<>();
    //客队位置5的队员
    private List<MessageBean> team2Pos5 = new ArrayList<>();

    //客队足球阵型的号码和姓名TextView集合
    private List<TextView> team2ZqNums = new ArrayList<>();
    /**
     * Index-aligned with team2ZqNums in the same way as the home lists.
     */
    private List<TextView> team2ZqNames = new ArrayList<>();
    //客队篮球阵型的号码TextView集合
    private List<TextView> team2LqNums = new ArrayList<>();

    //主队足球号码外面的线性布局
    private List<LinearLayout> team1ZqLayouts = new ArrayList<>();
    //客队足球号码外面的线性布局
    private List<LinearLayout> team2ZqLayouts = new ArrayList<>();
    //主队篮球号码外面的线性布局
    private List<LinearLayout> team1LqLayouts = new ArrayList<>();
    //客队篮球号码外面的线性布局
    private List<LinearLayout> team2LqLayouts = new ArrayList<>();
    //首次加载标记，数据加载成功后置为false
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        // This layout must hold every id looked up in initView; a missing id makes findViewById
        // return null, and the first setText or setVisibility on it in renderCast would throw a
        // NullPointerException.
        return R.layout.sshd_fragment_radio_two;
    }

    @Override
    protected void initData() {
        super.initData();
        // The inflater is kept for the grid adapter. The match info comes from the host activity
        // and is read in initView and renderCast, so it must be set before either of them runs.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The fragment reads cate_id and id from this object later, so it must not be null by the
        // time initView and loadData run.
        info = SshdItemActivity.getInfo();
        // Only the reference is kept here; loadData reads the id and token from it when the
        // request is built.
        userSession = UserPreferences.INSTANCE;
    }

    /**
     * 重置主客队员的数据源以及对应的控件集合
     */
    private void resetLists() {
        //主队位置1的队员
        team1Pos1 = new ArrayList<>();
        //主队位置2的队员
        team1Pos2 = new ArrayList<>();
        //主队位置3的队员
        team1Pos3 = new ArrayList<>();
        //主队位置4的队员
        team1Pos4 = new ArrayList<>();
        //主队位置5的队员
        team1Pos5 = new ArrayList<>();

        //主队足球阵型的号码和姓名TextView集合
        team1ZqNums = new ArrayList<>();
        // Each list is replaced by a fresh empty one, so the add calls in initView start again at
        // index 0 and the fixed offsets 0, 5, 10 and 15 in renderCast point at the views of the
        // current layout.
        team1ZqNames = new ArrayList<>();
        //主队篮球阵型的号码TextView集合
        team1LqNums = new ArrayList<>();

        //客队位置1的队员
        team2Pos1 = new ArrayList<>();
        //客队位置2的队员
        team2Pos2 = new ArrayList<>();
        //客队位置3的队员
        team2Pos3 = new ArrayList<>();
        //客队位置4的队员
        team2Pos4 = new ArrayList<>();
        //客队位置5的队员
        team2Pos5 = new ArrayList<>();

        //客队足球阵型的号码和姓名TextView集合
        team2ZqNums = new ArrayList<>();
        // Resetting the away lists too keeps both teams aligned with the same offsets; a grid
        // adapter that already holds an old bucket keeps that old list.
        team2ZqNames = new ArrayList<>();
        //客队篮球阵型的号码TextView集合
        team2LqNums = new ArrayList<>();

        //主队足球号码外面的线性布局
        team1ZqLayouts = new ArrayList<>();
        //客队足球号码外面的线性布局
        team2ZqLayouts = new ArrayList<>();
        //主队篮球号码外面的线性布局
        team1LqLayouts = new ArrayList<>();
        //客队篮球号码外面的线性布局
        team2LqLayouts = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the success path changes the screen; an error leaves every slot, grid and count as
        // it was.
        NormalCallbackImp callback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object t) {
                // The cast assumes getMatchCastListUrl delivers a SshdRadioTwoBean; a result of
                // any other type throws ClassCastException here.
                renderCast((SshdRadioTwoBean) t);
            }

            // Left empty, so a failed load shows no message and the formation keeps whatever the
            // layout shows.
            @Override
            public void onApiLoadError(String msg) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription goes to the base fragment through addDisposable, which ties the
                // request to the fragment.
                addDisposable(disposable);
            }
        };
        // Request parameters are uid, token and schedule_id; userSession and info are set in
        // initData, so that must run first or these reads throw NullPointerException.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userSession.getId());
        map.put("token", userSession.getToken());
        map.put("schedule_id", info.id);
        // The response arrives through the callback above, so renderCast runs only after the
        // server answers and never runs if it fails.
        ApiOtherFragmentServer.INSTANCE.getMatchCastListUrl(map, callback);
    }

    /**
     * Fills both teams from one server response. The position buckets and slot lists are only
     * cleared by resetLists, which runs in initView. If this ran twice on the same views, players
     * would be added to the buckets a second time.
     */
    public void renderCast(SshdRadioTwoBean data) {
        firstLoad = false;
        // A null team1_cast skips the whole home block, so its grid, slots and count keep their
        // earlier state; the away block still runs.
        if (data.team1_cast != null) {

            List<MessageBean> team1Cast = data.team1_cast;
            if (team1Cast.size() > 0) {
                // position is matched as a string with "1".equals(...), so a null position is safe
                // and simply falls through. Values other than "1" to "5", such as "0", are
                // dropped. Example: positions "1", "5", "2", "5" give one player in team1Pos1, one
                // in team1Pos2 and two in team1Pos5.
                for (int i = 0; i < team1Cast.size(); i++) {

                    if ("1".equals(team1Cast.get(i).position)) {
                        team1Pos1.add(team1Cast.get(i));
                    } else if ("2".equals(team1Cast.get(i).position)) {
                        team1Pos2.add(team1Cast.get(i));
                    } else if ("3".equals(team1Cast.get(i).position)) {
                        team1Pos3.add(team1Cast.get(i));
                    } else if ("4".equals(team1Cast.get(i).position)) {
                        team1Pos4.add(team1Cast.get(i));
                    } else if ("5".equals(team1Cast.get(i).position)) {
                        team1Pos5.add(team1Cast.get(i));
                    }
                }
            }

            //主队位置5的队员显示在GridView中
            if (team1Pos5.size() > 0) {
                // The adapter is given the bucket list itself, so the grid shows exactly the
                // players sorted into position 5 above.
                team1Grid.setVisibility(View.VISIBLE);
                team1Grid.setAdapter(new TeamGridAdapter(team1Pos5));
            } else {
                // With no position-5 players the grid is removed from layout rather than left as
                // an empty area.
                team1Grid.setVisibility(View.GONE);
            }
            //比赛项目（1-足球，2-篮球）
            if ("1".equals(info.cate_id)) {
                if (team1Pos1.size() > 0) {
                    for (int i = 0; i < team1Pos1.size(); i++) {
                        // Football slot index is bucket offset plus order in the bucket: position
                        // 1 uses 0 to 4, position 2 uses 5 to 9, position 3 uses 10 to 14,
                        // position 4 uses 15 only. The lists have sixteen entries, so a sixth
                        // position-1 player lands on index 5, the first position-2 slot, and is
                        // overwritten if position 2 has players.
                        team1ZqNums.get(i).setTag(team1Pos1.get(i));
                        // The player bean is kept as the tag of its number view, and the home
                        // team's numbers get the red_zq background.
                        team1ZqNums.get(i).setBackgroundResource(R.drawable.red_zq);
                        team1ZqNums.get(i).setText(team1Pos1.get(i).number);
                        team1ZqNames.get(i).setText(team1Pos1.get(i).realname);
                        // This code only ever makes a slot visible and never hides one, so slots
                        // without a player stay as the layout shows them.
                        team1ZqLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                }
                System.out.print("  size   " + team1Pos2.size());
                if (team1Pos2.size() > 0) {
                    for (int i = 0; i < team1Pos2.size(); i++) {
                        // Offset 5 starts position 2 right after the five position-1 slots;
                        // example: the third position-2 player (i = 2) goes to index 7, which is
                        // team1Zq2_3.
                        team1ZqNums.get(i + 5).setTag(team1Pos2.get(i));
                        team1ZqNums.get(i + 5).setBackgroundResource(R.drawable.red_zq);
                        team1ZqNums.get(i + 5).setText(team1Pos2.get(i).number);
                        team1ZqNames.get(i + 5).setText(team1Pos2.get(i).realname);
                        team1ZqLayouts.get(i + 5).setVisibility(View.VISIBLE);
                    }
                }
                System.out.print("  size   " + team1Pos3.size());
                if (team1Pos3.size() > 0) {
                    for (int i = 0; i < team1Pos3.size(); i++) {
                        // Position 3 starts at index 10. Its second player (i = 1) lands on index
                        // 11, which is team1Zq3_2 in the order the list was filled in initView.
                        team1ZqNums.get(i + 10).setTag(team1Pos3.get(i));
                        team1ZqNums.get(i + 10).setBackgroundResource(R.drawable.red_zq);
                        team1ZqNums.get(i + 10).setText(team1Pos3.get(i).number);
                        team1ZqNames.get(i + 10).setText(team1Pos3.get(i).realname);
                        team1ZqLayouts.get(i + 10).setVisibility(View.VISIBLE);
                    }
                }
                if (team1Pos4.size() > 0) {
                    for (int i = 0; i < team1Pos4.size(); i++) {
                        // Position 4 has a single slot at index 15; a second position-4 player
                        // asks for index 16, which is past the end of the sixteen-entry list and
                        // throws IndexOutOfBoundsException.
                        team1ZqNums.get(i + 15).setTag(team1Pos4.get(i));
                        team1ZqNums.get(i + 15).setBackgroundResource(R.drawable.red_zq);
                        team1ZqNums.get(i + 15).setText(team1Pos4.get(i).number);
                        team1ZqNames.get(i + 15).setText(team1Pos4.get(i).realname);
                        team1ZqLayouts.get(i + 15).setVisibility(View.VISIBLE);
                    }
                }
                //位置5队员的人数
                zdCount.setText(team1Pos5.size() + "人");
            } else if ("2".equals(info.cate_id)) {
                // Basketball draws only positions 1 to 3: indices 0 to 4, 5 to 9, and the single
                // slot 10. Position-4 players are still sorted into team1Pos4 but nothing draws
                // them, and basketball has no name labels.
                if (team1Pos1.size() > 0) {
                    for (int i = 0; i < team1Pos1.size(); i++) {
                        team1LqNums.get(i).setTag(team1Pos1.get(i));
                        // The same red_zq background is used for home numbers in basketball as in
                        // football.
                        team1LqNums.get(i).setBackgroundResource(R.drawable.red_zq);
                        team1LqNums.get(i).setText(team1Pos1.get(i).number);
                        team1LqLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                }
                if (team1Pos2.size() > 0) {
                    for (int i = 0; i < team1Pos2.size(); i++) {
                        team1LqNums.get(i + 5).setTag(team1Pos2.get(i));
                        team1LqNums.get(i + 5).setBackgroundResource(R.drawable.red_zq);
                        team1LqNums.get(i + 5).setText(team1Pos2.get(i).number);
                        team1LqLayouts.get(i + 5).setVisibility(View.VISIBLE);
                    }
                }
                // The basketball list has eleven entries, so a second position-3 player (i = 1)
                // asks for index 11 and throws IndexOutOfBoundsException.
                if (team1Pos3.size() > 0) {
                    for (int i = 0; i < team1Pos3.size(); i++) {
                        team1LqNums.get(i + 10).setTag(team1Pos3.get(i));
                        team1LqNums.get(i + 10).setBackgroundResource(R.drawable.red_zq);
                        team1LqNums.get(i + 10).setText(team1Pos3.get(i).number);
                        team1LqLayouts.get(i + 10).setVisibility(View.VISIBLE);
                    }
                }

                //位置5队员的人数
                zdCount.setText(team1Pos5.size() + "人");
            }

        }
        // The away team goes through the same steps as the home team with its own buckets, slot
        // lists and grid, and uses the yellow_zq background instead of red_zq.
        if (data.team2_cast != null) {
            List<MessageBean> team2Cast = data.team2_cast;
            if (team2Cast.size() > 0) {
                // Same string matching as for the home team: null or unknown positions are dropped
                // and buckets are filled in response order.
                for (int i = 0; i < team2Cast.size(); i++) {

                    if ("1".equals(team2Cast.get(i).position)) {
                        team2Pos1.add(team2Cast.get(i));
                    } else if ("2".equals(team2Cast.get(i).position)) {
                        team2Pos2.add(team2Cast.get(i));
                    } else if ("3".equals(team2Cast.get(i).position)) {
                        team2Pos3.add(team2Cast.get(i));
                    } else if ("4".equals(team2Cast.get(i).position)) {
                        team2Pos4.add(team2Cast.get(i));
                    } else if ("5".equals(team2Cast.get(i).position)) {
                        team2Pos5.add(team2Cast.get(i));
                    }
                }
            }

            //客队位置5的队员显示在GridView中
            if (team2Pos5.size() > 0) {
                team2Grid.setVisibility(View.VISIBLE);
                // The away grid gets its own adapter over team2Pos5; both adapters share the one
                // inflater and read cate_id from info.
                team2Grid.setAdapter(new TeamGridAdapter(team2Pos5));
            } else {
                team2Grid.setVisibility(View.GONE);
            }
            //比赛项目（1-足球，2-篮球）
            if ("1".equals(info.cate_id)) {
                if (team2Pos1.size() > 0) {
                    for (int i = 0; i < team2Pos1.size(); i++) {
                        team2ZqNums.get(i).setTag(team2Pos1.get(i));
                        // The away player bean is kept on its number view, which is drawn with
                        // yellow_zq so the two teams differ by color.
                        team2ZqNums.get(i).setBackgroundResource(R.drawable.yellow_zq);
                        team2ZqNums.get(i).setText(team2Pos1.get(i).number);
                        team2ZqNames.get(i).setText(team2Pos1.get(i).realname);
                        team2ZqLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                }
                if (team2Pos2.size() > 0) {
                    for (int i = 0; i < team2Pos2.size(); i++) {
                        team2ZqNums.get(i + 5).setTag(team2Pos2.get(i));
                        team2ZqNums.get(i + 5).setBackgroundResource(R.drawable.yellow_zq);
                        team2ZqNums.get(i + 5).setText(team2Pos2.get(i).number);
                        team2ZqNames.get(i + 5).setText(team2Pos2.get(i).realname);
                        team2ZqLayouts.get(i + 5).setVisibility(View.VISIBLE);
                    }
                }
                if (team2Pos3.size() > 0) {
                    for (int i = 0; i < team2Pos3.size(); i++) {
                        team2ZqNums.get(i + 10).setTag(team2Pos3.get(i));
                        team2ZqNums.get(i + 10).setBackgroundResource(R.drawable.yellow_zq);
                        team2ZqNums.get(i + 10).setText(team2Pos3.get(i).number);
                        team2ZqNames.get(i + 10).setText(team2Pos3.get(i).realname);
                        team2ZqLayouts.get(i + 10).setVisibility(View.VISIBLE);
                    }
                }
                if (team2Pos4.size() > 0) {
                    for (int i = 0; i < team2Pos4.size(); i++) {
                        // Index 15 is again the only position-4 slot for the away team; the same
                        // sixteen-entry bound applies.
                        team2ZqNums.get(i + 15).setTag(team2Pos4.get(i));
                        team2ZqNums.get(i + 15).setBackgroundResource(R.drawable.yellow_zq);
                        team2ZqNums.get(i + 15).setText(team2Pos4.get(i).number);
                        team2ZqNames.get(i + 15).setText(team2Pos4.get(i).realname);
                        team2ZqLayouts.get(i + 15).setVisibility(View.VISIBLE);
                    }
                }
                //位置5队员的人数
                kdCount.setText(team2Pos5.size() + "人");
            } else if ("2".equals(info.cate_id)) {
                if (team2Pos1.size() > 0) {
                    for (int i = 0; i < team2Pos1.size(); i++) {
                        team2LqNums.get(i).setTag(team2Pos1.get(i));
                        // Away basketball numbers also use yellow_zq, matching the away football
                        // color.
                        team2LqNums.get(i).setBackgroundResource(R.drawable.yellow_zq);
                        team2LqNums.get(i).setText(team2Pos1.get(i).number);
                        team2LqLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                }
                if (team2Pos2.size() > 0) {
                    for (int i = 0; i < team2Pos2.size(); i++) {
                        team2LqNums.get(i + 5).setTag(team2Pos2.get(i));
                        team2LqNums.get(i + 5).setBackgroundResource(R.drawable.yellow_zq);
                        team2LqNums.get(i + 5).setText(team2Pos2.get(i).number);
                        team2LqLayouts.get(i + 5).setVisibility(View.VISIBLE);
                    }
                }
                if (team2Pos3.size() > 0) {
                    for (int i = 0; i < team2Pos3.size(); i++) {
                        // Index 10 is the single position-3 slot in the eleven-entry away
                        // basketball list.
                        team2LqNums.get(i + 10).setTag(team2Pos3.get(i));
                        team2LqNums.get(i + 10).setBackgroundResource(R.drawable.yellow_zq);
                        team2LqNums.get(i + 10).setText(team2Pos3.get(i).number);
                        team2LqLayouts.get(i + 10).setVisibility(View.VISIBLE);
                    }
                }

                //位置5队员的人数
                kdCount.setText(team2Pos5.size() + "人");
            }
        }
        // Both grids are made non-focusable after every render, whether or not they are shown and
        // even when a team's cast was null.
        team1Grid.setFocusable(false);
        team2Grid.setFocusable(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any add below; otherwise a second initView would append new views after
        // the old ones, and renderCast's fixed offsets would keep addressing views from the
        // earlier layout.
        resetLists();
        team1Grid = rootView.findViewById(R.id.team1_gridView);
        team2Grid = rootView.findViewById(R.id.team2_gridView);
        zdCount = rootView.findViewById(R.id.zd_tb_num);
        kdCount = rootView.findViewById(R.id.kd_tb_num);
        zdTab = rootView.findViewById(R.id.zd_tb);
        kdTab = rootView.findViewById(R.id.kd_tb);
        lqLayout = rootView.findViewById(R.id.linear_lq);
        zqLayout = rootView.findViewById(R.id.linear_zq);

        // cate_id decides which formation container appears and which tab backgrounds the home and
        // away labels get; any other value shows neither container and leaves the tabs as the
        // layout has them.
        if ("1".equals(info.cate_id)) {
            //足球
            zqLayout.setVisibility(View.VISIBLE);
            zdTab.setBackgroundResource(R.drawable.red_zq);
            kdTab.setBackgroundResource(R.drawable.yellow_zq);
        } else if ("2".equals(info.cate_id)) {
            //篮球
            lqLayout.setVisibility(View.VISIBLE);
            zdTab.setBackgroundResource(R.drawable.red_lq);
            kdTab.setBackgroundResource(R.drawable.yellow_lq);
        }
        //客队篮球号码
        team2Lq1_1 = rootView.findViewById(R.id.team2_lq1_1);
        team2Lq1_2 = rootView.findViewById(R.id.team2_lq1_2);
        team2Lq1_3 = rootView.findViewById(R.id.team2_lq1_3);
        team2Lq1_4 = rootView.findViewById(R.id.team2_lq1_4);
        team2Lq1_5 = rootView.findViewById(R.id.team2_lq1_5);

        team2Lq2_1 = rootView.findViewById(R.id.team2_lq2_1);
        team2Lq2_2 = rootView.findViewById(R.id.team2_lq2_2);
        team2Lq2_3 = rootView.findViewById(R.id.team2_lq2_3);
        team2Lq2_4 = rootView.findViewById(R.id.team2_lq2_4);
        team2Lq2_5 = rootView.findViewById(R.id.team2_lq2_5);

        team2Lq3_1 = rootView.findViewById(R.id.team2_lq3_1);


        //客队足球号码
        team2Zq1_1 = rootView.findViewById(R.id.team2_zq1_1);
        team2Zq1_2 = rootView.findViewById(R.id.team2_zq1_2);
        team2Zq1_3 = rootView.findViewById(R.id.team2_zq1_3);
        team2Zq1_4 = rootView.findViewById(R.id.team2_zq1_4);
        team2Zq1_5 = rootView.findViewById(R.id.team2_zq1_5);

        team2Zq2_1 = rootView.findViewById(R.id.team2_zq2_1);
        team2Zq2_2 = rootView.findViewById(R.id.team2_zq2_2);
        team2Zq2_3 = rootView.findViewById(R.id.team2_zq2_3);
        team2Zq2_4 = rootView.findViewById(R.id.team2_zq2_4);
        team2Zq2_5 = rootView.findViewById(R.id.team2_zq2_5);


        team2Zq3_1 = rootView.findViewById(R.id.team2_zq3_1);
        team2Zq3_2 = rootView.findViewById(R.id.team2_zq3_2);
        team2Zq3_3 = rootView.findViewById(R.id.team2_zq3_3);
        team2Zq3_4 = rootView.findViewById(R.id.team2_zq3_4);
        team2Zq3_5 = rootView.findViewById(R.id.team2_zq3_5);

        team2Zq4_1 = rootView.findViewById(R.id.team2_zq4_1);

        // The order of these adds is the index mapping renderCast relies on: 0 to 4 for position
        // 1, 5 to 9 for position 2, 10 to 14 for position 3, 15 for position 4. It must match the
        // order of team2ZqNames and team2ZqLayouts.
        team2ZqNums.add(team2Zq1_1);
        team2ZqNums.add(team2Zq1_2);
        team2ZqNums.add(team2Zq1_3);
        team2ZqNums.add(team2Zq1_4);
        team2ZqNums.add(team2Zq1_5);
        team2ZqNums.add(team2Zq2_1);
        team2ZqNums.add(team2Zq2_2);
        team2ZqNums.add(team2Zq2_3);
        team2ZqNums.add(team2Zq2_4);
        team2ZqNums.add(team2Zq2_5);
        team2ZqNums.add(team2Zq3_1);
        team2ZqNums.add(team2Zq3_2);
        team2ZqNums.add(team2Zq3_3);
        team2ZqNums.add(team2Zq3_4);
        team2ZqNums.add(team2Zq3_5);
        team2ZqNums.add(team2Zq4_1);


        // Eleven entries give basketball indices 0 to 10, which renderCast fills as 0 to 4, 5 to 9
        // and 10.
        team2LqNums.add(team2Lq1_1);
        team2LqNums.add(team2Lq1_2);
        team2LqNums.add(team2Lq1_3);
        team2LqNums.add(team2Lq1_4);
        team2LqNums.add(team2Lq1_5);
        team2LqNums.add(team2Lq2_1);
        team2LqNums.add(team2Lq2_2);
        team2LqNums.add(team2Lq2_3);
        team2LqNums.add(team2Lq2_4);
        team2LqNums.add(team2Lq2_5);
        team2LqNums.add(team2Lq3_1);

        //主队号码
        team1Lq1_1 = rootView.findViewById(R.id.team1_lq1_1);
        team1Lq1_2 = rootView.findViewById(R.id.team1_lq1_2);
        team1Lq1_3 = rootView.findViewById(R.id.team1_lq1_3);
        team1Lq1_4 = rootView.findViewById(R.id.team1_lq1_4);
        team1Lq1_5 = rootView.findViewById(R.id.team1_lq1_5);

        team1Lq2_1 = rootView.findViewById(R.id.team1_lq2_1);
        team1Lq2_2 = rootView.findViewById(R.id.team1_lq2_2);
        team1Lq2_3 = rootView.findViewById(R.id.team1_lq2_3);
        team1Lq2_4 = rootView.findViewById(R.id.team1_lq2_4);
        team1Lq2_5 = rootView.findViewById(R.id.team1_lq2_5);

        team1Lq3_1 = rootView.findViewById(R.id.team1_lq3_1);

        team1Zq1_1 = rootView.findViewById(R.id.team1_zq1_1);
        team1Zq1_2 = rootView.findViewById(R.id.team1_zq1_2);
        team1Zq1_3 = rootView.findViewById(R.id.team1_zq1_3);
        team1Zq1_4 = rootView.findViewById(R.id.team1_zq1_4);
        team1Zq1_5 = rootView.findViewById(R.id.team1_zq1_5);

        team1Zq2_1 = rootView.findViewById(R.id.team1_zq2_1);
        team1Zq2_2 = rootView.findViewById(R.id.team1_zq2_2);
        team1Zq2_3 = rootView.findViewById(R.id.team1_zq2_3);
        team1Zq2_4 = rootView.findViewById(R.id.team1_zq2_4);
        team1Zq2_5 = rootView.findViewById(R.id.team1_zq2_5);

        team1Zq3_1 = rootView.findViewById(R.id.team1_zq3_1);
        team1Zq3_2 = rootView.findViewById(R.id.team1_zq3_2);
        team1Zq3_3 = rootView.findViewById(R.id.team1_zq3_3);
        team1Zq3_4 = rootView.findViewById(R.id.team1_zq3_4);
        team1Zq3_5 = rootView.findViewById(R.id.team1_zq3_5);

        team1Zq4_1 = rootView.findViewById(R.id.team1_zq4_1);

        // Same order as the away list, so both teams share the same offsets in renderCast.
        team1ZqNums.add(team1Zq1_1);
        team1ZqNums.add(team1Zq1_2);
        team1ZqNums.add(team1Zq1_3);
        team1ZqNums.add(team1Zq1_4);
        team1ZqNums.add(team1Zq1_5);
        team1ZqNums.add(team1Zq2_1);
        team1ZqNums.add(team1Zq2_2);
        team1ZqNums.add(team1Zq2_3);
        team1ZqNums.add(team1Zq2_4);
        team1ZqNums.add(team1Zq2_5);
        team1ZqNums.add(team1Zq3_1);
        team1ZqNums.add(team1Zq3_2);
        team1ZqNums.add(team1Zq3_3);
        team1ZqNums.add(team1Zq3_4);
        team1ZqNums.add(team1Zq3_5);
        team1ZqNums.add(team1Zq4_1);
        //主队篮球阵型的号码
        team1LqNums.add(team1Lq1_1);
        team1LqNums.add(team1Lq1_2);
        team1LqNums.add(team1Lq1_3);
        team1LqNums.add(team1Lq1_4);
        team1LqNums.add(team1Lq1_5);
        team1LqNums.add(team1Lq2_1);
        team1LqNums.add(team1Lq2_2);
        team1LqNums.add(team1Lq2_3);
        team1LqNums.add(team1Lq2_4);
        team1LqNums.add(team1Lq2_5);
        team1LqNums.add(team1Lq3_1);


        //客队篮球号码的布局
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq1_1));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq1_2));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq1_3));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq1_4));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq1_5));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq2_1));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq2_2));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq2_3));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq2_4));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq2_5));
        team2LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_lq3_1));
        //客队足球号码的布局
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq1_1));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq1_2));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq1_3));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq1_4));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq1_5));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq2_1));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq2_2));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq2_3));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq2_4));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq2_5));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq3_1));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq3_2));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq3_3));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq3_4));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq3_5));
        team2ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team2_zq4_1));
        //主队篮球号码的布局
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq1_1));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq1_2));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq1_3));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq1_4));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq1_5));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq2_1));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq2_2));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq2_3));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq2_4));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq2_5));
        team1LqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_lq3_1));
        //主队足球号码的布局
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq1_1));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq1_2));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq1_3));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq1_4));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq1_5));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq2_1));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq2_2));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq2_3));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq2_4));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq2_5));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq3_1));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq3_2));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq3_3));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq3_4));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq3_5));
        team1ZqLayouts.add((LinearLayout) rootView.findViewById(R.id.linear_team1_zq4_1));
        //客队足球队员姓名
        team2Zq1_1Txt = rootView.findViewById(R.id.team2_zq1_1_txt);
        team2Zq1_2Txt = rootView.findViewById(R.id.team2_zq1_2_txt);
        team2Zq1_3Txt = rootView.findViewById(R.id.team2_zq1_3_txt);
        team2Zq1_4Txt = rootView.findViewById(R.id.team2_zq1_4_txt);
        team2Zq1_5Txt = rootView.findViewById(R.id.team2_zq1_5_txt);

        team2Zq2_1Txt = rootView.findViewById(R.id.team2_zq2_1_txt);
        team2Zq2_2Txt = rootView.findViewById(R.id.team2_zq2_2_txt);
        team2Zq2_3Txt = rootView.findViewById(R.id.team2_zq2_3_txt);
        team2Zq2_4Txt = rootView.findViewById(R.id.team2_zq2_4_txt);
        team2Zq2_5Txt = rootView.findViewById(R.id.team2_zq2_5_txt);


        team2Zq3_1Txt = rootView.findViewById(R.id.team2_zq3_1_txt);
        team2Zq3_2Txt = rootView.findViewById(R.id.team2_zq3_2_txt);
        team2Zq3_3Txt = rootView.findViewById(R.id.team2_zq3_3_txt);
        team2Zq3_4Txt = rootView.findViewById(R.id.team2_zq3_4_txt);
        team2Zq3_5Txt = rootView.findViewById(R.id.team2_zq3_5_txt);

        team2Zq4_1Txt = rootView.findViewById(R.id.team2_zq4_1_txt);

        // Same order as team2ZqNums, so each name lands under its own number.
        team2ZqNames.add(team2Zq1_1Txt);
        team2ZqNames.add(team2Zq1_2Txt);
        team2ZqNames.add(team2Zq1_3Txt);
        team2ZqNames.add(team2Zq1_4Txt);
        team2ZqNames.add(team2Zq1_5Txt);
        team2ZqNames.add(team2Zq2_1Txt);
        team2ZqNames.add(team2Zq2_2Txt);
        team2ZqNames.add(team2Zq2_3Txt);
        team2ZqNames.add(team2Zq2_4Txt);
        team2ZqNames.add(team2Zq2_5Txt);
        team2ZqNames.add(team2Zq3_1Txt);
        team2ZqNames.add(team2Zq3_2Txt);
        team2ZqNames.add(team2Zq3_3Txt);
        team2ZqNames.add(team2Zq3_4Txt);
        team2ZqNames.add(team2Zq3_5Txt);
        team2ZqNames.add(team2Zq4_1Txt);

        //主队足球队员姓名
        team1Zq1_1Txt = rootView.findViewById(R.id.team1_zq1_1_txt);
        team1Zq1_2Txt = rootView.findViewById(R.id.team1_zq1_2_txt);
        team1Zq1_3Txt = rootView.findViewById(R.id.team1_zq1_3_txt);
        team1Zq1_4Txt = rootView.findViewById(R.id.team1_zq1_4_txt);
        team1Zq1_5Txt = rootView.findViewById(R.id.team1_zq1_5_txt);

        team1Zq2_1Txt = rootView.findViewById(R.id.team1_zq2_1_txt);
        team1Zq2_2Txt = rootView.findViewById(R.id.team1_zq2_2_txt);
        team1Zq2_3Txt = rootView.findViewById(R.id.team1_zq2_3_txt);
        team1Zq2_4Txt = rootView.findViewById(R.id.team1_zq2_4_txt);
        team1Zq2_5Txt = rootView.findViewById(R.id.team1_zq2_5_txt);


        team1Zq3_1Txt = rootView.findViewById(R.id.team1_zq3_1_txt);
        team1Zq3_2Txt = rootView.findViewById(R.id.team1_zq3_2_txt);
        team1Zq3_3Txt = rootView.findViewById(R.id.team1_zq3_3_txt);
        team1Zq3_4Txt = rootView.findViewById(R.id.team1_zq3_4_txt);
        team1Zq3_5Txt = rootView.findViewById(R.id.team1_zq3_5_txt);

        team1Zq4_1Txt = rootView.findViewById(R.id.team1_zq4_1_txt);

        // Same order as team1ZqNums; this is the last list renderCast needs, and all slot lists
        // are complete once initView returns.
        team1ZqNames.add(team1Zq1_1Txt);
        team1ZqNames.add(team1Zq1_2Txt);
        team1ZqNames.add(team1Zq1_3Txt);
        team1ZqNames.add(team1Zq1_4Txt);
        team1ZqNames.add(team1Zq1_5Txt);
        team1ZqNames.add(team1Zq2_1Txt);
        team1ZqNames.add(team1Zq2_2Txt);
        team1ZqNames.add(team1Zq2_3Txt);
        team1ZqNames.add(team1Zq2_4Txt);
        team1ZqNames.add(team1Zq2_5Txt);
        team1ZqNames.add(team1Zq3_1Txt);
        team1ZqNames.add(team1Zq3_2Txt);
        team1ZqNames.add(team1Zq3_3Txt);
        team1ZqNames.add(team1Zq3_4Txt);
        team1ZqNames.add(team1Zq3_5Txt);
        team1ZqNames.add(team1Zq4_1Txt);


    }

    /**
     * 主队和客队位置5队员的gridview
     */
    class TeamGridAdapter extends BaseAdapter {
        /**
         * The bucket list handed in by renderCast; the adapter reads it and does not change it.
         */
        List<MessageBean> items;
        /**
         * Shared across getView calls and reassigned at the start of each one, so each call uses
         * the holder of the cell it is filling.
         */
        ViewHolder holder;

        public TeamGridAdapter(List<MessageBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero cells instead of a NullPointerException.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the player bean for a cell is kept as the tag of
            // its checkbox instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the index, since the list has no stable ids here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells reuse the holder stored in their tag, so findViewById runs only when
            // a new cell is inflated. Inflating with the parent but attachToRoot false gives the
            // cell the parent's layout params and leaves adding it to the grid.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater
                        .inflate(
                                R.layout.gridview_ydzd_seven_item, parent,
                                false);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.img);
                holder.nickView = (TextView) convertView
                        .findViewById(R.id.nick);
                holder.numberView = (TextView) convertView
                        .findViewById(R.id.number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Buckets given to this adapter hold only position "5", so this branch is taken for
            // every cell; null and "0" would also take it. The checkbox image is white_zq for
            // football and white_lq for basketball, and any other cate_id leaves it as inflated.
            if (items.get(position).position == null
                    || "5".equals(items.get(position).position) || "0".equals(items.get(position).position)) {
                if ("1".equals(info.cate_id)) {
                    holder.checkBox.setButtonDrawable(R.drawable.white_zq);
                } else if ("2".equals(info.cate_id)) {
                    holder.checkBox.setButtonDrawable(R.drawable.white_lq);
                }
            }
            // Storing the player on the checkbox lets the cell's bean be read back from the view.
            holder.checkBox.setTag(items.get(position));
            // The number is written only when present; the name is written in every case.
            if (items.get(position).number != null) {
                holder.numberView.setText(items.get(position).number);
            }
            holder.nickView.setText(items.get(position).realname);

            return convertView;
        }

        /**
         * Caches the three views of one cell so recycling does not repeat the lookups.
         */
        private class ViewHolder {
            CheckBox checkBox;
            TextView nickView;
            TextView numberView;
        }
    }
}

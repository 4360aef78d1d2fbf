/*
 * Shows the home and away lineups for a schedule entry and the pending player-swap requests, and
 * lets the user agree to or refuse each request. The fragment works in three modes held in one
 * shared field. loadData picks the server call from that mode, and a single callback object reads
 * the same field when the reply arrives. In mode 0 the reply rebuilds the swap-request rows and
 * places each player's number into fixed slot views grouped by position. Agreeing or refusing sets
 * the mode, sends the request, and on success shows a toast and reloads in mode 0. The tap targets
 * for the two teams open an add or change screen chosen by the entry's status.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingEightChangeActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSevenAddActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.bean.RaceInteracitiveChangeLineUpResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RaceInteractiveChargeLineUpFragment extends MyBaseFragment {

    ListView listView = null;

    /**
     * Slot views for the second team, named row by column. The Zq set has three rows of five plus
     * one single slot (sixteen views), and the Lq set has three rows of three (nine views);
     * initView flattens them into team2ZqViews and team2LqViews.
     */
    private TextView team2Zq1Col1;
    private TextView team2Zq1Col2;
    private TextView team2Zq1Col3;
    private TextView team2Zq1Col4;
    private TextView team2Zq1Col5;
    private TextView team2Zq2Col1;
    private TextView team2Zq2Col2;
    private TextView team2Zq2Col3;
    private TextView team2Zq2Col4;
    private TextView team2Zq2Col5;
    private TextView team2Zq3Col1;
    private TextView team2Zq3Col2;
    private TextView team2Zq3Col3;
    private TextView team2Zq3Col4;
    private TextView team2Zq3Col5;
    private TextView team2Zq4Col1;
    private TextView team2Lq1Col1;
    private TextView team2Lq1Col2;
    private TextView team2Lq1Col3;
    private TextView team2Lq2Col1;
    private TextView team2Lq2Col2;
    private TextView team2Lq2Col3;
    private TextView team2Lq3Col1;
    private TextView team2Lq3Col2;
    private TextView team2Lq3Col3;

    /**
     * Slot views for the first team, laid out exactly like the second team's: sixteen Zq slots and
     * nine Lq slots, flattened in the same order into team1ZqViews and team1LqViews.
     */
    private TextView team1Zq1Col1;
    private TextView team1Zq1Col2;
    private TextView team1Zq1Col3;
    private TextView team1Zq1Col4;
    private TextView team1Zq1Col5;
    private TextView team1Zq2Col1;
    private TextView team1Zq2Col2;
    private TextView team1Zq2Col3;
    private TextView team1Zq2Col4;
    private TextView team1Zq2Col5;
    private TextView team1Zq3Col1;
    private TextView team1Zq3Col2;
    private TextView team1Zq3Col3;
    private TextView team1Zq3Col4;
    private TextView team1Zq3Col5;
    private TextView team1Zq4Col1;
    private TextView team1Lq1Col1;
    private TextView team1Lq1Col2;
    private TextView team1Lq1Col3;
    private TextView team1Lq2Col1;
    private TextView team1Lq2Col2;
    private TextView team1Lq2Col3;

    private TextView team1Lq3Col1;
    private TextView team1Lq3Col2;
    private TextView team1Lq3Col3;

    /**
     * First-team players grouped by the position string ("1" to "5") of each cast entry.
     * handleResponse clears and refills them on every mode-0 reply, then copies them into slot
     * views in list order.
     */
    private List<MessageBean> team1Pos1Players=new ArrayList<MessageBean>();
    private List<MessageBean> team1Pos2Players=new ArrayList<MessageBean>();
    private List<MessageBean> team1Pos3Players=new ArrayList<MessageBean>();
    private List<MessageBean> team1Pos4Players=new ArrayList<MessageBean>();
    private List<MessageBean> team1Pos5Players=new ArrayList<MessageBean>();

    /**
     * Flattened slot views for the first team. The list index is the slot number that
     * handleResponse computes, so the add order in initView must match the row offsets used there
     * (0, 5, 10, 15 for Zq; 0, 3, 6 for Lq).
     */
    private List<TextView> team1ZqViews=new ArrayList<TextView>();
    private List<TextView> team1LqViews=new ArrayList<TextView>();

    /**
     * Second-team players grouped by position, filled in the same way as the first team's lists.
     */
    private List<MessageBean> team2Pos1Players=new ArrayList<MessageBean>();
    private List<MessageBean> team2Pos2Players=new ArrayList<MessageBean>();
    private List<MessageBean> team2Pos3Players=new ArrayList<MessageBean>();
    private List<MessageBean> team2Pos4Players=new ArrayList<MessageBean>();
    private List<MessageBean> team2Pos5Players=new ArrayList<MessageBean>();

    private List<TextView> team2ZqViews=new ArrayList<TextView>();
    private List<TextView> team2LqViews=new ArrayList<TextView>();

    /**
     * Container layouts for each Zq slot, index-aligned with the matching TextView lists. Showing
     * a slot means setting the layout at the same index to VISIBLE, so the two lists must keep the
     * same order and length.
     */
    private List<LinearLayout> team1ZqLayouts=new ArrayList<LinearLayout>();
    private List<LinearLayout> team2ZqLayouts=new ArrayList<LinearLayout>();

    /**
     * Container layouts for each Lq slot, index-aligned with team1LqViews and team2LqViews.
     */
    private List<LinearLayout> team1LqLayouts=new ArrayList<LinearLayout>();
    private List<LinearLayout> team2LqLayouts=new ArrayList<LinearLayout>();

    // 0 loads the lineup, 1 agrees to and 2 refuses the selected swap request
    private int mode=0;

    /**
     * Replaces every grouping, view and layout list with new empty ones. initView calls this
     * before it adds views, so a rebuilt view hierarchy does not keep stale view references after
     * the old ones.
     */
    private void resetLists() {

        team1Pos1Players=new ArrayList<MessageBean>();
        team1Pos2Players=new ArrayList<MessageBean>();
        team1Pos3Players=new ArrayList<MessageBean>();
        team1Pos4Players=new ArrayList<MessageBean>();
        team1Pos5Players=new ArrayList<MessageBean>();

        team1ZqViews=new ArrayList<TextView>();
        team1LqViews=new ArrayList<TextView>();

        team2Pos1Players=new ArrayList<MessageBean>();
        team2Pos2Players=new ArrayList<MessageBean>();
        team2Pos3Players=new ArrayList<MessageBean>();
        team2Pos4Players=new ArrayList<MessageBean>();
        team2Pos5Players=new ArrayList<MessageBean>();

        team2ZqViews=new ArrayList<TextView>();
        team2LqViews=new ArrayList<TextView>();

        team1ZqLayouts=new ArrayList<LinearLayout>();
        team2ZqLayouts=new ArrayList<LinearLayout>();

        team1LqLayouts=new ArrayList<LinearLayout>();
        team2LqLayouts=new ArrayList<LinearLayout>();
    }


    /**
     * Tab labels for the two teams. initView sets only their left compound drawable, choosing the
     * drawable set by cate_id.
     */
    private TextView zdTab;
    private TextView kdTab;

   /**
    * Tap targets for the two teams. Each one marks infoBean.type as "1" or "2" before opening the
    * editing screen.
    */
   private LinearLayout kdLayout;
   private LinearLayout zdLayout;


   /**
    * Schedule entry shared with the hosting SshdCpActivity. Its cate_id picks the slot layout, its
    * status picks the screen a tap opens, and its id is sent as schedule_id.
    */
   private InfoBean infoBean;
   private UserPreferences userSession;

   /**
    * Holds one inflated row per pending swap request. It is emptied at the start of every mode-0
    * reply, so rows never pile up across reloads.
    */
   private LinearLayout changeLayout;
   /**
    * Inflates the swap-request rows in handleResponse. It is set in initData, so a reply cannot be
    * handled before initData has run.
    */
   private LayoutInflater inflater;
   /**
    * Parents of the Zq and Lq slot grids. Only the one chosen by cate_id is made visible in
    * initView.
    */
   private LinearLayout zqLayout;
   private LinearLayout lqLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.sshd_cp_fragment_radio_two;
    }

    @Override
    protected void initData() {
        super.initData();
        inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infoBean = ((SshdCpActivity)getActivity()).getInfoBean();
        userSession = UserPreferences.INSTANCE;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs before any add call, so each list holds only the views from this root view. Without
        // it, a second initView would append a second set and the slot indices would point at the
        // old views.
        resetLists();
        zdLayout=(LinearLayout)rootView.findViewById(R.id.linare_zd);
        // Opens the editing screen for the first team. infoBean.type is set to "1" on the shared
        // object before it is put into the extras.
        zdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the bean from the activity instead of using the cached field, so the
                // type and status come from whatever bean the activity holds now.
                infoBean = ((SshdCpActivity)getActivity()).getInfoBean();
                infoBean.type="1";
                Intent i=new Intent();
                Bundle b=new Bundle();
                // A status of "0" opens the add screen with no extra flag. Any other status,
                // including null, opens the change screen and adds is_sshd=true.
                if("0".equals(infoBean.status)) {
                    i.setClass(getActivity(), YdzdSettingSevenAddActivity.class);
                }else{
                    i.setClass(getActivity(), YdzdSettingEightChangeActivity.class);
                    b.putBoolean("is_sshd",true);
                }
                b.putSerializable("info",((SshdCpActivity)getActivity()).getInfoBean());
                i.putExtras(b);
                // The activity starts the screen with request code 6, so the result goes to the
                // host activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(i,6);
            }
        });
        kdLayout=(LinearLayout)rootView.findViewById(R.id.linare_kd);
        // Same flow as the first tap target, but it sets type "2" and puts the bean it just read
        // into the extras.
        kdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoBean = ((SshdCpActivity)getActivity()).getInfoBean();
                infoBean.type="2";
                Intent i=new Intent();
                Bundle b=new Bundle();
                if("0".equals(infoBean.status)) {
                    i.setClass(getActivity(), YdzdSettingSevenAddActivity.class);
                }else{
                    i.setClass(getActivity(), YdzdSettingEightChangeActivity.class);
                    b.putBoolean("is_sshd",true);
                }
                b.putSerializable("info",infoBean);
                i.putExtras(b);
                getActivity().startActivityForResult(i,6);
            }
        });
        zdTab=(TextView)rootView.findViewById(R.id.zdtz);
        kdTab=(TextView)rootView.findViewById(R.id.kdtz);
        changeLayout = (LinearLayout) rootView.findViewById(R.id.linear_change);
        lqLayout=(LinearLayout)rootView.findViewById(R.id.linear_lq);
        zqLayout=(LinearLayout)rootView.findViewById(R.id.linear_zq);
        // Chooses the slot grid and the tab icons. "1" shows the Zq grid and "2" shows the Lq
        // grid; any other value leaves both grids and icons as the layout defines them, and
        // handleResponse then fills no slots.
        if(infoBean.cate_id.equals("1")){
            zqLayout.setVisibility(View.VISIBLE);
            zdTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.red_zq), null, null, null);
            kdTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yellow_zq), null, null, null);
        }else if(infoBean.cate_id.equals("2")){
            lqLayout.setVisibility(View.VISIBLE);
            zdTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.red_lq), null, null, null);
            kdTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yellow_lq), null, null, null);

        }

        // Second-team Lq slots, looked up by id in row-then-column order.
        team2Lq1Col1=(TextView)rootView.findViewById(R.id.team2_lq1_1);
        team2Lq1Col2=(TextView)rootView.findViewById(R.id.team2_lq1_2);
        team2Lq1Col3=(TextView)rootView.findViewById(R.id.team2_lq1_3);
        team2Lq2Col1=(TextView)rootView.findViewById(R.id.team2_lq2_1);
        team2Lq2Col2=(TextView)rootView.findViewById(R.id.team2_lq2_2);
        team2Lq2Col3=(TextView)rootView.findViewById(R.id.team2_lq2_3);
        team2Lq3Col1=(TextView)rootView.findViewById(R.id.team2_lq3_1);
        team2Lq3Col2=(TextView)rootView.findViewById(R.id.team2_lq3_2);
        team2Lq3Col3=(TextView)rootView.findViewById(R.id.team2_lq3_3);

        team2Zq1Col1=(TextView)rootView.findViewById(R.id.team2_zq1_1);
        team2Zq1Col2=(TextView)rootView.findViewById(R.id.team2_zq1_2);
        team2Zq1Col3=(TextView)rootView.findViewById(R.id.team2_zq1_3);
        team2Zq1Col4=(TextView)rootView.findViewById(R.id.team2_zq1_4);
        team2Zq1Col5=(TextView)rootView.findViewById(R.id.team2_zq1_5);
        team2Zq2Col1=(TextView)rootView.findViewById(R.id.team2_zq2_1);
        team2Zq2Col2=(TextView)rootView.findViewById(R.id.team2_zq2_2);
        team2Zq2Col3=(TextView)rootView.findViewById(R.id.team2_zq2_3);
        team2Zq2Col4=(TextView)rootView.findViewById(R.id.team2_zq2_4);
        team2Zq2Col5=(TextView)rootView.findViewById(R.id.team2_zq2_5);
        team2Zq3Col1=(TextView)rootView.findViewById(R.id.team2_zq3_1);
        team2Zq3Col2=(TextView)rootView.findViewById(R.id.team2_zq3_2);
        team2Zq3Col3=(TextView)rootView.findViewById(R.id.team2_zq3_3);
        team2Zq3Col4=(TextView)rootView.findViewById(R.id.team2_zq3_4);
        team2Zq3Col5=(TextView)rootView.findViewById(R.id.team2_zq3_5);
        team2Zq4Col1=(TextView)rootView.findViewById(R.id.team2_zq4_1);






        // Flattened index = (row - 1) * 5 + (column - 1). For example, team2Zq2Col3 lands at index
        // 7 and the single row-4 slot at 15, which matches the offsets in handleResponse.
        team2ZqViews.add(team2Zq1Col1);
        team2ZqViews.add(team2Zq1Col2);
        team2ZqViews.add(team2Zq1Col3);
        team2ZqViews.add(team2Zq1Col4);
        team2ZqViews.add(team2Zq1Col5);
        team2ZqViews.add(team2Zq2Col1);
        team2ZqViews.add(team2Zq2Col2);
        team2ZqViews.add(team2Zq2Col3);
        team2ZqViews.add(team2Zq2Col4);
        team2ZqViews.add(team2Zq2Col5);
        team2ZqViews.add(team2Zq3Col1);
        team2ZqViews.add(team2Zq3Col2);
        team2ZqViews.add(team2Zq3Col3);
        team2ZqViews.add(team2Zq3Col4);
        team2ZqViews.add(team2Zq3Col5);
        team2ZqViews.add(team2Zq4Col1);


        // Flattened index = (row - 1) * 3 + (column - 1). For example, team2Lq3Col1 lands at index
        // 6, the offset used for position 3.
        team2LqViews.add(team2Lq1Col1);
        team2LqViews.add(team2Lq1Col2);
        team2LqViews.add(team2Lq1Col3);
        team2LqViews.add(team2Lq2Col1);
        team2LqViews.add(team2Lq2Col2);
        team2LqViews.add(team2Lq2Col3);
        team2LqViews.add(team2Lq3Col1);
        team2LqViews.add(team2Lq3Col2);
        team2LqViews.add(team2Lq3Col3);




        team1Lq1Col1=(TextView)rootView.findViewById(R.id.team1_lq1_1);
        team1Lq1Col2=(TextView)rootView.findViewById(R.id.team1_lq1_2);
        team1Lq1Col3=(TextView)rootView.findViewById(R.id.team1_lq1_3);
        team1Lq2Col1=(TextView)rootView.findViewById(R.id.team1_lq2_1);
        team1Lq2Col2=(TextView)rootView.findViewById(R.id.team1_lq2_2);
        team1Lq2Col3=(TextView)rootView.findViewById(R.id.team1_lq2_3);

        team1Lq3Col1=(TextView)rootView.findViewById(R.id.team1_lq3_1);
        team1Lq3Col2=(TextView)rootView.findViewById(R.id.team1_lq3_2);
        team1Lq3Col3=(TextView)rootView.findViewById(R.id.team1_lq3_3);



        team1Zq1Col1=(TextView)rootView.findViewById(R.id.team1_zq1_1);
        team1Zq1Col2=(TextView)rootView.findViewById(R.id.team1_zq1_2);
        team1Zq1Col3=(TextView)rootView.findViewById(R.id.team1_zq1_3);
        team1Zq1Col4=(TextView)rootView.findViewById(R.id.team1_zq1_4);
        team1Zq1Col5=(TextView)rootView.findViewById(R.id.team1_zq1_5);
        team1Zq2Col1=(TextView)rootView.findViewById(R.id.team1_zq2_1);
        team1Zq2Col2=(TextView)rootView.findViewById(R.id.team1_zq2_2);
        team1Zq2Col3=(TextView)rootView.findViewById(R.id.team1_zq2_3);
        team1Zq2Col4=(TextView)rootView.findViewById(R.id.team1_zq2_4);
        team1Zq2Col5=(TextView)rootView.findViewById(R.id.team1_zq2_5);
        team1Zq3Col1=(TextView)rootView.findViewById(R.id.team1_zq3_1);
        team1Zq3Col2=(TextView)rootView.findViewById(R.id.team1_zq3_2);
        team1Zq3Col3=(TextView)rootView.findViewById(R.id.team1_zq3_3);
        team1Zq3Col4=(TextView)rootView.findViewById(R.id.team1_zq3_4);
        team1Zq3Col5=(TextView)rootView.findViewById(R.id.team1_zq3_5);
        team1Zq4Col1=(TextView)rootView.findViewById(R.id.team1_zq4_1);


        team1ZqViews.add(team1Zq1Col1);
        team1ZqViews.add(team1Zq1Col2);
        team1ZqViews.add(team1Zq1Col3);
        team1ZqViews.add(team1Zq1Col4);
        team1ZqViews.add(team1Zq1Col5);
        team1ZqViews.add(team1Zq2Col1);
        team1ZqViews.add(team1Zq2Col2);
        team1ZqViews.add(team1Zq2Col3);
        team1ZqViews.add(team1Zq2Col4);
        team1ZqViews.add(team1Zq2Col5);
        team1ZqViews.add(team1Zq3Col1);
        team1ZqViews.add(team1Zq3Col2);
        team1ZqViews.add(team1Zq3Col3);
        team1ZqViews.add(team1Zq3Col4);
        team1ZqViews.add(team1Zq3Col5);
        team1ZqViews.add(team1Zq4Col1);
        team1LqViews.add(team1Lq1Col1);
        team1LqViews.add(team1Lq1Col2);
        team1LqViews.add(team1Lq1Col3);
        team1LqViews.add(team1Lq2Col1);
        team1LqViews.add(team1Lq2Col2);
        team1LqViews.add(team1Lq2Col3);
        team1LqViews.add(team1Lq3Col1);
        team1LqViews.add(team1Lq3Col2);
        team1LqViews.add(team1Lq3Col3);






        // Added in the same order as team2LqViews, so index i of the layout list wraps slot i of
        // the view list.
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq1_1));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq1_2));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq1_3));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq2_1));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq2_2));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq2_3));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq3_1));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq3_2));
        team2LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_lq3_3));


        // Sixteen Zq containers in the same order as team2ZqViews, ending with the single row-4
        // slot at index 15.
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq1_1));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq1_2));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq1_3));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq1_4));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq1_5));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq2_1));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq2_2));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq2_3));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq2_4));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq2_5));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq3_1));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq3_2));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq3_3));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq3_4));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq3_5));
        team2ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team2_zq4_1));



        // First-team containers, aligned index for index with team1LqViews and then team1ZqViews.
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq1_1));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq1_2));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq1_3));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq2_1));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq2_2));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq2_3));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq3_1));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq3_2));
        team1LqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_lq3_3));

        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq1_1));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq1_2));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq1_3));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq1_4));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq1_5));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq2_1));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq2_2));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq2_3));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq2_4));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq2_5));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq3_1));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq3_2));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq3_3));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq3_4));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq3_5));
        team1ZqLayouts.add((LinearLayout)rootView.findViewById(R.id.linear_team1_zq4_1));






    }

    /**
     * Public entry point for reloading the lineup. Resetting mode to 0 first makes sure it never
     * resends an agree or refuse request left over in the mode field.
     */
    public void refresh() {
        mode=0;
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // One callback handles all three endpoints. onApiLoadSuccess passes the typed data to
        // handleResponse, while onApiLoadSuccessResponseAll reacts to the finished agree or refuse
        // calls.
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                handleResponse((RaceInteracitiveChangeLineUpResponse) data);
            }

            @Override
            public void onApiLoadError(String error) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription with the base fragment so the base class can dispose
                // it along with its other subscriptions.
                RaceInteractiveChargeLineUpFragment.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel data) {
                super.onApiLoadSuccessResponseAll(data);
                switch (mode){
                    case 0:
                        break;
                    // Both outcomes reload through the same path. Mode is reset before loadData
                    // because loadData reads it to pick the endpoint; in the wrong order the agree
                    // call would be sent again.
                    case 1:
                        ToastUtils.show(getActivity(),"\u64cd\u4f5c\u6210\u529f");
                        mode=0;
                        loadData();
                        break;
                    case 2:
                        ToastUtils.show(getActivity(),"\u64cd\u4f5c\u6210\u529f");
                        mode=0;
                        loadData();
                        break;


                }
            }

            // Acts only in mode 0. It rebuilds the swap-request rows, regroups both teams' cast by
            // position, hides every slot, then shows and fills the slots that have a player.
            // Replies in other modes fall through the switch unchanged.
            public void handleResponse(RaceInteracitiveChangeLineUpResponse res) {

                switch (mode){
                    case 0:
                        // Drops the rows from the previous load before adding new ones; an empty
                        // or null change_cast_apply leaves the container empty.
                        changeLayout.removeAllViews();
                        if(res.change_cast_apply!=null){
                            List<MessageBean> lists=res.change_cast_apply;
                            for(int i=0;i<lists.size();i++){
                                // Inflated with a null parent, so the row's own layout parameters
                                // are not applied until addView attaches it.
                                final View view=inflater.inflate(R.layout.change_apply,null);
                                TextView firstNum=(TextView)view.findViewById(R.id.first_num);
                                TextView secondNum=(TextView)view.findViewById(R.id.second_num);
                                TextView team=(TextView)view.findViewById(R.id.team);
                                TextView tyCp=(TextView)view.findViewById(R.id.ty_cp);
                                TextView jjCp=(TextView)view.findViewById(R.id.jj_cp);
                                // A null number leaves the inflated default text. Otherwise the
                                // number is shown with a fixed suffix appended.
                                if(lists.get(i).first_number!=null){
                                    firstNum.setText(lists.get(i).first_number+"\u53f7");
                                }
                                if(lists.get(i).second_number!=null){
                                    secondNum.setText(lists.get(i).second_number+"\u53f7");
                                }
                                // team_type "1" and "2" pick one of two fixed labels; any other
                                // value leaves the label as inflated.
                                if(lists.get(i).team_type.equals("1")){
                                    team.setText("\u4e3b\u961f");
                                }else if(lists.get(i).team_type.equals("2")){
                                    team.setText("\u5ba2\u961f");
                                }
                                // Stores the request id on the button under a resource-id key, as
                                // View.setTag(int, Object) requires. The click handler reads it
                                // back, so each button knows its own request without capturing the
                                // loop index.
                                tyCp.setTag(R.string.zbhd_cp_zxtz,lists.get(i).id);


                                  tyCp.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          // The id is copied into the field only when the button
                                          // is tapped, not when the dialog is confirmed. Opening a
                                          // second dialog before confirming the first therefore
                                          // changes which request is sent.
                                          selectedApplyId = (String)view.getTag(R.string.zbhd_cp_zxtz);
                                          ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(
                                                  getActivity());
                                          builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  dialog.dismiss();
                                                  // Mode is set before loadData so the request goes to
                                                  // the agree endpoint with apply_id. The reply then
                                                  // triggers the toast and the mode-0 reload.
                                                  mode=1;
                                                  loadData();
                                              }
                                          });

                                          // Cancelling only closes the dialog. selectedApplyId
                                          // stays set to the tapped request, but mode is
                                          // untouched, so nothing is sent.
                                          builder.setNegativeButton("\u53d6\u6d88",
                                                  new DialogInterface.OnClickListener() {
                                                      public void onClick(DialogInterface dialog,
                                                                          int which) {
                                                          dialog.dismiss();
                                                      }
                                                  });
                                          builder.setMessage("\u540c\u610f\u4ea4\u6362\uff1f");
                                          builder.create().show();
                                      }
                                  });
                                jjCp.setTag(R.string.zbhd_cp_zxtz,lists.get(i).id);
                                jjCp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Same flow as the agree button, but it confirms with a
                                        // different message and switches to mode 2, the refuse
                                        // endpoint.
                                        selectedApplyId = (String)view.getTag(R.string.zbhd_cp_zxtz);
                                        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(
                                                getActivity());
                                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Mode 2 routes loadData to the refuse endpoint. A
                                                // successful reply resets it to 0 in
                                                // onApiLoadSuccessResponseAll.
                                                mode=2;
                                                loadData();
                                            }
                                        });

                                        builder.setNegativeButton("\u53d6\u6d88",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setMessage("\u62d2\u7edd\u4ea4\u6362\uff1f");
                                        builder.create().show();
                                    }
                                });
                                changeLayout.addView(view);

                            }
                        }

                        // The position groups are reused lists, so clearing them here stops
                        // players from the previous load from being drawn again.
                        team1Pos1Players.clear();
                        team1Pos2Players.clear();
                        team1Pos3Players.clear();
                        team1Pos4Players.clear();
                        team1Pos5Players.clear();

                        team2Pos1Players.clear();
                        team2Pos2Players.clear();
                        team2Pos3Players.clear();
                        team2Pos4Players.clear();
                        team2Pos5Players.clear();




                        // Hides every slot of both grids before refilling. Slots that got no
                        // player this time stay hidden even if an earlier load showed them; their
                        // old text and tag stay on the hidden views.
                        for (int i = 0; i < team2ZqLayouts.size(); i++) {
                            team2ZqLayouts.get(i).setVisibility(View.GONE);

                        }
                        for (int i = 0; i < team1ZqLayouts.size(); i++) {
                            team1ZqLayouts.get(i).setVisibility(View.GONE);

                        }
                        for (int i = 0; i < team2LqLayouts.size(); i++) {
                            team2LqLayouts.get(i).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < team1LqLayouts.size(); i++) {
                            team1LqLayouts.get(i).setVisibility(View.GONE);
                        }

                        // When team1_cast is null, the lineup step is skipped and every slot stays
                        // hidden; team2_cast is read only inside this branch.
                        if(res.team1_cast!=null){
                            List<MessageBean> t1List=res.team1_cast;
                            List<MessageBean> t2List=res.team2_cast;

                            if(t1List.size()>0){
                                for(int i=0;i<t1List.size();i++){
                                    // Compares position as a string; entries whose position is not
                                    // "1" to "5" fall into no group and are not shown.
                                    if(t1List.get(i).position.equals("1")){
                                        team1Pos1Players.add(t1List.get(i));
                                    }else if(t1List.get(i).position.equals("2")){
                                        team1Pos2Players.add(t1List.get(i));
                                    }else if(t1List.get(i).position.equals("3")){
                                        team1Pos3Players.add(t1List.get(i));
                                    }else if(t1List.get(i).position.equals("4")){
                                        team1Pos4Players.add(t1List.get(i));
                                    }else if(t1List.get(i).position.equals("5")){
                                        team1Pos5Players.add(t1List.get(i));
                                    }
                                }
                            }

                            if(t2List.size()>0){
                                for(int i=0;i<t2List.size();i++){
                                    if(t2List.get(i).position.equals("1")){
                                        team2Pos1Players.add(t2List.get(i));
                                    }else if(t2List.get(i).position.equals("2")){
                                        team2Pos2Players.add(t2List.get(i));
                                    }else if(t2List.get(i).position.equals("3")){
                                        team2Pos3Players.add(t2List.get(i));
                                    }else if(t2List.get(i).position.equals("4")){
                                        team2Pos4Players.add(t2List.get(i));
                                    }else if(t2List.get(i).position.equals("5")){
                                        team2Pos5Players.add(t2List.get(i));
                                    }
                                }
                            }

                            // Zq placement: position 1 fills slots 0 to 4, position 2 starts at 5,
                            // position 3 starts at 10, and position 4 uses only slot 15 with its
                            // first player. Team-one slots get the red background and team-two
                            // slots the yellow one.
                            if(infoBean.cate_id.equals("1")) {

                                // Players fill slots in list order. For example, three position-1
                                // players put their numbers in slots 0, 1 and 2 and make layouts 0
                                // to 2 visible, while 3 and 4 stay hidden.
                                if(team1Pos1Players.size()>0){
                                    for(int i=0;i<team1Pos1Players.size();i++){

                                        // The tag holds the whole MessageBean under the same key
                                        // used for the request ids, so the slot carries its player
                                        // with it.
                                        team1ZqViews.get(i).setTag(R.string.zbhd_cp_zxtz,team1Pos1Players.get(i));
                                        team1ZqViews.get(i).setBackgroundResource(R.drawable.red_zq);
                                        team1ZqViews.get(i).setText(team1Pos1Players.get(i).number);
                                        team1ZqLayouts.get(i).setVisibility(View.VISIBLE);


                                    }
                                }
                                if(team2Pos1Players.size()>0){
                                    for(int i=0;i<team2Pos1Players.size();i++){
                                        team2ZqViews.get(i).setTag(R.string.zbhd_cp_zxtz,team2Pos1Players.get(i));
                                        team2ZqViews.get(i).setBackgroundResource(R.drawable.yellow_zq);
                                        team2ZqViews.get(i).setText(team2Pos1Players.get(i).number);
                                        team2ZqLayouts.get(i).setVisibility(View.VISIBLE);

                                    }
                                }
                                // Offset 5 moves to row two. For example, two position-2 players
                                // fill slots 5 and 6.
                                if(team1Pos2Players.size()>0){
                                    for(int i=0;i<team1Pos2Players.size();i++){
                                        team1ZqViews.get(i+5).setTag(R.string.zbhd_cp_zxtz,team1Pos2Players.get(i));
                                        team1ZqViews.get(i+5).setBackgroundResource(R.drawable.red_zq);
                                        team1ZqViews.get(i+5).setText(team1Pos2Players.get(i).number);
                                        team1ZqLayouts.get(i+5).setVisibility(View.VISIBLE);


                                    }
                                }
                                if(team2Pos2Players.size()>0){
                                    for(int i=0;i<team2Pos2Players.size();i++){
                                        team2ZqViews.get(i+5).setTag(R.string.zbhd_cp_zxtz,team2Pos2Players.get(i));
                                        team2ZqViews.get(i+5).setBackgroundResource(R.drawable.yellow_zq);
                                        team2ZqViews.get(i+5).setText(team2Pos2Players.get(i).number);
                                        team2ZqLayouts.get(i+5).setVisibility(View.VISIBLE);


                                    }
                                }
                                // Offset 10 moves to row three; the first position-3 player goes
                                // to slot 10.
                                if(team1Pos3Players.size()>0){
                                    for(int i=0;i<team1Pos3Players.size();i++){
                                        team1ZqViews.get(i+10).setTag(R.string.zbhd_cp_zxtz,team1Pos3Players.get(i));
                                        team1ZqViews.get(i+10).setBackgroundResource(R.drawable.red_zq);
                                        team1ZqViews.get(i+10).setText(team1Pos3Players.get(i).number);
                                        team1ZqLayouts.get(i+10).setVisibility(View.VISIBLE);


                                    }
                                }
                                if(team2Pos3Players.size()>0){
                                    for(int i=0;i<team2Pos3Players.size();i++){
                                        team2ZqViews.get(i+10).setTag(R.string.zbhd_cp_zxtz,team2Pos3Players.get(i));
                                        team2ZqViews.get(i+10).setBackgroundResource(R.drawable.yellow_zq);
                                        team2ZqViews.get(i+10).setText(team2Pos3Players.get(i).number);
                                        team2ZqLayouts.get(i+10).setVisibility(View.VISIBLE);

                                    }
                                }
                                // Row four has a single slot, so only the first position-4 player
                                // is shown and any later ones are ignored.
                                if(team1Pos4Players.size()>0){
                                    team1ZqViews.get(15).setTag(R.string.zbhd_cp_zxtz,team1Pos4Players.get(0));
                                    team1ZqViews.get(15).setBackgroundResource(R.drawable.red_zq);
                                    team1ZqViews.get(15).setText(team1Pos4Players.get(0).number);
                                    team1ZqLayouts.get(15).setVisibility(View.VISIBLE);

                                }
                                if(team2Pos4Players.size()>0){
                                    team2ZqViews.get(15).setTag(R.string.zbhd_cp_zxtz,team2Pos4Players.get(0));
                                    team2ZqViews.get(15).setBackgroundResource(R.drawable.yellow_zq);
                                    team2ZqViews.get(15).setText(team2Pos4Players.get(0).number);
                                    team2ZqLayouts.get(15).setVisibility(View.VISIBLE);

                                }

                            }else if(infoBean.cate_id.equals("2")) {
                                if (team1Pos1Players.size() > 0) {
                                    for (int i = 0; i < team1Pos1Players.size(); i++) {

                                        team1LqViews.get(i).setTag(R.string.zbhd_cp_zxtz,team1Pos1Players.get(i));
                                        team1LqViews.get(i).setBackgroundResource(R.drawable.red_zq);
                                        team1LqViews.get(i).setText(team1Pos1Players.get(i).number);
                                        team1LqLayouts.get(i).setVisibility(View.VISIBLE);

                                    }
                                }
                                if (team2Pos1Players.size() > 0) {
                                    for (int i = 0; i < team2Pos1Players.size(); i++) {
                                        team2LqViews.get(i).setTag(R.string.zbhd_cp_zxtz,team2Pos1Players.get(i));
                                        team2LqViews.get(i).setBackgroundResource(R.drawable.yellow_zq);
                                        team2LqViews.get(i).setText(team2Pos1Players.get(i).number);
                                        team2LqLayouts.get(i).setVisibility(View.VISIBLE);

                                    }
                                }
                                // Offset 3 moves to the second row. For example, two position-2
                                // players fill slots 3 and 4.
                                if (team1Pos2Players.size() > 0) {
                                    for (int i = 0; i < team1Pos2Players.size(); i++) {
                                        team1LqViews.get(i + 3).setTag(R.string.zbhd_cp_zxtz,team1Pos2Players.get(i));
                                        team1LqViews.get(i + 3).setBackgroundResource(R.drawable.red_zq);
                                        team1LqViews.get(i + 3).setText(team1Pos2Players.get(i).number);
                                        team1LqLayouts.get(i + 3).setVisibility(View.VISIBLE);
                                    }
                                }
                                if (team2Pos2Players.size() > 0) {
                                    for (int i = 0; i < team2Pos2Players.size(); i++) {
                                        team2LqViews.get(i + 3).setTag(R.string.zbhd_cp_zxtz,team2Pos2Players.get(i));
                                        team2LqViews.get(i + 3).setBackgroundResource(R.drawable.yellow_zq);
                                        team2LqViews.get(i + 3).setText(team2Pos2Players.get(i).number);
                                        team2LqLayouts.get(i + 3).setVisibility(View.VISIBLE);
                                    }
                                }
                                // Offset 6 moves to the last row. For example, one position-3
                                // player fills slot 6 only.
                                if (team1Pos3Players.size() > 0) {
                                    for (int i = 0; i < team1Pos3Players.size(); i++) {
                                        team1LqViews.get(i + 6).setTag(R.string.zbhd_cp_zxtz,team1Pos3Players.get(i));
                                        team1LqViews.get(i + 6).setBackgroundResource(R.drawable.red_zq);
                                        team1LqViews.get(i + 6).setText(team1Pos3Players.get(i).number);
                                        team1LqLayouts.get(i + 6).setVisibility(View.VISIBLE);
                                    }
                                }
                                if (team2Pos3Players.size() > 0) {
                                    for (int i = 0; i < team2Pos3Players.size(); i++) {
                                        team2LqViews.get(i + 6).setTag(R.string.zbhd_cp_zxtz,team2Pos3Players.get(i));
                                        team2LqViews.get(i + 6).setBackgroundResource(R.drawable.yellow_zq);
                                        team2LqViews.get(i + 6).setText(team2Pos3Players.get(i).number);
                                        team2LqLayouts.get(i + 6).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }




                        break;
                }

            }
        };



        // Every request carries the session's uid and token, read from UserPreferences when
        // loadData is called.
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("uid",userSession.getId());
        params.put("token",userSession.getToken());
        // Mode 0 asks for the schedule's cast and swap requests by infoBean.id. Modes 1 and 2 send
        // selectedApplyId to the agree or refuse endpoint, and all three share the callback built
        // above.
        switch (mode){

            case 0:
                params.put("schedule_id",infoBean.id);
                ApiOtherFragmentServer.INSTANCE.getMatchCastListToRefereeUrl(params, callback);
                break;
            case 1:
                params.put("apply_id",selectedApplyId);
                ApiOtherFragmentServer.INSTANCE.agreeApplyCastChangeUrl(params, callback);
                break;
            case 2:
                params.put("apply_id",selectedApplyId);
                ApiOtherFragmentServer.INSTANCE.refuseApplyCastChangeUrl(params, callback);
                break;
        }

    }

    /**
     * Id of the swap request last tapped, taken from the button's tag. It starts empty, so a mode
     * 1 or 2 call made before any tap sends an empty apply_id.
     */
    private String selectedApplyId="";
}

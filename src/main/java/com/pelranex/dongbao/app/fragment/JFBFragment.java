/*
 * Shows a race's group standings and its knockout bracket on one screen, fetching the two from the
 * server one after the other. loadData reads the field mode to pick the request. With mode 0 it
 * asks for the standings, whose success callback calls showStandings; that method sets mode to 1
 * and calls loadData again, so the knockout request follows, and showKnockoutResults sets mode
 * back to 0. Standings are built at runtime as one inflated card per group with one clickable row
 * per team. The bracket uses fixed views looked up once in initView, and the knockout type picks
 * which of four bracket layouts gets filled.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.TeamBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.util.ObjectCopier;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 积分榜
 */
public class JFBFragment extends MyBaseFragment {
    /**
     * Set to the latest instance in initData so code elsewhere can reach this fragment; nothing in
     * this class clears it.
     */
    public static JFBFragment instance;
    /**
     * Taken from the activity in initData; showStandings inflates every group card and team row
     * with it, so initData must have run before any standings arrive.
     */
    private LayoutInflater inflater;
    /**
     * Container for the standings: showStandings empties it and then adds one card per group.
     */
    private LinearLayout mainLayout;
    /**
     * Points at the team list of the card being built; it is reassigned for each group, so after
     * the loop it holds the last group's list.
     */
    private LinearLayout itemLayout;
    private int teamIndex;
    // 0: 加载积分榜, 1: 加载淘汰赛
    private int mode = 0;
    // 头像
    private CircleImageView twoTeam1Avatar, twoTeam2Avatar, team1Avatar, team2Avatar, team3Avatar, team4Avatar;
    /**
     * Avatars of the eight bracket, two per first-round match: avatars 1 and 2 come from list
     * entry 0, 3 and 4 from entry 1, 5 and 6 from entry 2, and 7 and 8 from entry 3.
     */
    private CircleImageView eightTeam1Avatar, eightTeam2Avatar, eightTeam3Avatar, eightTeam4Avatar, eightTeam5Avatar, eightTeam6Avatar, eightTeam7Avatar, eightTeam8Avatar;
    /**
     * Avatars of the sixteen bracket; as in the eight bracket, avatars 2n-1 and 2n come from list
     * entry n-1, so sixtTeam15Avatar and sixtTeam16Avatar come from entry 7.
     */
    private CircleImageView sixtTeam1Avatar, sixtTeam2Avatar, sixtTeam3Avatar, sixtTeam4Avatar, sixtTeam5Avatar, sixtTeam6Avatar, sixtTeam7Avatar, sixtTeam8Avatar
        , sixtTeam9Avatar, sixtTeam10Avatar, sixtTeam11Avatar, sixtTeam12Avatar, sixtTeam13Avatar, sixtTeam14Avatar, sixtTeam15Avatar, sixtTeam16Avatar;
    // 队名
    private TextView twoTeam1Name, twoTeam2Name, team1Name, team2Name, team3Name, team4Name;
    /**
     * When a match has no short name for a side, the name falls back to a fixed placeholder label,
     * such as A1 and B2 for the first match.
     */
    private TextView eightTeam1Name, eightTeam2Name, eightTeam3Name, eightTeam4Name, eightTeam5Name, eightTeam6Name, eightTeam7Name, eightTeam8Name;// 8强名
    /**
     * Placeholder labels across the eight first-round matches run A1/B2, B1/A2, C1/D2, D1/C2,
     * E1/F2, F1/E2, G1/H2 and H1/G2 whenever a short name is missing.
     */
    private TextView sixtTeam1Name, sixtTeam2Name, sixtTeam3Name, sixtTeam4Name, sixtTeam5Name, sixtTeam6Name, sixtTeam7Name, sixtTeam8Name, sixtTeam9Name, sixtTeam10Name, sixtTeam11Name, sixtTeam12Name, sixtTeam13Name, sixtTeam14Name, sixtTeam15Name, sixtTeam16Name;// 16强名
    /**
     * One trophy per bracket size: trophyIcon1 for the two-team final, 2 for the four bracket, 3
     * for eight and 4 for sixteen. Each turns red only when its final has win_team_type 1 or 2.
     */
    private ImageView trophyIcon1, trophyIcon2, trophyIcon3, trophyIcon4;
    /**
     * A call of showKnockoutResults makes at most one of these visible, chosen by knockout type 2,
     * 4, 8 or 16; only hideAllBrackets sets them to gone.
     */
    private RelativeLayout twoLayout, fourLayout, eightLayout, sixtsLayout;
    // 2强线
    private View fourLineView1, fourLineView2;
    // 4强进度
    private ImageView fourLineIcon1, fourLineIcon2, fourLineIcon3, fourLineIcon4;// 4强线
    /**
     * fourDotIcon1 turns red when list entry 0 of the four bracket has a winner, and fourDotIcon2
     * when entry 1 does.
     */
    private ImageView fourDotIcon1, fourDotIcon2;// 4强点
    /**
     * Plain views coloured by background: fourLineView5 turns red when team 1 wins list entry 2,
     * the four bracket's final, and fourLineView6 when team 2 wins it.
     */
    private View fourLineView5, fourLineView6;
    /**
     * fourScore1 and fourScore2 are written only when their match has win_team_type 1 or 2;
     * otherwise they keep the layout's text.
     */
    private TextView fourScore1, fourScore2;// 4强成绩
    // 8强进度
    private ImageView eightLineIcon1, eightLineIcon2, eightLineIcon3, eightLineIcon4, eightLineIcon5, eightLineIcon6, eightLineIcon7, eightLineIcon8, eightLineIcon9, eightLineIcon10, eightLineIcon11, eightLineIcon12, eightDotIcon1, eightDotIcon2, eightDotIcon3, eightDotIcon4;// 8强线,点
    /**
     * Marked red for list entries 4 and 5, the second round of the eight bracket, once each has a
     * winner.
     */
    private ImageView eightTrophyDot1, eightTrophyDot2;
    /**
     * Coloured for the winning side of list entry 6, the eight bracket's final.
     */
    private View eightTrophyLineView1, eightTrophyLineView2;// 8强冠军线
    /**
     * eightScore1 to 4 hold the first round, entries 0 to 3, and eightScore5 and 6 hold the second
     * round, entries 4 and 5; the final's score goes to eightLastScore instead.
     */
    private TextView eightScore1, eightScore2, eightScore3, eightScore4, eightScore5, eightScore6; // 8强赛结果
    // 16强进度
    private ImageView sixtLineIcon1, sixtLineIcon2, sixtLineIcon3, sixtLineIcon4, sixtLineIcon5, sixtLineIcon6, sixtLineIcon7, sixtLineIcon8, sixtLineIcon9, sixtLineIcon10, sixtLineIcon11, sixtLineIcon12, sixtLineIcon13, sixtLineIcon14, sixtLineIcon15, sixtLineIcon16, sixtLineIcon17, sixtLineIcon18, sixtLineIcon19, sixtLineIcon20, sixtLineIcon21, sixtLineIcon22, sixtLineIcon23, sixtLineIcon24, sixtLineIcon25, sixtLineIcon26, sixtLineIcon27, sixtLineIcon28, sixtDotIcon1, sixtDotIcon2, sixtDotIcon3, sixtDotIcon4, sixtDotIcon5, sixtDotIcon6, sixtDotIcon7, sixtDotIcon8, sixtDotIcon9, sixtDotIcon10, sixtDotIcon11, sixtDotIcon12, sixtTrophyDot1, sixtTrophyDot2;// 16强线,点
    /**
     * Coloured for the winning side of list entry 14, the last match of the sixteen bracket.
     */
    private View sixtLineView29, sixtLineView30;// 冠军线
    /**
     * sixtScore1 to 8 take list entries 0 to 7, sixtScore9 to 12 take entries 8 to 11, and
     * sixtScore13 and 14 take entries 12 and 13; entry 14 goes to sixtLastScore.
     */
    private TextView sixtScore1, sixtScore2, sixtScore3, sixtScore4, sixtScore5, sixtScore6, sixtScore7, sixtScore8, sixtScore9, sixtScore10, sixtScore11, sixtScore12, sixtScore13, sixtScore14;// 16强成绩
    /**
     * Hidden by hideAllBrackets when the knockout type is 0; nothing in this class shows it again.
     */
    private TextView jjsText;
    /**
     * These use a spaced dash, so 2 and 1 read 2 - 1, while earlier rounds use a colon, 2:1; they
     * are written whether or not the final has a winner.
     */
    private TextView twoLastScore, fourLastScore, eightLastScore, sixtLastScore;// 2,4,8,16进决赛比分
    private TextView a1Score, b1Score;

    /**
     * Layout whose view ids initView resolves against rootView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jfb;
    }

    /**
     * Uses getActivity without a null check, so it needs an attached activity; it also records
     * this fragment in the static instance field.
     */
    @Override
    protected void initData() {
        super.initData();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        instance = this;
    }

    /**
     * Resolves every bracket view once by id so showKnockoutResults can write straight to fields.
     * Each cast assumes the layout declares that id with the matching view type, and an id the
     * layout lacks leaves its field null. Ends by resetting mode to 0 so the next loadData starts
     * with the standings.
     */
    @Override
    protected void initView() {
        super.initView();
        // One final-score text per bracket size; showKnockoutResults writes only the one that
        // matches the knockout type.
        twoLastScore = (TextView) rootView.findViewById(R.id.two_last_score);
        fourLastScore = (TextView) rootView.findViewById(R.id.four_last_score);
        eightLastScore = (TextView) rootView.findViewById(R.id.eight_last_score);
        sixtLastScore = (TextView) rootView.findViewById(R.id.sixt_last_score);
        jjsText = (TextView) rootView.findViewById(R.id.jfb_jjs);
        // Parent of the standings cards; showStandings also hands its LayoutParams object to each
        // card.
        mainLayout = (LinearLayout) rootView.findViewById(R.id.jfb_main);
        // 16强进度
        sixtLineIcon1 = (ImageView) rootView.findViewById(R.id.sixt_l1);
        sixtLineIcon2 = (ImageView) rootView.findViewById(R.id.sixt_l2);
        sixtLineIcon3 = (ImageView) rootView.findViewById(R.id.sixt_l3);
        sixtLineIcon4 = (ImageView) rootView.findViewById(R.id.sixt_l4);
        sixtLineIcon5 = (ImageView) rootView.findViewById(R.id.sixt_l5);
        sixtLineIcon6 = (ImageView) rootView.findViewById(R.id.sixt_l6);
        sixtLineIcon7 = (ImageView) rootView.findViewById(R.id.sixt_l7);
        sixtLineIcon8 = (ImageView) rootView.findViewById(R.id.sixt_l8);
        sixtLineIcon9 = (ImageView) rootView.findViewById(R.id.sixt_l9);
        sixtLineIcon10 = (ImageView) rootView.findViewById(R.id.sixt_l10);
        sixtLineIcon11 = (ImageView) rootView.findViewById(R.id.sixt_l11);
        sixtLineIcon12 = (ImageView) rootView.findViewById(R.id.sixt_l12);
        sixtLineIcon13 = (ImageView) rootView.findViewById(R.id.sixt_l13);
        sixtLineIcon14 = (ImageView) rootView.findViewById(R.id.sixt_l14);
        sixtLineIcon15 = (ImageView) rootView.findViewById(R.id.sixt_l15);
        sixtLineIcon16 = (ImageView) rootView.findViewById(R.id.sixt_l16);
        sixtLineIcon17 = (ImageView) rootView.findViewById(R.id.sixt_l17);
        sixtLineIcon18 = (ImageView) rootView.findViewById(R.id.sixt_l18);
        sixtLineIcon19 = (ImageView) rootView.findViewById(R.id.sixt_l19);
        sixtLineIcon20 = (ImageView) rootView.findViewById(R.id.sixt_l20);
        sixtLineIcon21 = (ImageView) rootView.findViewById(R.id.sixt_l21);
        sixtLineIcon22 = (ImageView) rootView.findViewById(R.id.sixt_l22);
        sixtLineIcon23 = (ImageView) rootView.findViewById(R.id.sixt_l23);
        sixtLineIcon24 = (ImageView) rootView.findViewById(R.id.sixt_l24);
        sixtLineIcon25 = (ImageView) rootView.findViewById(R.id.sixt_l25);
        sixtLineIcon26 = (ImageView) rootView.findViewById(R.id.sixt_l26);
        sixtLineIcon27 = (ImageView) rootView.findViewById(R.id.sixt_l27);
        sixtLineIcon28 = (ImageView) rootView.findViewById(R.id.sixt_l28);
        // The two final lines of the sixteen bracket are coloured by background, so they are kept
        // as View rather than ImageView.
        sixtLineView29 = rootView.findViewById(R.id.sixt_l29);
        sixtLineView30 = rootView.findViewById(R.id.sixt_l30);
        sixtDotIcon1 = (ImageView) rootView.findViewById(R.id.sixt_d1);
        sixtDotIcon2 = (ImageView) rootView.findViewById(R.id.sixt_d2);
        sixtDotIcon3 = (ImageView) rootView.findViewById(R.id.sixt_d3);
        sixtDotIcon4 = (ImageView) rootView.findViewById(R.id.sixt_d4);
        sixtDotIcon5 = (ImageView) rootView.findViewById(R.id.sixt_d5);
        sixtDotIcon6 = (ImageView) rootView.findViewById(R.id.sixt_d6);
        sixtDotIcon7 = (ImageView) rootView.findViewById(R.id.sixt_d7);
        sixtDotIcon8 = (ImageView) rootView.findViewById(R.id.sixt_d8);
        sixtDotIcon9 = (ImageView) rootView.findViewById(R.id.sixt_d9);
        sixtDotIcon10 = (ImageView) rootView.findViewById(R.id.sixt_d10);
        sixtDotIcon11 = (ImageView) rootView.findViewById(R.id.sixt_d11);
        sixtDotIcon12 = (ImageView) rootView.findViewById(R.id.sixt_d12);
        sixtTrophyDot1 = (ImageView) rootView.findViewById(R.id.sixt_jb_d1);
        sixtTrophyDot2 = (ImageView) rootView.findViewById(R.id.sixt_jb_d2);
        sixtScore1 = (TextView) rootView.findViewById(R.id.sixt_score1);
        sixtScore2 = (TextView) rootView.findViewById(R.id.sixt_score2);
        sixtScore3 = (TextView) rootView.findViewById(R.id.sixt_score3);
        sixtScore4 = (TextView) rootView.findViewById(R.id.sixt_score4);
        sixtScore5 = (TextView) rootView.findViewById(R.id.sixt_score5);
        sixtScore6 = (TextView) rootView.findViewById(R.id.sixt_score6);
        sixtScore7 = (TextView) rootView.findViewById(R.id.sixt_score7);
        sixtScore8 = (TextView) rootView.findViewById(R.id.sixt_score8);
        sixtScore9 = (TextView) rootView.findViewById(R.id.sixt_score9);
        sixtScore10 = (TextView) rootView.findViewById(R.id.sixt_score10);
        sixtScore11 = (TextView) rootView.findViewById(R.id.sixt_score11);
        sixtScore12 = (TextView) rootView.findViewById(R.id.sixt_score12);
        sixtScore13 = (TextView) rootView.findViewById(R.id.sixt_score13);
        sixtScore14 = (TextView) rootView.findViewById(R.id.sixt_score14);
        // 8强进度
        eightScore1 = (TextView) rootView.findViewById(R.id.eight_score1);
        eightScore2 = (TextView) rootView.findViewById(R.id.eight_score2);
        eightScore3 = (TextView) rootView.findViewById(R.id.eight_score3);
        eightScore4 = (TextView) rootView.findViewById(R.id.eight_score4);
        eightScore5 = (TextView) rootView.findViewById(R.id.eight_score5);
        eightScore6 = (TextView) rootView.findViewById(R.id.eight_score6);
        eightLineIcon1 = (ImageView) rootView.findViewById(R.id.eight_l1);
        eightLineIcon2 = (ImageView) rootView.findViewById(R.id.eight_l2);
        eightLineIcon3 = (ImageView) rootView.findViewById(R.id.eight_l3);
        eightLineIcon4 = (ImageView) rootView.findViewById(R.id.eight_l4);
        eightLineIcon5 = (ImageView) rootView.findViewById(R.id.eight_l5);
        eightLineIcon6 = (ImageView) rootView.findViewById(R.id.eight_l6);
        eightLineIcon7 = (ImageView) rootView.findViewById(R.id.eight_l7);
        eightLineIcon8 = (ImageView) rootView.findViewById(R.id.eight_l8);
        eightLineIcon9 = (ImageView) rootView.findViewById(R.id.eight_l9);
        eightLineIcon10 = (ImageView) rootView.findViewById(R.id.eight_l10);
        eightLineIcon11 = (ImageView) rootView.findViewById(R.id.eight_l11);
        eightLineIcon12 = (ImageView) rootView.findViewById(R.id.eight_l12);
        eightDotIcon1 = (ImageView) rootView.findViewById(R.id.eight_d1);
        eightDotIcon2 = (ImageView) rootView.findViewById(R.id.eight_d2);
        eightDotIcon3 = (ImageView) rootView.findViewById(R.id.eight_d3);
        eightDotIcon4 = (ImageView) rootView.findViewById(R.id.eight_d4);
        eightTrophyDot1 = (ImageView) rootView.findViewById(R.id.eight_jb_d1);
        eightTrophyDot2 = (ImageView) rootView.findViewById(R.id.eight_jb_d2);
        // The eight bracket's final lines are also background-coloured views, unlike its ImageView
        // connectors.
        eightTrophyLineView1 = rootView.findViewById(R.id.eight_jb_l1);
        eightTrophyLineView2 = rootView.findViewById(R.id.eight_jb_l2);
        // 4强进度
        fourScore1 = (TextView) rootView.findViewById(R.id.t_score1);
        fourScore2 = (TextView) rootView.findViewById(R.id.t_score2);
        fourLineIcon1 = (ImageView) rootView.findViewById(R.id.l1);
        fourLineIcon2 = (ImageView) rootView.findViewById(R.id.l2);
        fourLineIcon3 = (ImageView) rootView.findViewById(R.id.l3);
        fourLineIcon4 = (ImageView) rootView.findViewById(R.id.l4);
        fourDotIcon1 = (ImageView) rootView.findViewById(R.id.d1);
        fourDotIcon2 = (ImageView) rootView.findViewById(R.id.d2);
        // fourLineView5 and fourLineView6 are background-coloured views, like the other final
        // lines.
        fourLineView5 = rootView.findViewById(R.id.l5);
        fourLineView6 = rootView.findViewById(R.id.l6);
        // 2强进度
        fourLineView1 = rootView.findViewById(R.id.line_t1);
        fourLineView2 = rootView.findViewById(R.id.line_t2);
        trophyIcon1 = (ImageView) rootView.findViewById(R.id.jb1);
        trophyIcon2 = (ImageView) rootView.findViewById(R.id.jb2);
        trophyIcon3 = (ImageView) rootView.findViewById(R.id.jb3);
        trophyIcon4 = (ImageView) rootView.findViewById(R.id.jb4);
        // Bracket containers; only showKnockoutResults and hideAllBrackets change their
        // visibility.
        twoLayout = (RelativeLayout) rootView.findViewById(R.id.two_rela);
        fourLayout = (RelativeLayout) rootView.findViewById(R.id.four_rela);
        eightLayout = (RelativeLayout) rootView.findViewById(R.id.eight_rela);
        sixtsLayout = (RelativeLayout) rootView.findViewById(R.id.sixts_rela);
        // 头像
        twoTeam1Avatar = (CircleImageView) rootView.findViewById(R.id.two_t1);
        twoTeam2Avatar = (CircleImageView) rootView.findViewById(R.id.two_t2);
        team1Avatar = (CircleImageView) rootView.findViewById(R.id.t1);
        team2Avatar = (CircleImageView) rootView.findViewById(R.id.t2);
        team3Avatar = (CircleImageView) rootView.findViewById(R.id.t3);
        team4Avatar = (CircleImageView) rootView.findViewById(R.id.t4);
        eightTeam1Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t1);
        eightTeam2Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t2);
        eightTeam3Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t3);
        eightTeam4Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t4);
        eightTeam5Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t5);
        eightTeam6Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t6);
        eightTeam7Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t7);
        eightTeam8Avatar = (CircleImageView) rootView.findViewById(R.id.eight_t8);
        // 16进头像
        sixtTeam1Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t1);
        sixtTeam2Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t2);
        sixtTeam3Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t3);
        sixtTeam4Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t4);
        sixtTeam5Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t5);
        sixtTeam6Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t6);
        sixtTeam7Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t7);
        sixtTeam8Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t8);
        sixtTeam9Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t9);
        sixtTeam10Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t10);
        sixtTeam11Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t11);
        sixtTeam12Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t12);
        sixtTeam13Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t13);
        sixtTeam14Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t14);
        sixtTeam15Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t15);
        sixtTeam16Avatar = (CircleImageView) rootView.findViewById(R.id.sixt_t16);
        // 文字
        twoTeam1Name = (TextView) rootView.findViewById(R.id.two_t1_name);
        twoTeam2Name = (TextView) rootView.findViewById(R.id.two_t2_name);
        team1Name = (TextView) rootView.findViewById(R.id.t1_name);
        team2Name = (TextView) rootView.findViewById(R.id.t2_name);
        team3Name = (TextView) rootView.findViewById(R.id.t3_name);
        team4Name = (TextView) rootView.findViewById(R.id.t4_name);
        // 8强
        eightTeam1Name = (TextView) rootView.findViewById(R.id.eight_t1_name);
        eightTeam2Name = (TextView) rootView.findViewById(R.id.eight_t2_name);
        eightTeam3Name = (TextView) rootView.findViewById(R.id.eight_t3_name);
        eightTeam4Name = (TextView) rootView.findViewById(R.id.eight_t4_name);
        eightTeam5Name = (TextView) rootView.findViewById(R.id.eight_t5_name);
        eightTeam6Name = (TextView) rootView.findViewById(R.id.eight_t6_name);
        eightTeam7Name = (TextView) rootView.findViewById(R.id.eight_t7_name);
        eightTeam8Name = (TextView) rootView.findViewById(R.id.eight_t8_name);
        // 16强
        sixtTeam1Name = (TextView) rootView.findViewById(R.id.sixt_t1_name);
        sixtTeam2Name = (TextView) rootView.findViewById(R.id.sixt_t2_name);
        sixtTeam3Name = (TextView) rootView.findViewById(R.id.sixt_t3_name);
        sixtTeam4Name = (TextView) rootView.findViewById(R.id.sixt_t4_name);
        sixtTeam5Name = (TextView) rootView.findViewById(R.id.sixt_t5_name);
        sixtTeam6Name = (TextView) rootView.findViewById(R.id.sixt_t6_name);
        sixtTeam7Name = (TextView) rootView.findViewById(R.id.sixt_t7_name);
        sixtTeam8Name = (TextView) rootView.findViewById(R.id.sixt_t8_name);
        sixtTeam9Name = (TextView) rootView.findViewById(R.id.sixt_t9_name);
        sixtTeam10Name = (TextView) rootView.findViewById(R.id.sixt_t10_name);
        sixtTeam11Name = (TextView) rootView.findViewById(R.id.sixt_t11_name);
        sixtTeam12Name = (TextView) rootView.findViewById(R.id.sixt_t12_name);
        sixtTeam13Name = (TextView) rootView.findViewById(R.id.sixt_t13_name);
        sixtTeam14Name = (TextView) rootView.findViewById(R.id.sixt_t14_name);
        sixtTeam15Name = (TextView) rootView.findViewById(R.id.sixt_t15_name);
        sixtTeam16Name = (TextView) rootView.findViewById(R.id.sixt_t16_name);
        a1Score = (TextView) rootView.findViewById(R.id.a1_sorce);
        b1Score = (TextView) rootView.findViewById(R.id.b1_sorce);
        // Each fresh view starts with the standings request; the result handlers then move mode to
        // 1 and back to 0.
        mode = 0;
    }

    /**
     * Sends one request per call, chosen by mode: standings when 0, knockout when 1. In a normal
     * cycle it runs twice, first with mode 0 and then from showStandings after that method sets
     * mode to 1. Both requests go through ApiOtherFragmentServer.INSTANCE with the callbacks built
     * here and show the loading dialog again.
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Shown for each request; the two success paths and the standings error handler dismiss
        // it.
        showPleaseDialog2("加载中");
        // Success hands the list of group InfoBean objects to showStandings; the unchecked cast
        // assumes this request delivers that list type.
        NormalCallbackImp standingsCallback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                JFBFragment.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(Object obj) {
                List<InfoBean> groups = (List<InfoBean>) obj;
                showStandings(groups);
            }

            @Override
            public void onApiLoadError(String msg) {
                dismissPleaseDialog2();
            }
        };
        // Success hands one InfoBean, carrying the bracket type and its match list, to
        // showKnockoutResults. No error handler is overridden, so on failure NormalCallbackImp's
        // own handling applies and mode stays 1 until initView or a later successful result resets
        // it.
        NormalCallbackImp knockoutCallback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                JFBFragment.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(Object obj) {
                // The cast assumes the knockout request yields a single InfoBean, not a list; the
                // superclass handler runs before the bracket is drawn.
                InfoBean knockout = (InfoBean) obj;
                super.onApiLoadSuccess(knockout);
                showKnockoutResults(knockout);
            }
        };

        // Both requests carry the race id from the host activity and relation_race_id from the
        // parent fragment; only the key for the race id differs: id for standings, race_id for
        // knockout.
        HashMap<String, String> params = new HashMap<>();
        if (mode == 0) {
            // These casts throw ClassCastException if the host activity is not a RaceInfoActivity
            // or the parent fragment is not a RaceInfoIntegralFragment.
            params.put("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
            params.put("relation_race_id", ((RaceInfoIntegralFragment) getParentFragment()).getRelationRaceId());
            ApiOtherFragmentServer.INSTANCE.getRaceIntegralUrl(params, standingsCallback);
        } else if (mode == 1) {
            // Same values as the standings request, but sent under the race_id key.
            params.put("race_id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
            params.put("relation_race_id", ((RaceInfoIntegralFragment) getParentFragment()).getRelationRaceId());
            ApiOtherFragmentServer.INSTANCE.getRaceKnockoutListUrl(params, knockoutCallback);
        }
    }

    /**
     * Builds the standings from the server's groups and starts the knockout request. The mode
     * check makes the work happen only while mode is 0; a call when mode is already 1 just
     * dismisses the dialog. Each group becomes one card with one numbered row per team. For
     * example, two groups of four teams give two cards, each with rows 1. to 4.
     */
    public void showStandings(List<InfoBean> groups) {
        // Dismissed first, but loadData below shows it again for the knockout request.
        dismissPleaseDialog2();
        if (mode == 0) {
            // 积分榜加载后接着加载淘汰赛
            mode = 1;
            // mode must already be 1 here; with 0, loadData would request the standings again and
            // repeat this cycle. So the knockout request goes out before the standings views are
            // built.
            loadData();
            // An empty list leaves the previous cards and the empty-state layout untouched,
            // because hideEmptyLayout is reached only inside this branch.
            if (groups.size() > 0) {
                // Clears earlier cards so a reload does not stack a second copy of every group.
                mainLayout.removeAllViews();
                for (int j = 0; j < groups.size(); j++) {
                    final View view = inflater.inflate(R.layout.fragment_jfb_ite, null);
                    // Every card gets the very LayoutParams object that mainLayout itself uses,
                    // and setMargins puts a 14-pixel top margin on that shared object. The cast
                    // succeeds only if mainLayout sits inside a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
                    lp.setMargins(0, 14, 0, 0);
                    view.setLayoutParams(lp);
                    TextView title = (TextView) view.findViewById(R.id.mian_name);
                    // Without a name, the title keeps the text the card layout defines.
                    if (groups.get(j).name != null) {
                        // Only the first character of the group name is shown, so a name AB shows
                        // A; an empty name makes subSequence throw
                        // StringIndexOutOfBoundsException.
                        title.setText(groups.get(j).name.subSequence(0, 1));
                    }
                    itemLayout = (LinearLayout) view.findViewById(R.id.jfb_item);
                    // A group with a null or empty team list still gets its card, just without
                    // rows.
                    if (groups.get(j).team != null) {
                        List<TeamBean> list = groups.get(j).team;
                        if (list.size() > 0) {
                            // Removes any children the item layout defines before the team rows
                            // are added.
                            itemLayout.removeAllViews();
                            for (int k = 0; k < list.size(); k++) {
                                teamIndex = k;
                                final View row = inflater.inflate(R.layout.fragment_jfb_item, null);
                                // The row index doubles as the view id so the click listener can
                                // find its team: the third row gets id 2 and opens list.get(2).
                                // Ids repeat across cards, and each listener indexes the list of
                                // the group it captured.
                                row.setId(k);
                                CircleImageView img = (CircleImageView) row.findViewById(R.id.img);
                                TextView shortName = (TextView) row.findViewById(R.id.shortname);
                                TextView id = (TextView) row.findViewById(R.id.id);
                                TextView schedule_num = (TextView) row.findViewById(R.id.schedule_num);
                                TextView win_num = (TextView) row.findViewById(R.id.win_num);
                                TextView tie_num = (TextView) row.findViewById(R.id.tie_num);
                                TextView lose_num = (TextView) row.findViewById(R.id.lose_num);
                                TextView goal_num = (TextView) row.findViewById(R.id.goal_num);
                                TextView concede_num = (TextView) row.findViewById(R.id.concede_num);
                                TextView integral = (TextView) row.findViewById(R.id.integral);
                                // k + 1 is computed before the string is appended, so index 0
                                // reads 1. and index 9 reads 10.
                                id.setText(k + 1 + ".");
                                // Loaded only when the team has an image path; the path is
                                // appended to ApiConfig.apiBaseUrl, and ic_head_normal is passed
                                // as the default image.
                                if (list.get(k).getImage() != null) {
                                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, img, ApiConfig.apiBaseUrl + list.get(k).getImage());
                                }
                                // Each stat is set only when non-null, so a missing value leaves
                                // the text the row layout defines.
                                if (list.get(k).getShortname() != null) {
                                    shortName.setText(list.get(k).getShortname());
                                }
                                if (list.get(k).getSchedule_num() != null) {
                                    schedule_num.setText(list.get(k).getSchedule_num());
                                }
                                if (list.get(k).getWin_num() != null) {
                                    win_num.setText(list.get(k).getWin_num());
                                }
                                if (list.get(k).getTie_num() != null) {
                                    tie_num.setText(list.get(k).getTie_num());
                                }
                                if (list.get(k).getLose_num() != null) {
                                    lose_num.setText(list.get(k).getLose_num());
                                }
                                if (list.get(k).getGoal_num() != null) {
                                    goal_num.setText(list.get(k).getGoal_num());
                                }
                                if (list.get(k).getConcede_num() != null) {
                                    concede_num.setText(list.get(k).getConcede_num());
                                }
                                if (list.get(k).getIntegral() != null) {
                                    integral.setText(list.get(k).getIntegral());
                                }
                                itemLayout.addView(row);
                                // A click opens TeamInfoActivity with this team copied into an
                                // MTeamBean.
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), TeamInfoActivity.class);
                                        Bundle bundle = new Bundle();
                                        MTeamBean teamBean = new MTeamBean();
                                        try {
                                            // Copies the TeamBean's fields into the new MTeamBean
                                            // through ObjectCopier. If one of the caught
                                            // exceptions is thrown, the trace is printed and the
                                            // activity still starts with whatever teamBean holds.
                                            ObjectCopier.copy(list.get(v.getId()), teamBean);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        }
                                        // Passed under the key ARG_TEAM_BEAN; the receiving
                                        // activity must read the same key.
                                        bundle.putSerializable("ARG_TEAM_BEAN", teamBean);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                    // The card is added even when it has no rows.
                    mainLayout.addView(view);
                }
                // The empty-state view is hidden only after at least one group card was added.
                hideEmptyLayout();
            }
        }
    }

    /**
     * Draws the bracket from one InfoBean whose type picks the layout and whose list holds the
     * matches in fixed order: first-round matches first, then each later round, with the final
     * last. The list needs at least 1, 3, 7 or 15 entries for type 2, 4, 8 or 16, since 2 teams
     * play 1 match, 4 play 2 + 1, 8 play 4 + 2 + 1 and 16 play 8 + 4 + 2 + 1. Fewer entries throw
     * IndexOutOfBoundsException. Colours are only ever changed to red here; nothing restores the
     * layout's defaults.
     */
    public void showKnockoutResults(InfoBean knockout) {
        dismissPleaseDialog2();
        // Acts only right after a knockout request; setting mode back to 0 makes the next loadData
        // begin with the standings again.
        if (mode == 1) {
            mode = 0;
            // A null type throws NullPointerException from equals. Type 0 hides every bracket and
            // the label; any type other than 0, 2, 4, 8 or 16 draws nothing but still reaches
            // hideEmptyLayout.
            if (knockout.type.equals("0")) {
                hideAllBrackets();
            } else {
                // Read without a null check, so a null list throws NullPointerException at the
                // first entry access in any drawing branch.
                List<InfoBean> list = knockout.list;
                if (knockout.type.equals("2")) {
                    // 2进决赛
                    twoLayout.setVisibility(View.VISIBLE);
                    // A two-team bracket is a single match, list entry 0, whose sides fill the two
                    // avatars.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, twoTeam1Avatar, ApiConfig.apiBaseUrl + list.get(0).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, twoTeam2Avatar, ApiConfig.apiBaseUrl + list.get(0).team2_image);
                    // Missing short names fall back to the placeholder labels A1 and B1.
                    if (list.get(0).team1_shortname != null) {
                        twoTeam1Name.setText(list.get(0).team1_shortname);
                    } else {
                        twoTeam1Name.setText("A1");
                    }
                    if (list.get(0).team2_shortname != null) {
                        twoTeam2Name.setText(list.get(0).team2_shortname);
                    } else {
                        twoTeam2Name.setText("B1");
                    }
                    // win_team_type 1 colours team 1's line and avatar border red, and 2 does the
                    // same for team 2; either way the trophy turns red. Any other value leaves the
                    // bracket in its layout colours, and a null value throws NullPointerException.
                    if (list.get(0).win_team_type.equals("1")) {
                        fourLineView1.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon1.setImageResource(R.drawable.jb_red);
                        twoTeam1Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                    } else if (list.get(0).win_team_type.equals("2")) {
                        fourLineView2.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon1.setImageResource(R.drawable.jb_red);
                        twoTeam2Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                    }
                    // The final score is written even when no winner is set; scores 2 and 1 read 2
                    // - 1.
                    twoLastScore.setText(list.get(0).team1_score + " - " + list.get(0).team2_score);
                    // Both avatars carry the whole match object as their tag, not a single team.
                    twoTeam1Avatar.setTag(list.get(0));
                    twoTeam2Avatar.setTag(list.get(0));
                } else if (knockout.type.equals("4")) {
                    // 4强赛
                    fourLayout.setVisibility(View.VISIBLE);
                    // Entries 0 and 1 are the first-round matches, filling avatars 1 and 2, then 3
                    // and 4. Entry 2 is the final, which has no avatars of its own and only
                    // colours fourLineView5 or fourLineView6 and the trophy.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, team1Avatar, ApiConfig.apiBaseUrl + list.get(0).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, team2Avatar, ApiConfig.apiBaseUrl + list.get(0).team2_image);
                    team1Avatar.setTag(list.get(0));
                    team2Avatar.setTag(list.get(0));
                    // In each first-round match, the winner picks which connector image turns red,
                    // while the match's dot turns red for either winner. The score, for example
                    // 3:1, is written only inside these two branches.
                    if (list.get(0).win_team_type.equals("1")) {
                        fourLineIcon1.setImageResource(R.drawable.jj1_red);
                        fourDotIcon1.setImageResource(R.drawable.dian_red);
                        team1Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        fourScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    } else if (list.get(0).win_team_type.equals("2")) {
                        fourLineIcon2.setImageResource(R.drawable.jj2_red);
                        fourDotIcon1.setImageResource(R.drawable.dian_red);
                        team2Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        fourScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    }
                    // Placeholders here are A1 against B2 for entry 0 and B1 against A2 for entry
                    // 1.
                    if (list.get(0).team1_shortname != null) {
                        team1Name.setText(list.get(0).team1_shortname);
                    } else {
                        team1Name.setText("A1");
                    }
                    if (list.get(0).team2_shortname != null) {
                        team2Name.setText(list.get(0).team2_shortname);
                    } else {
                        team2Name.setText("B2");
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, team3Avatar, ApiConfig.apiBaseUrl + list.get(1).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, team4Avatar, ApiConfig.apiBaseUrl + list.get(1).team2_image);
                    if (list.get(1).team1_shortname != null) {
                        team3Name.setText(list.get(1).team1_shortname);
                    } else {
                        team3Name.setText("B1");
                    }
                    if (list.get(1).team2_shortname != null) {
                        team4Name.setText(list.get(1).team2_shortname);
                    } else {
                        team4Name.setText("A2");
                    }
                    team3Avatar.setTag(list.get(1));
                    team4Avatar.setTag(list.get(1));
                    if (list.get(1).win_team_type.equals("1")) {
                        fourLineIcon3.setImageResource(R.drawable.jj3_red);
                        fourDotIcon2.setImageResource(R.drawable.dian_red);
                        team3Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        fourScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    } else if (list.get(1).win_team_type.equals("2")) {
                        fourLineIcon4.setImageResource(R.drawable.jj3_red);
                        fourDotIcon2.setImageResource(R.drawable.dian_red);
                        team4Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        fourScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    }
                    // Entry 2 decides which of the final's two lines turns red; the trophy turns
                    // red for either winner.
                    if (list.get(2).win_team_type.equals("1")) {
                        fourLineView5.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon2.setImageResource(R.drawable.jb_red);
                    } else if (list.get(2).win_team_type.equals("2")) {
                        fourLineView6.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon2.setImageResource(R.drawable.jb_red);
                    }
                    // Unlike the first-round scores, the final's score is written even without a
                    // winner.
                    fourLastScore.setText(list.get(2).team1_score + " - " + list.get(2).team2_score);
                } else if (knockout.type.equals("8")) {
                    // 8强赛
                    eightLayout.setVisibility(View.VISIBLE);
                    // Entries 0 to 3 are the four first-round matches, each filling two
                    // consecutive avatars. Entries 4 and 5 are the second round, drawn only as
                    // connectors, dots and scores, and entry 6 is the final.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam1Avatar, ApiConfig.apiBaseUrl + list.get(0).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam2Avatar, ApiConfig.apiBaseUrl + list.get(0).team2_image);
                    if (list.get(0).team1_shortname != null) {
                        eightTeam1Name.setText(list.get(0).team1_shortname);
                    } else {
                        eightTeam1Name.setText("A1");
                    }
                    if (list.get(0).team2_shortname != null) {
                        eightTeam2Name.setText(list.get(0).team2_shortname);
                    } else {
                        eightTeam2Name.setText("B2");
                    }
                    eightTeam1Avatar.setTag(list.get(0));
                    eightTeam2Avatar.setTag(list.get(0));
                    // Same pattern as the four bracket: the winning side picks the red connector
                    // and avatar border, and the dot and score are set for either winner.
                    if (list.get(0).win_team_type.equals("1")) {
                        eightLineIcon1.setImageResource(R.drawable.jj1_red);
                        eightDotIcon1.setImageResource(R.drawable.dian_red);
                        eightTeam1Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    } else if (list.get(0).win_team_type.equals("2")) {
                        eightLineIcon2.setImageResource(R.drawable.jj2_red);
                        eightDotIcon1.setImageResource(R.drawable.dian_red);
                        eightTeam2Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    }
                    // Entry 1 fills avatars 3 and 4 with placeholders B1 and A2, and a team 2 win
                    // here uses the jj4_red connector.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam3Avatar, ApiConfig.apiBaseUrl + list.get(1).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam4Avatar, ApiConfig.apiBaseUrl + list.get(1).team2_image);
                    if (list.get(1).team1_shortname != null) {
                        eightTeam3Name.setText(list.get(1).team1_shortname);
                    } else {
                        eightTeam3Name.setText("B1");
                    }
                    if (list.get(1).team2_shortname != null) {
                        eightTeam4Name.setText(list.get(1).team2_shortname);
                    } else {
                        eightTeam4Name.setText("A2");
                    }
                    eightTeam3Avatar.setTag(list.get(1));
                    eightTeam4Avatar.setTag(list.get(1));
                    if (list.get(1).win_team_type.equals("1")) {
                        eightLineIcon3.setImageResource(R.drawable.jj3_red);
                        eightDotIcon2.setImageResource(R.drawable.dian_red);
                        eightTeam3Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    } else if (list.get(1).win_team_type.equals("2")) {
                        eightLineIcon4.setImageResource(R.drawable.jj4_red);
                        eightDotIcon2.setImageResource(R.drawable.dian_red);
                        eightTeam4Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    }
                    // Entry 2 fills avatars 5 and 6 with placeholders C1 and D2, reusing the jj1
                    // and jj2 connector images of entry 0.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam5Avatar, ApiConfig.apiBaseUrl + list.get(2).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam6Avatar, ApiConfig.apiBaseUrl + list.get(2).team2_image);
                    if (list.get(2).team1_shortname != null) {
                        eightTeam5Name.setText(list.get(2).team1_shortname);
                    } else {
                        eightTeam5Name.setText("C1");
                    }
                    if (list.get(2).team2_shortname != null) {
                        eightTeam6Name.setText(list.get(2).team2_shortname);
                    } else {
                        eightTeam6Name.setText("D2");
                    }
                    eightTeam5Avatar.setTag(list.get(2));
                    eightTeam6Avatar.setTag(list.get(2));
                    if (list.get(2).win_team_type.equals("1")) {
                        eightLineIcon5.setImageResource(R.drawable.jj1_red);
                        eightDotIcon3.setImageResource(R.drawable.dian_red);
                        eightTeam5Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore3.setText(list.get(2).team1_score + ":" + list.get(2).team2_score);
                    } else if (list.get(2).win_team_type.equals("2")) {
                        eightLineIcon6.setImageResource(R.drawable.jj2_red);
                        eightDotIcon3.setImageResource(R.drawable.dian_red);
                        eightTeam6Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore3.setText(list.get(2).team1_score + ":" + list.get(2).team2_score);
                    }
                    // Entry 3 fills avatars 7 and 8 with placeholders D1 and C2, and uses the jj3
                    // and jj4 images like entry 1.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam7Avatar, ApiConfig.apiBaseUrl + list.get(3).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, eightTeam8Avatar, ApiConfig.apiBaseUrl + list.get(3).team2_image);
                    if (list.get(3).team1_shortname != null) {
                        eightTeam7Name.setText(list.get(3).team1_shortname);
                    } else {
                        eightTeam7Name.setText("D1");
                    }
                    if (list.get(3).team2_shortname != null) {
                        eightTeam8Name.setText(list.get(3).team2_shortname);
                    } else {
                        eightTeam8Name.setText("C2");
                    }
                    eightTeam7Avatar.setTag(list.get(3));
                    eightTeam8Avatar.setTag(list.get(3));
                    if (list.get(3).win_team_type.equals("1")) {
                        eightLineIcon7.setImageResource(R.drawable.jj3_red);
                        eightDotIcon4.setImageResource(R.drawable.dian_red);
                        eightTeam7Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore4.setText(list.get(3).team1_score + ":" + list.get(3).team2_score);
                    } else if (list.get(3).win_team_type.equals("2")) {
                        eightLineIcon8.setImageResource(R.drawable.jj4_red);
                        eightDotIcon4.setImageResource(R.drawable.dian_red);
                        eightTeam8Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        eightScore4.setText(list.get(3).team1_score + ":" + list.get(3).team2_score);
                    }
                    // Second-round matches have no avatars. A decided entry 4 colours a jjj1 or
                    // jjj2 connector and eightTrophyDot1, and writes eightScore5.
                    if (list.get(4).win_team_type.equals("1")) {
                        eightLineIcon9.setImageResource(R.drawable.jjj1_red);
                        eightTrophyDot1.setImageResource(R.drawable.dian_red);
                        eightScore5.setText(list.get(4).team1_score + ":" + list.get(4).team2_score);
                    } else if (list.get(4).win_team_type.equals("2")) {
                        eightLineIcon10.setImageResource(R.drawable.jjj2_red);
                        eightTrophyDot1.setImageResource(R.drawable.dian_red);
                        eightScore5.setText(list.get(4).team1_score + ":" + list.get(4).team2_score);
                    }
                    // Entry 5 works like entry 4 but with the jjj3 and jjj4 images,
                    // eightTrophyDot2 and eightScore6.
                    if (list.get(5).win_team_type.equals("1")) {
                        eightLineIcon11.setImageResource(R.drawable.jjj3_red);
                        eightTrophyDot2.setImageResource(R.drawable.dian_red);
                        eightScore6.setText(list.get(5).team1_score + ":" + list.get(5).team2_score);
                    } else if (list.get(5).win_team_type.equals("2")) {
                        eightLineIcon12.setImageResource(R.drawable.jjj4_red);
                        eightTrophyDot2.setImageResource(R.drawable.dian_red);
                        eightScore6.setText(list.get(5).team1_score + ":" + list.get(5).team2_score);
                    }
                    // Entry 6 colours one of the two final lines and turns trophyIcon3 red for
                    // either winner.
                    if (list.get(6).win_team_type.equals("1")) {
                        eightTrophyLineView1.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon3.setImageResource(R.drawable.jb_red);
                    } else if (list.get(6).win_team_type.equals("2")) {
                        eightTrophyLineView2.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon3.setImageResource(R.drawable.jb_red);
                    }
                    // The eight bracket's final score is written whether or not entry 6 has a
                    // winner.
                    eightLastScore.setText(list.get(6).team1_score + " - " + list.get(6).team2_score);
                } else if (knockout.type.equals("16")) {
                    // 16强赛
                    sixtsLayout.setVisibility(View.VISIBLE);
                    // Entries 0 to 7 are the first-round matches, 8 to 11 the second round, 12 and
                    // 13 the third round and 14 the final; only first-round matches have avatars
                    // and names.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam1Avatar, ApiConfig.apiBaseUrl + list.get(0).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam2Avatar, ApiConfig.apiBaseUrl + list.get(0).team2_image);
                    if (list.get(0).team1_shortname != null) {
                        sixtTeam1Name.setText(list.get(0).team1_shortname);
                    } else {
                        sixtTeam1Name.setText("A1");
                    }
                    if (list.get(0).team2_shortname != null) {
                        sixtTeam2Name.setText(list.get(0).team2_shortname);
                    } else {
                        sixtTeam2Name.setText("B2");
                    }
                    sixtTeam1Avatar.setTag(list.get(0));
                    sixtTeam2Avatar.setTag(list.get(0));
                    // Entries 0, 2, 4 and 6 use the jj1 and jj2 connector images, and entries 1,
                    // 3, 5 and 7 use jj3 and jj4. Each decided match also reddens its own dot, one
                    // avatar border and writes its score.
                    if (list.get(0).win_team_type.equals("1")) {
                        sixtLineIcon1.setImageResource(R.drawable.jj1_red);
                        sixtDotIcon1.setImageResource(R.drawable.dian_red);
                        sixtTeam1Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    } else if (list.get(0).win_team_type.equals("2")) {
                        sixtLineIcon2.setImageResource(R.drawable.jj2_red);
                        sixtDotIcon1.setImageResource(R.drawable.dian_red);
                        sixtTeam2Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore1.setText(list.get(0).team1_score + ":" + list.get(0).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam3Avatar, ApiConfig.apiBaseUrl + list.get(1).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam4Avatar, ApiConfig.apiBaseUrl + list.get(1).team2_image);
                    if (list.get(1).team1_shortname != null) {
                        sixtTeam3Name.setText(list.get(1).team1_shortname);
                    } else {
                        sixtTeam3Name.setText("B1");
                    }
                    if (list.get(1).team2_shortname != null) {
                        sixtTeam4Name.setText(list.get(1).team2_shortname);
                    } else {
                        sixtTeam4Name.setText("A2");
                    }
                    sixtTeam3Avatar.setTag(list.get(1));
                    sixtTeam4Avatar.setTag(list.get(1));
                    if (list.get(1).win_team_type.equals("1")) {
                        sixtLineIcon3.setImageResource(R.drawable.jj3_red);
                        sixtDotIcon2.setImageResource(R.drawable.dian_red);
                        sixtTeam3Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    } else if (list.get(1).win_team_type.equals("2")) {
                        sixtLineIcon4.setImageResource(R.drawable.jj4_red);
                        sixtDotIcon2.setImageResource(R.drawable.dian_red);
                        sixtTeam4Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore2.setText(list.get(1).team1_score + ":" + list.get(1).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam5Avatar, ApiConfig.apiBaseUrl + list.get(2).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam6Avatar, ApiConfig.apiBaseUrl + list.get(2).team2_image);
                    if (list.get(2).team1_shortname != null) {
                        sixtTeam5Name.setText(list.get(2).team1_shortname);
                    } else {
                        sixtTeam5Name.setText("C1");
                    }
                    if (list.get(2).team2_shortname != null) {
                        sixtTeam6Name.setText(list.get(2).team2_shortname);
                    } else {
                        sixtTeam6Name.setText("D2");
                    }
                    sixtTeam5Avatar.setTag(list.get(2));
                    sixtTeam6Avatar.setTag(list.get(2));
                    if (list.get(2).win_team_type.equals("1")) {
                        sixtLineIcon5.setImageResource(R.drawable.jj1_red);
                        sixtDotIcon3.setImageResource(R.drawable.dian_red);
                        sixtTeam5Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore3.setText(list.get(2).team1_score + ":" + list.get(2).team2_score);
                    } else if (list.get(2).win_team_type.equals("2")) {
                        sixtLineIcon6.setImageResource(R.drawable.jj2_red);
                        sixtDotIcon3.setImageResource(R.drawable.dian_red);
                        sixtTeam6Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore3.setText(list.get(2).team1_score + ":" + list.get(2).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam7Avatar, ApiConfig.apiBaseUrl + list.get(3).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam8Avatar, ApiConfig.apiBaseUrl + list.get(3).team2_image);
                    if (list.get(3).team1_shortname != null) {
                        sixtTeam7Name.setText(list.get(3).team1_shortname);
                    } else {
                        sixtTeam7Name.setText("D1");
                    }
                    if (list.get(3).team2_shortname != null) {
                        sixtTeam8Name.setText(list.get(3).team2_shortname);
                    } else {
                        sixtTeam8Name.setText("C2");
                    }
                    sixtTeam7Avatar.setTag(list.get(3));
                    sixtTeam8Avatar.setTag(list.get(3));
                    if (list.get(3).win_team_type.equals("1")) {
                        sixtLineIcon7.setImageResource(R.drawable.jj3_red);
                        sixtDotIcon4.setImageResource(R.drawable.dian_red);
                        sixtTeam7Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore4.setText(list.get(3).team1_score + ":" + list.get(3).team2_score);
                    } else if (list.get(3).win_team_type.equals("2")) {
                        sixtLineIcon8.setImageResource(R.drawable.jj4_red);
                        sixtDotIcon4.setImageResource(R.drawable.dian_red);
                        sixtTeam8Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore4.setText(list.get(3).team1_score + ":" + list.get(3).team2_score);
                    }
                    // Entries 4 to 7 fill avatars 9 to 16, with placeholder labels drawn from E to
                    // H.
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam9Avatar, ApiConfig.apiBaseUrl + list.get(4).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam10Avatar, ApiConfig.apiBaseUrl + list.get(4).team2_image);
                    if (list.get(4).team1_shortname != null) {
                        sixtTeam9Name.setText(list.get(4).team1_shortname);
                    } else {
                        sixtTeam9Name.setText("E1");
                    }
                    if (list.get(4).team2_shortname != null) {
                        sixtTeam10Name.setText(list.get(4).team2_shortname);
                    } else {
                        sixtTeam10Name.setText("F2");
                    }
                    sixtTeam9Avatar.setTag(list.get(4));
                    sixtTeam10Avatar.setTag(list.get(4));
                    if (list.get(4).win_team_type.equals("1")) {
                        sixtLineIcon9.setImageResource(R.drawable.jj1_red);
                        sixtDotIcon5.setImageResource(R.drawable.dian_red);
                        sixtTeam9Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore5.setText(list.get(4).team1_score + ":" + list.get(4).team2_score);
                    } else if (list.get(4).win_team_type.equals("2")) {
                        sixtLineIcon10.setImageResource(R.drawable.jj2_red);
                        sixtDotIcon5.setImageResource(R.drawable.dian_red);
                        sixtTeam10Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore5.setText(list.get(4).team1_score + ":" + list.get(4).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam11Avatar, ApiConfig.apiBaseUrl + list.get(5).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam12Avatar, ApiConfig.apiBaseUrl + list.get(5).team2_image);
                    if (list.get(5).team1_shortname != null) {
                        sixtTeam11Name.setText(list.get(5).team1_shortname);
                    } else {
                        sixtTeam11Name.setText("F1");
                    }
                    if (list.get(5).team2_shortname != null) {
                        sixtTeam12Name.setText(list.get(5).team2_shortname);
                    } else {
                        sixtTeam12Name.setText("E2");
                    }
                    sixtTeam11Avatar.setTag(list.get(5));
                    sixtTeam12Avatar.setTag(list.get(5));
                    if (list.get(5).win_team_type.equals("1")) {
                        sixtLineIcon11.setImageResource(R.drawable.jj3_red);
                        sixtDotIcon6.setImageResource(R.drawable.dian_red);
                        sixtTeam11Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore6.setText(list.get(5).team1_score + ":" + list.get(5).team2_score);
                    } else if (list.get(5).win_team_type.equals("2")) {
                        sixtLineIcon12.setImageResource(R.drawable.jj4_red);
                        sixtDotIcon6.setImageResource(R.drawable.dian_red);
                        sixtTeam12Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore6.setText(list.get(5).team1_score + ":" + list.get(5).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam13Avatar, ApiConfig.apiBaseUrl + list.get(6).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam14Avatar, ApiConfig.apiBaseUrl + list.get(6).team2_image);
                    if (list.get(6).team1_shortname != null) {
                        sixtTeam13Name.setText(list.get(6).team1_shortname);
                    } else {
                        sixtTeam13Name.setText("G1");
                    }
                    if (list.get(6).team2_shortname != null) {
                        sixtTeam14Name.setText(list.get(6).team2_shortname);
                    } else {
                        sixtTeam14Name.setText("H2");
                    }
                    sixtTeam13Avatar.setTag(list.get(6));
                    sixtTeam14Avatar.setTag(list.get(6));
                    if (list.get(6).win_team_type.equals("1")) {
                        sixtLineIcon13.setImageResource(R.drawable.jj1_red);
                        sixtDotIcon7.setImageResource(R.drawable.dian_red);
                        sixtTeam13Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore7.setText(list.get(6).team1_score + ":" + list.get(6).team2_score);
                    } else if (list.get(6).win_team_type.equals("2")) {
                        sixtLineIcon14.setImageResource(R.drawable.jj2_red);
                        sixtDotIcon7.setImageResource(R.drawable.dian_red);
                        sixtTeam14Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore7.setText(list.get(6).team1_score + ":" + list.get(6).team2_score);
                    }
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam15Avatar, ApiConfig.apiBaseUrl + list.get(7).team1_image);
                    MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, sixtTeam16Avatar, ApiConfig.apiBaseUrl + list.get(7).team2_image);
                    if (list.get(7).team1_shortname != null) {
                        sixtTeam15Name.setText(list.get(7).team1_shortname);
                    } else {
                        sixtTeam15Name.setText("H1");
                    }
                    if (list.get(7).team2_shortname != null) {
                        sixtTeam16Name.setText(list.get(7).team2_shortname);
                    } else {
                        sixtTeam16Name.setText("G2");
                    }
                    sixtTeam15Avatar.setTag(list.get(7));
                    sixtTeam16Avatar.setTag(list.get(7));
                    if (list.get(7).win_team_type.equals("1")) {
                        sixtLineIcon15.setImageResource(R.drawable.jj3_red);
                        sixtDotIcon8.setImageResource(R.drawable.dian_red);
                        sixtTeam15Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore8.setText(list.get(7).team1_score + ":" + list.get(7).team2_score);
                    } else if (list.get(7).win_team_type.equals("2")) {
                        sixtLineIcon16.setImageResource(R.drawable.jj4_red);
                        sixtDotIcon8.setImageResource(R.drawable.dian_red);
                        sixtTeam16Avatar.setBorderColor(getResources().getColor(R.color.home_red));
                        sixtScore8.setText(list.get(7).team1_score + ":" + list.get(7).team2_score);
                    }
                    // From entry 8 on, matches are drawn only by connector images, dots and
                    // scores. Entries 8 and 10 use jjj1 and jjj2, while entries 9 and 11 use jjj3
                    // and jjj4.
                    if (list.get(8).win_team_type.equals("1")) {
                        sixtLineIcon17.setImageResource(R.drawable.jjj1_red);
                        sixtDotIcon8.setImageResource(R.drawable.dian_red);
                        sixtScore9.setText(list.get(8).team1_score + ":" + list.get(8).team2_score);
                    } else if (list.get(8).win_team_type.equals("2")) {
                        sixtLineIcon18.setImageResource(R.drawable.jjj2_red);
                        sixtDotIcon8.setImageResource(R.drawable.dian_red);
                        sixtScore9.setText(list.get(8).team1_score + ":" + list.get(8).team2_score);
                    }
                    if (list.get(9).win_team_type.equals("1")) {
                        sixtLineIcon19.setImageResource(R.drawable.jjj3_red);
                        sixtDotIcon9.setImageResource(R.drawable.dian_red);
                        sixtScore10.setText(list.get(9).team1_score + ":" + list.get(9).team2_score);
                    } else if (list.get(9).win_team_type.equals("2")) {
                        sixtLineIcon20.setImageResource(R.drawable.jjj4_red);
                        sixtDotIcon9.setImageResource(R.drawable.dian_red);
                        sixtScore10.setText(list.get(9).team1_score + ":" + list.get(9).team2_score);
                    }
                    if (list.get(10).win_team_type.equals("1")) {
                        sixtLineIcon21.setImageResource(R.drawable.jjj1_red);
                        sixtDotIcon10.setImageResource(R.drawable.dian_red);
                        sixtScore11.setText(list.get(10).team1_score + ":" + list.get(10).team2_score);
                    } else if (list.get(10).win_team_type.equals("2")) {
                        sixtLineIcon22.setImageResource(R.drawable.jjj2_red);
                        sixtDotIcon10.setImageResource(R.drawable.dian_red);
                        sixtScore11.setText(list.get(10).team1_score + ":" + list.get(10).team2_score);
                    }
                    if (list.get(11).win_team_type.equals("1")) {
                        sixtLineIcon23.setImageResource(R.drawable.jjj3_red);
                        sixtDotIcon11.setImageResource(R.drawable.dian_red);
                        sixtScore12.setText(list.get(11).team1_score + ":" + list.get(11).team2_score);
                    } else if (list.get(11).win_team_type.equals("2")) {
                        sixtLineIcon24.setImageResource(R.drawable.jjj4_red);
                        sixtDotIcon11.setImageResource(R.drawable.dian_red);
                        sixtScore12.setText(list.get(11).team1_score + ":" + list.get(11).team2_score);
                    }
                    // Entries 12 and 13 use the jjjj images; a decided entry 12 reddens
                    // sixtDotIcon12 and writes sixtScore13.
                    if (list.get(12).win_team_type.equals("1")) {
                        sixtLineIcon25.setImageResource(R.drawable.jjjj1_red);
                        sixtDotIcon12.setImageResource(R.drawable.dian_red);
                        sixtScore13.setText(list.get(12).team1_score + ":" + list.get(12).team2_score);
                    } else if (list.get(12).win_team_type.equals("2")) {
                        sixtLineIcon26.setImageResource(R.drawable.jjjj2_red);
                        sixtDotIcon12.setImageResource(R.drawable.dian_red);
                        sixtScore13.setText(list.get(12).team1_score + ":" + list.get(12).team2_score);
                    }
                    // A decided entry 13 reddens both trophy dots, whichever side wins.
                    if (list.get(13).win_team_type.equals("1")) {
                        sixtLineIcon27.setImageResource(R.drawable.jjjj3_red);
                        sixtTrophyDot1.setImageResource(R.drawable.dian_red);
                        sixtTrophyDot2.setImageResource(R.drawable.dian_red);
                        sixtScore14.setText(list.get(13).team1_score + ":" + list.get(13).team2_score);
                    } else if (list.get(13).win_team_type.equals("2")) {
                        sixtLineIcon28.setImageResource(R.drawable.jjjj4_red);
                        sixtTrophyDot1.setImageResource(R.drawable.dian_red);
                        sixtTrophyDot2.setImageResource(R.drawable.dian_red);
                        sixtScore14.setText(list.get(13).team1_score + ":" + list.get(13).team2_score);
                    }
                    // Entry 14 colours one of the two final lines and turns trophyIcon4 red for
                    // either winner.
                    if (list.get(14).win_team_type.equals("1")) {
                        sixtLineView29.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon4.setImageResource(R.drawable.jb_red);
                    } else if (list.get(14).win_team_type.equals("2")) {
                        sixtLineView30.setBackgroundColor(getResources().getColor(R.color.home_red));
                        trophyIcon4.setImageResource(R.drawable.jb_red);
                    }
                    // The sixteen bracket's final score is written whether or not entry 14 has a
                    // winner.
                    sixtLastScore.setText(list.get(14).team1_score + " - " + list.get(14).team2_score);
                }
                // Reached for every type except 0, including an unrecognised type that filled
                // nothing.
                hideEmptyLayout();
            }
        }
    }

    /**
     * Called only for knockout type 0: hides the label and all four bracket layouts. Nothing in
     * this class makes jjsText visible again, so it stays hidden for the rest of this view's life.
     */
    private void hideAllBrackets() {
        jjsText.setVisibility(View.GONE);
        twoLayout.setVisibility(View.GONE);
        fourLayout.setVisibility(View.GONE);
        eightLayout.setVisibility(View.GONE);
        sixtsLayout.setVisibility(View.GONE);
    }
}

/*
 * Shows and edits a knockout bracket for the race held by ScglActivity, using one of four layouts
 * sized for 2, 4, 8 or 16 entrants. A single field, status, picks the request that loadBracketData
 * sends: 0 queries, 1 creates a bracket of size list_type, 2 removes the team at team_id, round
 * and position, and 3 deletes the bracket. When a reply reaches onApiLoadSuccessResponseAll with
 * status 1, 2 or 3, status is reset to 0 and a fresh query is sent, so the views are redrawn from
 * query replies only. showBracket picks the layout by the reply's type and reads matches from its
 * list by fixed index. Tapping a first-round avatar either opens GetGroupTeamActivity to fill an
 * empty slot or shows a popup to replace or remove the team, and a result code of 2 from that
 * activity queries again.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.GetGroupTeamActivity;
import com.pelranex.dongbao.app.activity.ScglActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class ScglThreeFragment extends MyBaseFragment implements View.OnClickListener {
    /**
     * Selects the request for the next loadBracketData call (0 query, 1 create, 2 remove team, 3
     * delete). Click handlers set it to 1, 2 or 3 just before calling loadBracketData. It goes
     * back to 0 in onRefresh, in onActivityResult, and when a mutation reply reaches
     * onApiLoadSuccessResponseAll.
     */
    private int status = 0;
    /**
     * Bracket size as a string ("0", "2", "4", "8" or "16"). A query reply overwrites it with its
     * type, and each size button sets it before a create. Both the create and the delete request
     * send it as "type", so a delete after a query uses the size the server last reported.
     */
    private String list_type = "0";
    /**
     * Source of uid and token for every request. It is assigned in initData, so loadBracketData
     * must not run before initData.
     */
    private UserPreferences session;
    /**
     * Panel holding the four size buttons. A query whose type is "0" shows it, and each size
     * button hides it again before sending the create request.
     */
    private LinearLayout ll_popup;
    /**
     * The slot last tapped in onClick. The remove request (status 2) and every
     * GetGroupTeamActivity intent read these three fields. The popup listeners also read them at
     * tap time, so they always act on the most recently tapped avatar, not on the one that first
     * built the popup.
     */
    private String team_id;
    private String round;
    private String position;
    /**
     * Replace/remove panel, inflated on the first showPopup and attached to the activity's
     * content. It stays null until then, which is why hide checks for null.
     */
    private View popupView;
    /**
     * Short-name labels for first-round slots, two per match, numbered in the same order as the
     * avatars. Each gets team1_shortname or team2_shortname from its match, or a fixed seed label
     * when that name is null.
     */
    private TextView two_team1_name;
    private TextView two_team2_name;
    private TextView fourTeam1Name;
    private TextView fourTeam2Name;
    private TextView fourTeam3Name;
    private TextView fourTeam4Name;
    private TextView eight_team1_name;
    private TextView eight_team2_name;
    private TextView eight_team3_name;
    private TextView eight_team4_name;
    private TextView eight_team5_name;
    private TextView eight_team6_name;
    private TextView eight_team7_name;
    private TextView eight_team8_name;
    private TextView sixs_team1_name;
    private TextView sixs_team2_name;
    private TextView sixs_team3_name;
    private TextView sixs_team4_name;
    private TextView sixs_team5_name;
    private TextView sixs_team6_name;
    private TextView sixs_team7_name;
    private TextView sixs_team8_name;
    private TextView sixs_team9_name;
    private TextView sixs_team10_name;
    private TextView sixs_team11_name;
    private TextView sixs_team12_name;
    private TextView sixs_team13_name;
    private TextView sixs_team14_name;
    private TextView sixs_team15_name;
    private TextView sixs_team16_name;
    /**
     * Avatars for first-round slots. showBracket stores the match bean on each one as a keyed tag,
     * and onClick reads it back, so both avatars of a match share one bean and only the view id
     * tells the two sides apart.
     */
    private CircleImageView two_team1;
    private CircleImageView two_team2;
    private CircleImageView t1;
    private CircleImageView t2;
    private CircleImageView t3;
    private CircleImageView t4;
    private CircleImageView eight_t1;
    private CircleImageView eight_t2;
    private CircleImageView eight_t3;
    private CircleImageView eight_t4;
    private CircleImageView eight_t5;
    private CircleImageView eight_t6;
    private CircleImageView eight_t7;
    private CircleImageView eight_t8;
    private CircleImageView sixts_t1;
    private CircleImageView sixts_t2;
    private CircleImageView sixts_t3;
    private CircleImageView sixts_t4;
    private CircleImageView sixts_t5;
    private CircleImageView sixts_t6;
    private CircleImageView sixts_t7;
    private CircleImageView sixts_t8;
    private CircleImageView sixts_t9;
    private CircleImageView sixts_t10;
    private CircleImageView sixts_t11;
    private CircleImageView sixts_t12;
    private CircleImageView sixts_t13;
    private CircleImageView sixts_t14;
    private CircleImageView sixts_t15;
    private CircleImageView sixts_t16;
    /**
     * Final score of the 8-team bracket, written as "team1 - team2" whatever the winner value.
     */
    private TextView eight_last_score;
    /**
     * Connector images for the 16-team bracket's later rounds. Each pair swaps to a red drawable
     * on the side named by win_team_type for the match showBracket maps to it.
     */
    private ImageView sixt_l12;
    private ImageView sixt_l13;
    private ImageView sixt_l14;
    private ImageView sixt_l15;
    private ImageView sixt_l16;
    private ImageView sixt_l17;
    private ImageView sixt_l18;
    private ImageView sixt_l19;
    private ImageView sixt_l20;
    private ImageView sixt_l21;
    private ImageView sixt_l22;
    private ImageView sixt_l23;
    private ImageView sixt_l24;
    private ImageView sixt_l25;
    private ImageView sixt_l26;
    private ImageView sixt_l27;
    private ImageView sixt_l28;
    /**
     * Marker images for the 16-team bracket. A marker turns dian_red when the match mapped to it
     * has a winner of "1" or "2".
     */
    private ImageView sixt_d1;
    private ImageView sixt_d2;
    private ImageView sixt_d3;
    private ImageView sixt_d4;
    private ImageView sixt_d5;
    private ImageView sixt_d6;
    private ImageView sixt_d7;
    private ImageView sixt_d8;
    private ImageView sixt_d9;
    /**
     * Marker images and connectors for the 8-team bracket's second round and final. The eight_jb_l
     * views are plain Views whose background colour, not image, is changed.
     */
    private ImageView eight_d4;
    private ImageView eight_jb_d1;
    private ImageView eight_jb_d2;
    private ImageView eight_l9;
    private ImageView eight_l10;
    private ImageView eight_l11;
    private ImageView eight_l12;
    private View eight_jb_l1;
    private View eight_jb_l2;
    /**
     * Match scores for the 8-team bracket, "team1:team2". Indexes 1 to 4 belong to list entries 0
     * to 3 and 5 to 6 to entries 4 to 5. Each is written only when that match has a winner.
     */
    private TextView eight_score1;
    private TextView eight_score2;
    private TextView eight_score3;
    private TextView eight_score4;
    private TextView eight_score5;
    private TextView eight_score6;
    /**
     * First-round connector images for the 16-team bracket, two per match (one per side), so
     * entries 0 to 7 use l1 to l16.
     */
    private ImageView sixt_l1;
    private ImageView sixt_l2;
    private ImageView sixt_l3;
    private ImageView sixt_l4;
    private ImageView sixt_l5;
    private ImageView sixt_l6;
    private ImageView sixt_l7;
    private ImageView sixt_l8;
    private ImageView sixt_l9;
    private ImageView sixt_l10;
    private ImageView sixt_l11;
    private ImageView sixt_d10;
    private ImageView sixt_d11;
    private ImageView sixt_d12;
    /**
     * Markers for the 16-team bracket's entry 13. Unlike other matches, which light one marker
     * whatever side wins, this match lights jb_d1 when side 1 wins and jb_d2 when side 2 wins.
     */
    private ImageView sixt_jb_d1;
    private ImageView sixt_jb_d2;
    private TextView sixt_last_score;
    /**
     * Scores for the 16-team bracket, sixt_scoreN showing list entry N-1, for entries 0 to 13.
     * Entry 14 uses sixt_last_score instead.
     */
    private TextView sixt_score1;
    private TextView sixt_score2;
    private TextView sixt_score3;
    private TextView sixt_score4;
    private TextView sixt_score5;
    private TextView sixt_score6;
    private TextView sixt_score7;
    private TextView sixt_score8;
    private TextView sixt_score9;
    private TextView sixt_score10;
    private TextView sixt_score11;
    private TextView sixt_score12;
    private TextView sixt_score13;
    private TextView sixt_score14;
    /**
     * Final connectors of the 16-team bracket. They are plain Views whose background is set to
     * home_red for the winning side of entry 14.
     */
    private View sixt_l29;
    private View sixt_l30;
    /**
     * Final-score labels for the 2- and 4-team brackets. The 4-team one reads list entry 2.
     */
    private TextView two_last_score;
    private TextView four_last_score;
    /**
     * Scores for the 4-team bracket's two first-round matches (entries 0 and 1). Each is written
     * only when that match has a winner.
     */
    private TextView t_score1;
    private TextView t_score2;
    /**
     * Connector images of the 4-team bracket, two per first-round match: l1/l2 for entry 0 and
     * l3/l4 for entry 1. d1 and d2 are those matches' markers.
     */
    private ImageView l1;
    private ImageView l2;
    private ImageView l3;
    private ImageView l4;
    private ImageView d1;
    private ImageView d2;
    /**
     * Final connectors of the 4-team bracket, recoloured by background for entry 2's winner.
     */
    private View l5;
    private View l6;
    /**
     * Connectors of the 2-team bracket. Only the winning side's line turns red.
     */
    private View line_t1;
    private View line_t2;
    /**
     * One image per bracket size, switched to jb_red when that bracket's last match has a winner:
     * jb1 for 2 teams, jb2 for 4, jb3 for 8, jb4 for 16.
     */
    private ImageView jb1;
    private ImageView jb2;
    private ImageView jb3;
    private ImageView jb4;
    /**
     * Containers for the four bracket sizes. Only the one matching the reply's type is made
     * visible, and hideAllLayout hides them all.
     */
    private RelativeLayout two_rela;
    private RelativeLayout four_rela;
    private RelativeLayout eight_rela;
    private RelativeLayout sixts_rela;
    private ImageView eight_l1;
    private ImageView eight_l2;
    private ImageView eight_l3;
    private ImageView eight_l4;
    private ImageView eight_l5;
    private ImageView eight_l6;
    private ImageView eight_l7;
    private ImageView eight_l8;
    private ImageView eight_d1;
    private ImageView eight_d2;
    private ImageView eight_d3;
    /**
     * Label whose tap asks for confirmation and then sends the delete request (status 3).
     */
    private TextView fenzu;
    /**
     * Chosen in initData from the race's entry type. It changes the popup button labels and is
     * passed to GetGroupTeamActivity as "is_gr".
     */
    private Boolean is_gr = false;


    /**
     * Layout inflated by MyBaseFragment into rootView. Every view id looked up in initView must
     * exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scgl_three;
    }


    /**
     * Caches the session and derives is_gr from the race held statically by ScglActivity. Entry
     * type "1" gives false, "2" gives true, and any other value keeps the field's initial false.
     */
    @Override
    protected void initData() {
        super.initData();
        session = UserPreferences.INSTANCE;
        // getEntry_type() is called with equals, so the race must have a non-null entry type here.
        if (ScglActivity.getRace().getEntry_type().equals("1")){
            is_gr = false;
        }else if ((ScglActivity.getRace().getEntry_type().equals("2"))){
            is_gr = true;
        }
    }


    /**
     * Forces status to 0 first, so a refresh always sends a query even if an earlier mutation's
     * status was never reset.
     */
    @Override
    public void onRefresh() {
        status = 0;
        loadBracketData();

    }


    /**
     * Unlike onRefresh, this uses status as it stands. It is 0 except between a click that sets 1,
     * 2 or 3 and that request's reply.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadBracketData();
    }

    /**
     * Builds the shared parameters, sends the request chosen by status, and wires one callback
     * that either draws a query reply or chains a follow-up query after a mutation. The same
     * method serves all four operations, so setting status before calling it is what picks the
     * endpoint.
     */
    protected void loadBracketData() {
        // A new callback is made per call. It reads status when the reply arrives, not when the
        // request was sent.
        NormalCallbackImp apiLoadCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showBracket((InfoBean)response);
            }

            // Errors are ignored here, so the views and status stay as they were.
            @Override
            public void onApiLoadError(String error) {
            }

            // Hands the subscription to MyBaseFragment through addDisposable, which ties the
            // request to the fragment.
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // After a create, remove or delete reply, sets status back to 0 and queries again, so
            // the bracket is redrawn from the server's state. Status 0 has no case, so a query
            // reply does not trigger another query and the chain stops after one round trip. For
            // example, a remove goes out with status 2, this runs, status becomes 0, and the next
            // call queries.
            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel nrm) {
                super.onApiLoadSuccessResponseAll(nrm);
                switch (status){
                    case 1:
                        status = 0;
                        loadBracketData();
                        break;
                    case 2:
                        status = 0;
                        loadBracketData();
                        break;
                    case 3:
                        status = 0;
                        loadBracketData();
                        break;
                }
            }
        };
        // uid, token and race_id are sent with every one of the four requests, and the
        // operation-specific keys are added below.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", session.getId());
        params.put("token", session.getToken());
        params.put("race_id", ScglActivity.getRace().getId());
        // 0 查询，1 创建淘汰赛，2 移除队伍，3 删除淘汰赛
        switch (status) {
            case 0:
                ApiOtherFragmentServer.INSTANCE.getRaceKnockoutListUrl(params, apiLoadCallbackImp);
                break;
            case 1:
                // Create sends the chosen size, for example "8" after the eight_team button.
                params.put("type", list_type);
                ApiOtherFragmentServer.INSTANCE.addKnockoutListUrl(params, apiLoadCallbackImp);
                break;
            case 2:
                // Remove sends the slot from the last avatar tap. For example, tapping eight_t4
                // sends that match's team2_id, its round and position "2".
                params.put("team_id", team_id);
                params.put("round", round);
                params.put("position", position);
                ApiOtherFragmentServer.INSTANCE.delRaceKnockoutTeamListUrl(params, apiLoadCallbackImp);
                break;
            case 3:
                // Delete sends the current list_type, which after a query equals the reply's type.
                params.put("type", list_type);
                ApiOtherFragmentServer.INSTANCE.allDelRaceKnockoutUrl(params, apiLoadCallbackImp);
                break;
        }
    }

    /**
     * Draws a query reply. Type "0" means no bracket and shows the size chooser. Types "2", "4",
     * "8" and "16" show the matching layout and fill it from response.list by fixed position. An
     * N-team layout reads entries 0 to N-2: first-round matches come first, then each later round
     * in order, with the last match last (for 8: 0 to 3, 4 to 5, then 6). The list must hold at
     * least that many entries. Only matches with win_team_type "1" or "2" get red highlights, so
     * views not touched keep their previous look.
     */
    private void showBracket(InfoBean response) {
        switch (status){
            case 0:
                // Keeps the server's size so a later delete sends the same type.
                list_type = response.type;
                // A type of "0" hides every bracket layout and leaves only the size chooser
                // visible.
                if (response.type.equals("0")) {
                    hideAllLayout();
                    ll_popup.setVisibility(View.VISIBLE);

                } else {
                    // The list is read only by index, so its order must match the layout positions
                    // described above.
                    List<InfoBean> list = response.list;
                    // Two-team bracket: one match, entry 0, both avatars, names, winner line and
                    // score.
                    if (response.type.equals("2")) {
                        two_rela.setVisibility(View.VISIBLE);
                        // Image URLs are apiBaseUrl followed by the relative path from the match,
                        // with ic_head_normal as the placeholder.
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,two_team1,ApiConfig.apiBaseUrl+list.get(0).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,two_team2,ApiConfig.apiBaseUrl+list.get(0).team2_image);
                        // A null short name falls back to a fixed seed label so the slot is never
                        // blank.
                        if (list.get(0).team1_shortname != null) {
                            two_team1_name.setText(list.get(0).team1_shortname);
                        }else {
                            two_team1_name.setText("A1");
                        }
                        if (list.get(0).team2_shortname != null) {
                            two_team2_name.setText(list.get(0).team2_shortname);
                        }else {
                            two_team2_name.setText("B1");
                        }
                        // "1" marks side 1 as the winner and "2" side 2: the winner's line and
                        // avatar border turn home_red and jb1 turns red. Any other value leaves
                        // the undecided look.
                        if (list.get(0).win_team_type.equals("1")) {
                            line_t1.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb1.setImageResource(R.drawable.jb_red);
                            two_team1.setBorderColor(getResources().getColor(R.color.home_red));
                        }else if (list.get(0).win_team_type.equals("2")) {
                            line_t2.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb1.setImageResource(R.drawable.jb_red);
                            two_team2.setBorderColor(getResources().getColor(R.color.home_red));
                        }
                        // The score is written even without a winner, for example "0 - 0" if both
                        // scores are 0.
                        two_last_score.setText(list.get(0).team1_score + " - " + list.get(0).team2_score);
                        // Both avatars get the same match bean. onClick uses the view id to tell
                        // which side was tapped.
                        two_team1.setTag(R.string.scjj_img,list.get(0));
                        two_team2.setTag(R.string.scjj_img,list.get(0));
                    } else if(response.type.equals("4")){
                        // Four-team bracket: entries 0 and 1 are the first round, each with
                        // avatars and names, and entry 2 is the final, shown only by connectors,
                        // jb2 and the last score.
                        four_rela.setVisibility(View.VISIBLE);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,t1,ApiConfig.apiBaseUrl+list.get(0).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,t2,ApiConfig.apiBaseUrl+list.get(0).team2_image);
                        t1.setTag(R.string.scjj_img,list.get(0));
                        t2.setTag(R.string.scjj_img,list.get(0));
                        // A first-round winner lights its connector and marker and borders its
                        // avatar, and the score text appears only then.
                        if (list.get(0).win_team_type.equals("1")) {
                            l1.setImageResource(R.drawable.jj1_red);
                            d1.setImageResource(R.drawable.dian_red);
                            t1.setBorderColor(getResources().getColor(R.color.home_red));
                            t_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }else if(list.get(0).win_team_type.equals("2")){
                            l2.setImageResource(R.drawable.jj2_red);
                            d1.setImageResource(R.drawable.dian_red);
                            t2.setBorderColor(getResources().getColor(R.color.home_red));
                            t_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }
                        if (list.get(0).team1_shortname != null) {
                            fourTeam1Name.setText(list.get(0).team1_shortname);
                        }else {
                            fourTeam1Name.setText("A1");
                        }
                        if (list.get(0).team2_shortname != null) {
                            fourTeam2Name.setText(list.get(0).team2_shortname);
                        }else {
                            fourTeam2Name.setText("B2");
                        }


                        // Second first-round match, entry 1, which fills the t3/t4 slots.
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,t3,ApiConfig.apiBaseUrl+list.get(1).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,t4,ApiConfig.apiBaseUrl+list.get(1).team2_image);
                        if (list.get(1).team1_shortname != null){
                            fourTeam3Name.setText(list.get(1).team1_shortname);
                        }else {
                            fourTeam3Name.setText("B1");
                        }
                        if (list.get(1).team2_shortname != null){
                            fourTeam4Name.setText(list.get(1).team2_shortname);
                        }else {
                            fourTeam4Name.setText("A2");
                        }
                        t3.setTag(R.string.scjj_img,list.get(1));
                        t4.setTag(R.string.scjj_img,list.get(1));
                        if (list.get(1).win_team_type.equals("1")) {
                            l3.setImageResource(R.drawable.jj3_red);
                            d2.setImageResource(R.drawable.dian_red);
                            t3.setBorderColor(getResources().getColor(R.color.home_red));
                            t_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }else if(list.get(1).win_team_type.equals("2")){
                            l4.setImageResource(R.drawable.jj3_red);
                            d2.setImageResource(R.drawable.dian_red);
                            t4.setBorderColor(getResources().getColor(R.color.home_red));
                            t_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }
                        // Entry 2 is the final. It has no avatars here, so only its winner line
                        // and score change.
                        if (list.get(2).win_team_type.equals("1")) {
                            l5.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb2.setImageResource(R.drawable.jb_red);
                        }else if(list.get(2).win_team_type.equals("2")){
                            l6.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb2.setImageResource(R.drawable.jb_red);
                        }
                        four_last_score.setText(list.get(2).team1_score + " - " + list.get(2).team2_score);

                    } else if (response.type.equals("8")){
                        // Eight-team bracket: entries 0 to 3 are first-round matches with avatars,
                        // 4 and 5 the second round, and 6 the final, so seven entries are read.
                        eight_rela.setVisibility(View.VISIBLE);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t1,ApiConfig.apiBaseUrl+list.get(0).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t2,ApiConfig.apiBaseUrl+list.get(0).team2_image);
                        if (list.get(0).team1_shortname != null) {
                            eight_team1_name.setText(list.get(0).team1_shortname);
                        }else {
                            eight_team1_name.setText("A1");
                        }
                        if (list.get(0).team2_shortname != null) {
                            eight_team2_name.setText(list.get(0).team2_shortname);
                        }else {
                            eight_team2_name.setText("B2");
                        }
                        eight_t1.setTag(R.string.scjj_img,list.get(0));
                        eight_t2.setTag(R.string.scjj_img,list.get(0));
                        if (list.get(0).win_team_type.equals("1")) {
                            eight_l1.setImageResource(R.drawable.jj1_red);
                            eight_d1.setImageResource(R.drawable.dian_red);
                            eight_t1.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }else if(list.get(0).win_team_type.equals("2")){
                            eight_l2.setImageResource(R.drawable.jj2_red);
                            eight_d1.setImageResource(R.drawable.dian_red);
                            eight_t2.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t3,ApiConfig.apiBaseUrl+list.get(1).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t4,ApiConfig.apiBaseUrl+list.get(1).team2_image);
                        if (list.get(1).team1_shortname != null) {
                            eight_team3_name.setText(list.get(1).team1_shortname);
                        }else {
                            eight_team3_name.setText("B1");
                        }
                        if (list.get(1).team2_shortname != null) {
                            eight_team4_name.setText(list.get(1).team2_shortname);
                        }else {
                            eight_team4_name.setText("A2");
                        }
                        eight_t3.setTag(R.string.scjj_img,list.get(1));
                        eight_t4.setTag(R.string.scjj_img,list.get(1));
                        if (list.get(1).win_team_type.equals("1")) {
                            eight_l3.setImageResource(R.drawable.jj3_red);
                            eight_d2.setImageResource(R.drawable.dian_red);
                            eight_t3.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }else if(list.get(1).win_team_type.equals("2")){
                            eight_l4.setImageResource(R.drawable.jj4_red);
                            eight_d2.setImageResource(R.drawable.dian_red);
                            eight_t4.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t5,ApiConfig.apiBaseUrl+list.get(2).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t6,ApiConfig.apiBaseUrl+list.get(2).team2_image);
                        if (list.get(2).team1_shortname != null) {
                            eight_team5_name.setText(list.get(2).team1_shortname);
                        }else {
                            eight_team5_name.setText("C1");
                        }
                        if (list.get(2).team2_shortname != null) {
                            eight_team6_name.setText(list.get(2).team2_shortname);
                        }else {
                            eight_team6_name.setText("D2");
                        }
                        eight_t5.setTag(R.string.scjj_img,list.get(2));
                        eight_t6.setTag(R.string.scjj_img,list.get(2));
                        if (list.get(2).win_team_type.equals("1")) {
                            eight_l5.setImageResource(R.drawable.jj1_red);
                            eight_d3.setImageResource(R.drawable.dian_red);
                            eight_t5.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score3.setText(list.get(2).team1_score +":"+list.get(2).team2_score);
                        }else if(list.get(2).win_team_type.equals("2")){
                            eight_l6.setImageResource(R.drawable.jj2_red);
                            eight_d3.setImageResource(R.drawable.dian_red);
                            eight_t6.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score3.setText(list.get(2).team1_score +":"+list.get(2).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t7,ApiConfig.apiBaseUrl+list.get(3).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,eight_t8,ApiConfig.apiBaseUrl+list.get(3).team2_image);
                        if (list.get(3).team1_shortname != null) {
                            eight_team7_name.setText(list.get(3).team1_shortname);
                        }else {
                            eight_team7_name.setText("D1");
                        }
                        if (list.get(3).team2_shortname != null) {
                            eight_team8_name.setText(list.get(3).team2_shortname);
                        }else {
                            eight_team8_name.setText("C2");
                        }
                        eight_t7.setTag(R.string.scjj_img,list.get(3));
                        eight_t8.setTag(R.string.scjj_img,list.get(3));
                        if (list.get(3).win_team_type.equals("1")) {
                            eight_l7.setImageResource(R.drawable.jj3_red);
                            eight_d4.setImageResource(R.drawable.dian_red);
                            eight_t7.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score4.setText(list.get(3).team1_score +":"+list.get(3).team2_score);
                        }else if(list.get(3).win_team_type.equals("2")){
                            eight_l8.setImageResource(R.drawable.jj4_red);
                            eight_d4.setImageResource(R.drawable.dian_red);
                            eight_t8.setBorderColor(getResources().getColor(R.color.home_red));
                            eight_score4.setText(list.get(3).team1_score +":"+list.get(3).team2_score);
                        }

                        // Second-round matches (entries 4 and 5) have no avatars or names in this
                        // layout. A winner swaps one of the jjj connectors, lights a marker and
                        // shows the score.
                        if (list.get(4).win_team_type.equals("1")) {
                            eight_l9.setImageResource(R.drawable.jjj1_red);
                            eight_jb_d1.setImageResource(R.drawable.dian_red);
                            eight_score5.setText(list.get(4).team1_score +":"+list.get(4).team2_score);
                        }else if(list.get(4).win_team_type.equals("2")){
                            eight_l10.setImageResource(R.drawable.jjj2_red);
                            eight_jb_d1.setImageResource(R.drawable.dian_red);
                            eight_score5.setText(list.get(4).team1_score +":"+list.get(4).team2_score);
                        }

                        if (list.get(5).win_team_type.equals("1")) {
                            eight_l11.setImageResource(R.drawable.jjj3_red);
                            eight_jb_d2.setImageResource(R.drawable.dian_red);
                            eight_score6.setText(list.get(5).team1_score +":"+list.get(5).team2_score);
                        }else if(list.get(5).win_team_type.equals("2")){
                            eight_l12.setImageResource(R.drawable.jjj4_red);
                            eight_jb_d2.setImageResource(R.drawable.dian_red);
                            eight_score6.setText(list.get(5).team1_score +":"+list.get(5).team2_score);
                        }

                        // Entry 6 is the final, recoloured through plain-View backgrounds and jb3.
                        if (list.get(6).win_team_type.equals("1")) {
                            eight_jb_l1.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb3.setImageResource(R.drawable.jb_red);
                        }else if(list.get(6).win_team_type.equals("2")){
                            eight_jb_l2.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb3.setImageResource(R.drawable.jb_red);
                        }
                        // The final score is written unconditionally, like the other brackets'
                        // last scores.
                        eight_last_score.setText(list.get(6).team1_score + " - " + list.get(6).team2_score);

                    } else if (response.type.equals("16")){
                        // Sixteen-team bracket: entries 0 to 7 are first-round matches with
                        // avatars, 8 to 11 the second round, 12 and 13 the third, and 14 the
                        // final, so fifteen entries are read.
                        sixts_rela.setVisibility(View.VISIBLE);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t1,ApiConfig.apiBaseUrl+list.get(0).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t2,ApiConfig.apiBaseUrl+list.get(0).team2_image);
                        if (list.get(0).team1_shortname != null) {
                            sixs_team1_name.setText(list.get(0).team1_shortname);
                        }else {
                            sixs_team1_name.setText("A1");
                        }
                        if (list.get(0).team2_shortname != null) {
                            sixs_team2_name.setText(list.get(0).team2_shortname);
                        }else {
                            sixs_team2_name.setText("B2");
                        }
                        sixts_t1.setTag(R.string.scjj_img,list.get(0));
                        sixts_t2.setTag(R.string.scjj_img,list.get(0));
                        if (list.get(0).win_team_type.equals("1")) {
                            sixt_l1.setImageResource(R.drawable.jj1_red);
                            sixt_d1.setImageResource(R.drawable.dian_red);
                            sixts_t1.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }else if(list.get(0).win_team_type.equals("2")){
                            sixt_l2.setImageResource(R.drawable.jj2_red);
                            sixt_d1.setImageResource(R.drawable.dian_red);
                            sixts_t2.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score1.setText(list.get(0).team1_score +":"+list.get(0).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t3,ApiConfig.apiBaseUrl+list.get(1).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t4,ApiConfig.apiBaseUrl+list.get(1).team2_image);
                        if (list.get(1).team1_shortname != null) {
                            sixs_team3_name.setText(list.get(1).team1_shortname);
                        }else {
                            sixs_team3_name.setText("B1");
                        }
                        if (list.get(1).team2_shortname != null) {
                            sixs_team4_name.setText(list.get(1).team2_shortname);
                        }else {
                            sixs_team4_name.setText("A2");
                        }
                        sixts_t3.setTag(R.string.scjj_img,list.get(1));
                        sixts_t4.setTag(R.string.scjj_img,list.get(1));
                        if (list.get(1).win_team_type.equals("1")) {
                            sixt_l3.setImageResource(R.drawable.jj3_red);
                            sixt_d2.setImageResource(R.drawable.dian_red);
                            sixts_t3.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }else if(list.get(1).win_team_type.equals("2")){
                            sixt_l4.setImageResource(R.drawable.jj4_red);
                            sixt_d2.setImageResource(R.drawable.dian_red);
                            sixts_t4.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score2.setText(list.get(1).team1_score +":"+list.get(1).team2_score);
                        }


                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t5,ApiConfig.apiBaseUrl+list.get(2).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t6,ApiConfig.apiBaseUrl+list.get(2).team2_image);
                        if (list.get(2).team1_shortname != null) {
                            sixs_team5_name.setText(list.get(2).team1_shortname);
                        }else {
                            sixs_team5_name.setText("C1");
                        }
                        if (list.get(2).team2_shortname != null) {
                            sixs_team6_name.setText(list.get(2).team2_shortname);
                        }else {
                            sixs_team6_name.setText("D2");
                        }
                        sixts_t5.setTag(R.string.scjj_img,list.get(2));
                        sixts_t6.setTag(R.string.scjj_img,list.get(2));
                        if (list.get(2).win_team_type.equals("1")) {
                            sixt_l5.setImageResource(R.drawable.jj1_red);
                            sixt_d3.setImageResource(R.drawable.dian_red);
                            sixts_t5.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score3.setText(list.get(2).team1_score +":"+list.get(2).team2_score);
                        }else if(list.get(2).win_team_type.equals("2")){
                            sixt_l6.setImageResource(R.drawable.jj2_red);
                            sixt_d3.setImageResource(R.drawable.dian_red);
                            sixts_t6.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score3.setText(list.get(2).team1_score +":"+list.get(2).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t7,ApiConfig.apiBaseUrl+list.get(3).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t8,ApiConfig.apiBaseUrl+list.get(3).team2_image);
                        if (list.get(3).team1_shortname != null) {
                            sixs_team7_name.setText(list.get(3).team1_shortname);
                        }else {
                            sixs_team7_name.setText("D1");
                        }
                        if (list.get(3).team2_shortname != null) {
                            sixs_team8_name.setText(list.get(3).team2_shortname);
                        }else {
                            sixs_team8_name.setText("C2");
                        }
                        sixts_t7.setTag(R.string.scjj_img,list.get(3));
                        sixts_t8.setTag(R.string.scjj_img,list.get(3));
                        if (list.get(3).win_team_type.equals("1")) {
                            sixt_l7.setImageResource(R.drawable.jj3_red);
                            sixt_d4.setImageResource(R.drawable.dian_red);
                            sixts_t7.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score4.setText(list.get(3).team1_score +":"+list.get(3).team2_score);
                        }else if(list.get(3).win_team_type.equals("2")){
                            sixt_l8.setImageResource(R.drawable.jj4_red);
                            sixt_d4.setImageResource(R.drawable.dian_red);
                            sixts_t8.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score4.setText(list.get(3).team1_score +":"+list.get(3).team2_score);
                        }

                        // Entries 4 to 7 fill the lower half of the first round, slots t9 to t16,
                        // in the same pattern as entries 0 to 3.
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t9,ApiConfig.apiBaseUrl+list.get(4).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t10,ApiConfig.apiBaseUrl+list.get(4).team2_image);
                        if (list.get(4).team1_shortname != null) {
                            sixs_team9_name.setText(list.get(4).team1_shortname);
                        }else {
                            sixs_team9_name.setText("E1");
                        }
                        if (list.get(4).team2_shortname != null) {
                            sixs_team10_name.setText(list.get(4).team2_shortname);
                        }else {
                            sixs_team10_name.setText("F2");
                        }
                        sixts_t9.setTag(R.string.scjj_img,list.get(4));
                        sixts_t10.setTag(R.string.scjj_img,list.get(4));
                        if (list.get(4).win_team_type.equals("1")) {
                            sixt_l9.setImageResource(R.drawable.jj1_red);
                            sixt_d5.setImageResource(R.drawable.dian_red);
                            sixts_t9.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score5.setText(list.get(4).team1_score +":"+list.get(4).team2_score);
                        }else if(list.get(4).win_team_type.equals("2")){
                            sixt_l10.setImageResource(R.drawable.jj2_red);
                            sixt_d5.setImageResource(R.drawable.dian_red);
                            sixts_t10.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score5.setText(list.get(4).team1_score +":"+list.get(4).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t11,ApiConfig.apiBaseUrl+list.get(5).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t12,ApiConfig.apiBaseUrl+list.get(5).team2_image);
                        if (list.get(5).team1_shortname != null) {
                            sixs_team11_name.setText(list.get(5).team1_shortname);
                        }else {
                            sixs_team11_name.setText("F1");
                        }
                        if (list.get(5).team2_shortname != null) {
                            sixs_team12_name.setText(list.get(5).team2_shortname);
                        }else {
                            sixs_team12_name.setText("E2");
                        }
                        sixts_t11.setTag(R.string.scjj_img,list.get(5));
                        sixts_t12.setTag(R.string.scjj_img,list.get(5));
                        if (list.get(5).win_team_type.equals("1")) {
                            sixt_l11.setImageResource(R.drawable.jj3_red);
                            sixt_d6.setImageResource(R.drawable.dian_red);
                            sixts_t11.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score6.setText(list.get(5).team1_score +":"+list.get(5).team2_score);
                        }else if(list.get(5).win_team_type.equals("2")){
                            sixt_l12.setImageResource(R.drawable.jj4_red);
                            sixt_d6.setImageResource(R.drawable.dian_red);
                            sixts_t12.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score6.setText(list.get(5).team1_score +":"+list.get(5).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t13,ApiConfig.apiBaseUrl+list.get(6).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t14,ApiConfig.apiBaseUrl+list.get(6).team2_image);
                        if (list.get(6).team1_shortname != null) {
                            sixs_team13_name.setText(list.get(6).team1_shortname);
                        }else {
                            sixs_team13_name.setText("G1");
                        }
                        if (list.get(6).team2_shortname != null) {
                            sixs_team14_name.setText(list.get(6).team2_shortname);
                        }else {
                            sixs_team14_name.setText("H2");
                        }
                        sixts_t13.setTag(R.string.scjj_img,list.get(6));
                        sixts_t14.setTag(R.string.scjj_img,list.get(6));
                        if (list.get(6).win_team_type.equals("1")) {
                            sixt_l13.setImageResource(R.drawable.jj1_red);
                            sixt_d7.setImageResource(R.drawable.dian_red);
                            sixts_t13.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score7.setText(list.get(6).team1_score +":"+list.get(6).team2_score);
                        }else if(list.get(6).win_team_type.equals("2")){
                            sixt_l14.setImageResource(R.drawable.jj2_red);
                            sixt_d7.setImageResource(R.drawable.dian_red);
                            sixts_t14.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score7.setText(list.get(6).team1_score +":"+list.get(6).team2_score);
                        }

                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t15,ApiConfig.apiBaseUrl+list.get(7).team1_image);
                        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,sixts_t16,ApiConfig.apiBaseUrl+list.get(7).team2_image);
                        if (list.get(7).team1_shortname != null) {
                            sixs_team15_name.setText(list.get(7).team1_shortname);
                        }else {
                            sixs_team15_name.setText("H1");
                        }
                        if (list.get(7).team2_shortname != null) {
                            sixs_team16_name.setText(list.get(7).team2_shortname);
                        }else {
                            sixs_team16_name.setText("G2");
                        }
                        sixts_t15.setTag(R.string.scjj_img,list.get(7));
                        sixts_t16.setTag(R.string.scjj_img,list.get(7));
                        if (list.get(7).win_team_type.equals("1")) {
                            sixt_l15.setImageResource(R.drawable.jj3_red);
                            sixt_d8.setImageResource(R.drawable.dian_red);
                            sixts_t15.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score8.setText(list.get(7).team1_score +":"+list.get(7).team2_score);
                        }else if(list.get(7).win_team_type.equals("2")){
                            sixt_l16.setImageResource(R.drawable.jj4_red);
                            sixt_d8.setImageResource(R.drawable.dian_red);
                            sixts_t16.setBorderColor(getResources().getColor(R.color.home_red));
                            sixt_score8.setText(list.get(7).team1_score +":"+list.get(7).team2_score);
                        }


                        // Second round, entries 8 to 11. Each uses a jjj connector pair, a marker
                        // and one score label, with no avatars.
                        if (list.get(8).win_team_type.equals("1")) {
                            sixt_l17.setImageResource(R.drawable.jjj1_red);
                            sixt_d8.setImageResource(R.drawable.dian_red);
                            sixt_score9.setText(list.get(8).team1_score +":"+list.get(8).team2_score);
                        }else if(list.get(8).win_team_type.equals("2")){
                            sixt_l18.setImageResource(R.drawable.jjj2_red);
                            sixt_d8.setImageResource(R.drawable.dian_red);
                            sixt_score9.setText(list.get(8).team1_score +":"+list.get(8).team2_score);
                        }

                        if (list.get(9).win_team_type.equals("1")) {
                            sixt_l19.setImageResource(R.drawable.jjj3_red);
                            sixt_d9.setImageResource(R.drawable.dian_red);
                            sixt_score10.setText(list.get(9).team1_score +":"+list.get(9).team2_score);
                        }else if(list.get(9).win_team_type.equals("2")){
                            sixt_l20.setImageResource(R.drawable.jjj4_red);
                            sixt_d9.setImageResource(R.drawable.dian_red);
                            sixt_score10.setText(list.get(9).team1_score +":"+list.get(9).team2_score);
                        }

                        if (list.get(10).win_team_type.equals("1")) {
                            sixt_l21.setImageResource(R.drawable.jjj1_red);
                            sixt_d10.setImageResource(R.drawable.dian_red);
                            sixt_score11.setText(list.get(10).team1_score +":"+list.get(10).team2_score);
                        }else if(list.get(10).win_team_type.equals("2")){
                            sixt_l22.setImageResource(R.drawable.jjj2_red);
                            sixt_d10.setImageResource(R.drawable.dian_red);
                            sixt_score11.setText(list.get(10).team1_score +":"+list.get(10).team2_score);
                        }

                        if (list.get(11).win_team_type.equals("1")) {
                            sixt_l23.setImageResource(R.drawable.jjj3_red);
                            sixt_d11.setImageResource(R.drawable.dian_red);
                            sixt_score12.setText(list.get(11).team1_score +":"+list.get(11).team2_score);
                        }else if(list.get(11).win_team_type.equals("2")){
                            sixt_l24.setImageResource(R.drawable.jjj4_red);
                            sixt_d11.setImageResource(R.drawable.dian_red);
                            sixt_score12.setText(list.get(11).team1_score +":"+list.get(11).team2_score);
                        }


                        // Third round, entries 12 and 13, uses the jjjj connector drawables.
                        if (list.get(12).win_team_type.equals("1")) {
                            sixt_l25.setImageResource(R.drawable.jjjj1_red);
                            sixt_d12.setImageResource(R.drawable.dian_red);
                            sixt_score13.setText(list.get(12).team1_score +":"+list.get(12).team2_score);
                        }else if(list.get(12).win_team_type.equals("2")){
                            sixt_l26.setImageResource(R.drawable.jjjj2_red);
                            sixt_d12.setImageResource(R.drawable.dian_red);
                            sixt_score13.setText(list.get(12).team1_score +":"+list.get(12).team2_score);
                        }

                        if (list.get(13).win_team_type.equals("1")) {
                            sixt_l27.setImageResource(R.drawable.jjjj3_red);
                            sixt_jb_d1.setImageResource(R.drawable.dian_red);
                            sixt_score14.setText(list.get(13).team1_score +":"+list.get(13).team2_score);
                        }else if(list.get(13).win_team_type.equals("2")){
                            sixt_l28.setImageResource(R.drawable.jjjj4_red);
                            sixt_jb_d2.setImageResource(R.drawable.dian_red);
                            sixt_score14.setText(list.get(13).team1_score +":"+list.get(13).team2_score);
                        }

                        // Entry 14 is the final. It recolours the sixt_l29/l30 backgrounds and
                        // jb4, and its score goes to sixt_last_score.
                        if (list.get(14).win_team_type.equals("1")) {
                            sixt_l29.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb4.setImageResource(R.drawable.jb_red);
                        }else if(list.get(14).win_team_type.equals("2")){
                            sixt_l30.setBackgroundColor(getResources().getColor(R.color.home_red));
                            jb4.setImageResource(R.drawable.jb_red);
                        }
                        sixt_last_score.setText(list.get(14).team1_score + " - " + list.get(14).team2_score);
                    }

                }
                // Statuses 1 to 3 have no case, so mutation payloads fall through without touching
                // the views.
                break;
        }

    }

    /**
     * Hides the four bracket layouts but not the size chooser. Callers show the one layout they
     * need afterwards.
     */
    private void hideAllLayout() {
        two_rela.setVisibility(View.GONE);
        four_rela.setVisibility(View.GONE);
        eight_rela.setVisibility(View.GONE);
        sixts_rela.setVisibility(View.GONE);

    }


    /**
     * Handles taps on any first-round avatar. It works out the tapped side from the view id,
     * records the slot in team_id, round and position, then either opens the team picker for an
     * empty slot or shows the popup for a filled one.
     */
    @Override
    public void onClick(View v) {
        // The tag is the match set in showBracket. An avatar that has not been drawn yet has no
        // tag, so the tap is ignored. Reading the team id below needs a tag to be
        // present.
        InfoBean infoBean = (InfoBean) v.getTag(R.string.scjj_img);
        if (infoBean == null) {
            return;
        }
        // The round comes from the match bean, so both sides of a match share it.
        round = infoBean.round;
        // Ids in this group are the side-1 slot of each first-round match in every layout size.
        switch (v.getId()) {
            case R.id.two_t1:
            case R.id.t1:
            case R.id.t3:
            case R.id.eight_t1:
            case R.id.eight_t3:
            case R.id.eight_t5:
            case R.id.eight_t7:
            case R.id.sixt_t1:
            case R.id.sixt_t3:
            case R.id.sixt_t5:
            case R.id.sixt_t7:
            case R.id.sixt_t9:
            case R.id.sixt_t11:
            case R.id.sixt_t13:
            case R.id.sixt_t15:
                // Position "1" marks the side-1 slot, and the remove request and the picker send
                // it together with the team id.
                team_id = infoBean.team1_id;
                position = "1";
                // A null team1_id or "0" counts as an empty slot. Then the picker opens with flag
                // 0 and request code 2; otherwise the popup offers replace or remove. For example,
                // a bean with team1_id "0" opens the picker, and one with "15" shows the popup.
                if (infoBean.team1_id == null || infoBean.team1_id.equals("0")) {
                    startActivityForResult(new Intent(getActivity(), GetGroupTeamActivity.class).putExtra("race_id", ScglActivity.getRace().getId()).putExtra("team_id", team_id).putExtra("round", round).putExtra("position", position).putExtra("is_tt", true).putExtra("flag", 0).putExtra("is_gr",is_gr), 2);
                } else {
                    showPopup();
                }
                break;
            // Ids in this group are the side-2 slot of each first-round match, handled the same
            // way using team2_id and position "2".
            case R.id.two_t2:
            case R.id.t2:
            case R.id.t4:
            case R.id.eight_t2:
            case R.id.eight_t4:
            case R.id.eight_t6:
            case R.id.eight_t8:
            case R.id.sixt_t2:
            case R.id.sixt_t4:
            case R.id.sixt_t6:
            case R.id.sixt_t8:
            case R.id.sixt_t10:
            case R.id.sixt_t12:
            case R.id.sixt_t14:
            case R.id.sixt_t16:
                team_id = infoBean.team2_id;
                position = "2";
                if (infoBean.team2_id == null || infoBean.team2_id.equals("0")) {
                    startActivityForResult(new Intent(getActivity(), GetGroupTeamActivity.class).putExtra("race_id", ScglActivity.getRace().getId()).putExtra("team_id", team_id).putExtra("round", round).putExtra("position", position).putExtra("is_tt", true).putExtra("is_gr",is_gr).putExtra("flag", 0), 2);
                } else {
                    showPopup();
                }
                break;
        }
    }
    /**
     * Shows the replace/remove panel, building it on the first call and toggling its visibility
     * afterwards. Its listeners read team_id, round and position at tap time, so onClick must have
     * set them first.
     */
    private void showPopup() {
        // Hides any visible panel before the lazy build or re-show below.
        hide();
        // The panel is inflated and added to the activity only once. Later calls reuse it, so the
        // is_gr labels and listeners set here are fixed at the first call.
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the width and height come from layoutParams when it is
            // added to the activity.
            popupView = inflater.inflate(R.layout.tts_item, null);

            // 设置对话框的宽度占满父容器
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            View dialog_hide = popupView.findViewById(R.id.hide);
            Button two_team = popupView.findViewById(R.id.two_team);
            Button four_team = popupView.findViewById(R.id.four_team);
            // For is_gr races, both buttons get relabelled. Their actions below stay the same.
            if (is_gr){
                two_team.setText("更换选手");
                four_team.setText("删除选手");
            }
            Button close = popupView.findViewById(R.id.item_popupwindows_cancel);
            // Replace: hides the panel and opens the picker with flag 1 and request code 2, so a
            // result code of 2 reloads the bracket.
            two_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    startActivityForResult(new Intent(getActivity(), GetGroupTeamActivity.class).putExtra("race_id", ScglActivity.getRace().getId()).putExtra("team_id", team_id).putExtra("round", round).putExtra("position", position).putExtra("is_tt", true).putExtra("flag", 1), 2);
                }
            });
            // Remove: hides the panel, sets status 2 and sends the remove request for the recorded
            // slot. The reply then chains a fresh query.
            four_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    status = 2;
                    loadBracketData();
                }
            });
            // Tapping the area outside the buttons hides the panel through hidePopup.
            dialog_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupView != null) {
                        popupView.setVisibility(View.GONE);
                    }
                }
            });
            // Adds the panel on top of the activity's content, not inside this fragment's view, so
            // it is shown and hidden on its own.
            getActivity().addContentView(popupView, layoutParams);
        } else {
            // The panel already exists, so it is only made visible again.
            popupView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Null-safe, since the panel does not exist until showPopup first runs.
     */
    private void hide() {
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry that hides the panel, also used by the panel's outer area.
     */
    public void hidePopup() {
        hide();
    }

    /**
     * Binds every view and sets up all click listeners. showBracket and the click handlers use
     * these fields, so this must run before any reply is drawn.
     */
    @Override
    protected void initView() {
        super.initView();
        two_last_score = rootView.findViewById(R.id.two_last_score);
        four_last_score = rootView.findViewById(R.id.four_last_score);
        eight_last_score = rootView.findViewById(R.id.eight_last_score);
        sixt_last_score = rootView.findViewById(R.id.sixt_last_score);
        // The four size buttons in the chooser panel. Each sets list_type to its size, sets status
        // 1 and sends the create request.
        Button eight_team = (Button) rootView.findViewById(R.id.eight_team);
        Button sixs_team = (Button) rootView.findViewById(R.id.sixs_team);
        Button two_team = (Button) rootView.findViewById(R.id.two_team);
        Button four_team = (Button) rootView.findViewById(R.id.four_team);
        // Shows the 16-team layout at once, before the reply. The chained query then fills it.
        sixs_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.setVisibility(View.GONE);
                hideAllLayout();
                sixts_rela.setVisibility(View.VISIBLE);
                list_type = "16";
                status = 1;
                loadBracketData();

            }
        });


        // Creates an 8-team bracket in the same way as the other size buttons.
        eight_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.setVisibility(View.GONE);
                eight_rela.setVisibility(View.VISIBLE);
                list_type = "8";
                status = 1;
                loadBracketData();
            }
        });
        two_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.setVisibility(View.GONE);
                hideAllLayout();
                two_rela.setVisibility(View.VISIBLE);
                list_type = "2";
                status = 1;
                loadBracketData();
            }
        });
        four_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_popup.setVisibility(View.GONE);
                hideAllLayout();
                four_rela.setVisibility(View.VISIBLE);
                list_type = "4";
                status = 1;
                loadBracketData();
            }
        });
        // The size chooser panel, shown by showBracket when the server reports type "0".
        ll_popup = (LinearLayout) rootView.findViewById(R.id.ll_popup);
        // 16-team connectors and markers, looked up by id. The l29 and l30 views are kept as plain
        // Views because only their background is changed.
        sixt_l1 = (ImageView) rootView.findViewById(R.id.sixt_l1);//第一轮
        sixt_l2 = (ImageView) rootView.findViewById(R.id.sixt_l2);
        sixt_l3 = (ImageView) rootView.findViewById(R.id.sixt_l3);
        sixt_l4 = (ImageView) rootView.findViewById(R.id.sixt_l4);
        sixt_l5 = (ImageView) rootView.findViewById(R.id.sixt_l5);
        sixt_l6 = (ImageView) rootView.findViewById(R.id.sixt_l6);
        sixt_l7 = (ImageView) rootView.findViewById(R.id.sixt_l7);
        sixt_l8 = (ImageView) rootView.findViewById(R.id.sixt_l8);
        sixt_l9 = (ImageView) rootView.findViewById(R.id.sixt_l9);
        sixt_l10 = (ImageView) rootView.findViewById(R.id.sixt_l10);
        sixt_l11 = (ImageView) rootView.findViewById(R.id.sixt_l11);
        sixt_l12 = (ImageView) rootView.findViewById(R.id.sixt_l12);
        sixt_l13 = (ImageView) rootView.findViewById(R.id.sixt_l13);
        sixt_l14 = (ImageView) rootView.findViewById(R.id.sixt_l14);
        sixt_l15 = (ImageView) rootView.findViewById(R.id.sixt_l15);
        sixt_l16 = (ImageView) rootView.findViewById(R.id.sixt_l16);
        sixt_l17 = (ImageView) rootView.findViewById(R.id.sixt_l17);//第二轮
        sixt_l18 = (ImageView) rootView.findViewById(R.id.sixt_l18);
        sixt_l19 = (ImageView) rootView.findViewById(R.id.sixt_l19);
        sixt_l20 = (ImageView) rootView.findViewById(R.id.sixt_l20);
        sixt_l21 = (ImageView) rootView.findViewById(R.id.sixt_l21);
        sixt_l22 = (ImageView) rootView.findViewById(R.id.sixt_l22);
        sixt_l23 = (ImageView) rootView.findViewById(R.id.sixt_l23);
        sixt_l24 = (ImageView) rootView.findViewById(R.id.sixt_l24);
        sixt_l25 = (ImageView) rootView.findViewById(R.id.sixt_l25);
        sixt_l26 = (ImageView) rootView.findViewById(R.id.sixt_l26);
        sixt_l27 = (ImageView) rootView.findViewById(R.id.sixt_l27);
        sixt_l28 = (ImageView) rootView.findViewById(R.id.sixt_l28);
        sixt_l29 = rootView.findViewById(R.id.sixt_l29);
        sixt_l30 = rootView.findViewById(R.id.sixt_l30);
        sixt_d1 = (ImageView) rootView.findViewById(R.id.sixt_d1);
        sixt_d2 = (ImageView) rootView.findViewById(R.id.sixt_d2);
        sixt_d3 = (ImageView) rootView.findViewById(R.id.sixt_d3);
        sixt_d4 = (ImageView) rootView.findViewById(R.id.sixt_d4);
        sixt_d5 = (ImageView) rootView.findViewById(R.id.sixt_d5);
        sixt_d6 = (ImageView) rootView.findViewById(R.id.sixt_d6);
        sixt_d7 = (ImageView) rootView.findViewById(R.id.sixt_d7);
        sixt_d8 = (ImageView) rootView.findViewById(R.id.sixt_d8);
        sixt_d9 = (ImageView) rootView.findViewById(R.id.sixt_d9);
        sixt_d10 = (ImageView) rootView.findViewById(R.id.sixt_d10);
        sixt_d11 = (ImageView) rootView.findViewById(R.id.sixt_d11);
        sixt_d12 = (ImageView) rootView.findViewById(R.id.sixt_d12);
        sixt_jb_d1 = (ImageView) rootView.findViewById(R.id.sixt_jb_d1);
        sixt_jb_d2 = (ImageView) rootView.findViewById(R.id.sixt_jb_d2);

        sixt_score1 = (TextView) rootView.findViewById(R.id.sixt_score1);//第一轮
        sixt_score2 = (TextView) rootView.findViewById(R.id.sixt_score2);
        sixt_score3 = (TextView) rootView.findViewById(R.id.sixt_score3);
        sixt_score4 = (TextView) rootView.findViewById(R.id.sixt_score4);
        sixt_score5 = (TextView) rootView.findViewById(R.id.sixt_score5);
        sixt_score6 = (TextView) rootView.findViewById(R.id.sixt_score6);
        sixt_score7 = (TextView) rootView.findViewById(R.id.sixt_score7);
        sixt_score8 = (TextView) rootView.findViewById(R.id.sixt_score8);
        sixt_score9 = (TextView) rootView.findViewById(R.id.sixt_score9);//第二轮
        sixt_score10 = (TextView) rootView.findViewById(R.id.sixt_score10);
        sixt_score11 = (TextView) rootView.findViewById(R.id.sixt_score11);
        sixt_score12 = (TextView) rootView.findViewById(R.id.sixt_score12);
        sixt_score13 = (TextView) rootView.findViewById(R.id.sixt_score13);
        sixt_score14 = (TextView) rootView.findViewById(R.id.sixt_score14);
        // 8-team scores, connectors and markers, followed below by the 4- and 2-team views.
        eight_score1 = (TextView) rootView.findViewById(R.id.eight_score1);
        eight_score2 = (TextView) rootView.findViewById(R.id.eight_score2);
        eight_score3 = (TextView) rootView.findViewById(R.id.eight_score3);
        eight_score4 = (TextView) rootView.findViewById(R.id.eight_score4);
        eight_score5 = (TextView) rootView.findViewById(R.id.eight_score5);
        eight_score6 = (TextView) rootView.findViewById(R.id.eight_score6);
        eight_l1 = (ImageView) rootView.findViewById(R.id.eight_l1);//第一轮
        eight_l2 = (ImageView) rootView.findViewById(R.id.eight_l2);
        eight_l3 = (ImageView) rootView.findViewById(R.id.eight_l3);
        eight_l4 = (ImageView) rootView.findViewById(R.id.eight_l4);
        eight_l5 = (ImageView) rootView.findViewById(R.id.eight_l5);
        eight_l6 = (ImageView) rootView.findViewById(R.id.eight_l6);
        eight_l7 = (ImageView) rootView.findViewById(R.id.eight_l7);
        eight_l8 = (ImageView) rootView.findViewById(R.id.eight_l8);
        eight_l9 = (ImageView) rootView.findViewById(R.id.eight_l9);//第二轮
        eight_l10 = (ImageView) rootView.findViewById(R.id.eight_l10);
        eight_l11 = (ImageView) rootView.findViewById(R.id.eight_l11);
        eight_l12 = (ImageView) rootView.findViewById(R.id.eight_l12);
        eight_d1 = (ImageView) rootView.findViewById(R.id.eight_d1);//第一轮
        eight_d2 = (ImageView) rootView.findViewById(R.id.eight_d2);
        eight_d3 = (ImageView) rootView.findViewById(R.id.eight_d3);
        eight_d4 = (ImageView) rootView.findViewById(R.id.eight_d4);
        eight_jb_d1 = (ImageView) rootView.findViewById(R.id.eight_jb_d1);//第二轮
        eight_jb_d2 = (ImageView) rootView.findViewById(R.id.eight_jb_d2);
        eight_jb_l1 = rootView.findViewById(R.id.eight_jb_l1);
        eight_jb_l2 = rootView.findViewById(R.id.eight_jb_l2);
        t_score1 = (TextView) rootView.findViewById(R.id.t_score1);
        t_score2 = (TextView) rootView.findViewById(R.id.t_score2);
        l1 = (ImageView) rootView.findViewById(R.id.l1);
        l2 = (ImageView) rootView.findViewById(R.id.l2);
        l3 = (ImageView) rootView.findViewById(R.id.l3);
        l4 = (ImageView) rootView.findViewById(R.id.l4);
        d1 = (ImageView) rootView.findViewById(R.id.d1);
        d2 = (ImageView) rootView.findViewById(R.id.d2);
        l5 = rootView.findViewById(R.id.l5);
        l6 = rootView.findViewById(R.id.l6);
        line_t1 = rootView.findViewById(R.id.line_t1);
        line_t2 = rootView.findViewById(R.id.line_t2);

        jb1 = (ImageView) rootView.findViewById(R.id.jb1);
        jb2 = (ImageView) rootView.findViewById(R.id.jb2);
        jb3 = (ImageView) rootView.findViewById(R.id.jb3);
        jb4 = (ImageView) rootView.findViewById(R.id.jb4);
        // The four layout containers toggled by hideAllLayout, showBracket and the size buttons.
        two_rela = (RelativeLayout) rootView.findViewById(R.id.two_rela);
        four_rela = (RelativeLayout) rootView.findViewById(R.id.four_rela);
        eight_rela = (RelativeLayout) rootView.findViewById(R.id.eight_rela);
        sixts_rela = (RelativeLayout) rootView.findViewById(R.id.sixts_rela);
        fenzu = (TextView) rootView.findViewById(R.id.fenzu);
        // Deleting the bracket needs a confirmation. Only the positive button sets status 3 and
        // sends the delete, and cancelling just closes the dialog.
        fenzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(getActivity());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Status is set inside the positive handler, so an unconfirmed dialog
                        // leaves it unchanged.
                        status = 3;
                        loadBracketData();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("确定删除淘汰赛？");
                ConfirmDialog2 dialog = builder.create();
                dialog.show();

            }
        });

        // Avatar lookups. The ids must match the case labels in onClick, for example sixts_t1 is
        // bound to R.id.sixt_t1.
        two_team1 = (CircleImageView) rootView.findViewById(R.id.two_t1);
        two_team2 = (CircleImageView) rootView.findViewById(R.id.two_t2);
        t1 = (CircleImageView) rootView.findViewById(R.id.t1);
        t2 = (CircleImageView) rootView.findViewById(R.id.t2);
        t3 = (CircleImageView) rootView.findViewById(R.id.t3);
        t4 = (CircleImageView) rootView.findViewById(R.id.t4);
        eight_t1 = (CircleImageView) rootView.findViewById(R.id.eight_t1);
        eight_t2 = (CircleImageView) rootView.findViewById(R.id.eight_t2);
        eight_t3 = (CircleImageView) rootView.findViewById(R.id.eight_t3);
        eight_t4 = (CircleImageView) rootView.findViewById(R.id.eight_t4);
        eight_t5 = (CircleImageView) rootView.findViewById(R.id.eight_t5);
        eight_t6 = (CircleImageView) rootView.findViewById(R.id.eight_t6);
        eight_t7 = (CircleImageView) rootView.findViewById(R.id.eight_t7);
        eight_t8 = (CircleImageView) rootView.findViewById(R.id.eight_t8);
        sixts_t1 = (CircleImageView) rootView.findViewById(R.id.sixt_t1);
        sixts_t2 = (CircleImageView) rootView.findViewById(R.id.sixt_t2);
        sixts_t3 = (CircleImageView) rootView.findViewById(R.id.sixt_t3);
        sixts_t4 = (CircleImageView) rootView.findViewById(R.id.sixt_t4);
        sixts_t5 = (CircleImageView) rootView.findViewById(R.id.sixt_t5);
        sixts_t6 = (CircleImageView) rootView.findViewById(R.id.sixt_t6);
        sixts_t7 = (CircleImageView) rootView.findViewById(R.id.sixt_t7);
        sixts_t8 = (CircleImageView) rootView.findViewById(R.id.sixt_t8);
        sixts_t9 = (CircleImageView) rootView.findViewById(R.id.sixt_t9);
        sixts_t10 = (CircleImageView) rootView.findViewById(R.id.sixt_t10);
        sixts_t11 = (CircleImageView) rootView.findViewById(R.id.sixt_t11);
        sixts_t12 = (CircleImageView) rootView.findViewById(R.id.sixt_t12);
        sixts_t13 = (CircleImageView) rootView.findViewById(R.id.sixt_t13);
        sixts_t14 = (CircleImageView) rootView.findViewById(R.id.sixt_t14);
        sixts_t15 = (CircleImageView) rootView.findViewById(R.id.sixt_t15);
        sixts_t16 = (CircleImageView) rootView.findViewById(R.id.sixt_t16);
        two_team1_name = (TextView) rootView.findViewById(R.id.two_t1_name);
        two_team2_name = (TextView) rootView.findViewById(R.id.two_t2_name);
        fourTeam1Name = (TextView) rootView.findViewById(R.id.t1_name);
        fourTeam2Name = (TextView) rootView.findViewById(R.id.t2_name);
        fourTeam3Name = (TextView) rootView.findViewById(R.id.t3_name);
        fourTeam4Name = (TextView) rootView.findViewById(R.id.t4_name);
        eight_team1_name = (TextView) rootView.findViewById(R.id.eight_t1_name);
        eight_team2_name = (TextView) rootView.findViewById(R.id.eight_t2_name);
        eight_team3_name = (TextView) rootView.findViewById(R.id.eight_t3_name);
        eight_team4_name = (TextView) rootView.findViewById(R.id.eight_t4_name);
        eight_team5_name = (TextView) rootView.findViewById(R.id.eight_t5_name);
        eight_team6_name = (TextView) rootView.findViewById(R.id.eight_t6_name);
        eight_team7_name = (TextView) rootView.findViewById(R.id.eight_t7_name);
        eight_team8_name = (TextView) rootView.findViewById(R.id.eight_t8_name);
        sixs_team1_name = (TextView) rootView.findViewById(R.id.sixt_t1_name);
        sixs_team2_name = (TextView) rootView.findViewById(R.id.sixt_t2_name);
        sixs_team3_name = (TextView) rootView.findViewById(R.id.sixt_t3_name);
        sixs_team4_name = (TextView) rootView.findViewById(R.id.sixt_t4_name);
        sixs_team5_name = (TextView) rootView.findViewById(R.id.sixt_t5_name);
        sixs_team6_name = (TextView) rootView.findViewById(R.id.sixt_t6_name);
        sixs_team7_name = (TextView) rootView.findViewById(R.id.sixt_t7_name);
        sixs_team8_name = (TextView) rootView.findViewById(R.id.sixt_t8_name);
        sixs_team9_name = (TextView) rootView.findViewById(R.id.sixt_t9_name);
        sixs_team10_name = (TextView) rootView.findViewById(R.id.sixt_t10_name);
        sixs_team11_name = (TextView) rootView.findViewById(R.id.sixt_t11_name);
        sixs_team12_name = (TextView) rootView.findViewById(R.id.sixt_t12_name);
        sixs_team13_name = (TextView) rootView.findViewById(R.id.sixt_t13_name);
        sixs_team14_name = (TextView) rootView.findViewById(R.id.sixt_t14_name);
        sixs_team15_name = (TextView) rootView.findViewById(R.id.sixt_t15_name);
        sixs_team16_name = (TextView) rootView.findViewById(R.id.sixt_t16_name);

        // All 30 avatars share this fragment as listener. Taps before showBracket has tagged them
        // are ignored in onClick.
        two_team1.setOnClickListener(this);
        two_team2.setOnClickListener(this);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        eight_t1.setOnClickListener(this);
        eight_t2.setOnClickListener(this);
        eight_t3.setOnClickListener(this);
        eight_t4.setOnClickListener(this);
        eight_t5.setOnClickListener(this);
        eight_t6.setOnClickListener(this);
        eight_t7.setOnClickListener(this);
        eight_t8.setOnClickListener(this);
        sixts_t1.setOnClickListener(this);
        sixts_t2.setOnClickListener(this);
        sixts_t3.setOnClickListener(this);
        sixts_t4.setOnClickListener(this);
        sixts_t5.setOnClickListener(this);
        sixts_t6.setOnClickListener(this);
        sixts_t7.setOnClickListener(this);
        sixts_t8.setOnClickListener(this);
        sixts_t9.setOnClickListener(this);
        sixts_t10.setOnClickListener(this);
        sixts_t11.setOnClickListener(this);
        sixts_t12.setOnClickListener(this);
        sixts_t13.setOnClickListener(this);
        sixts_t14.setOnClickListener(this);
        sixts_t15.setOnClickListener(this);
        sixts_t16.setOnClickListener(this);

    }


    /**
     * Reloads the bracket after GetGroupTeamActivity. The switch checks only resultCode, so any
     * activity returning 2 causes a fresh query whatever the request code. Other result codes
     * leave the bracket as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 2:
                // Status is forced to 0 so the reload is a query and not a repeat of the last
                // mutation.
                status = 0;
                loadBracketData();

                break;
        }
        // The base handler still runs for every result, after the reload has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

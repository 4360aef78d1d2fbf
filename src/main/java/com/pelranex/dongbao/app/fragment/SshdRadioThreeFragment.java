/*
 * Shows a match-guessing panel for one schedule and lets the user vote home win, draw or away win.
 * The schedule id comes from SshdItemActivity.getInfo(), and the user's token and id come from
 * UserPreferences. loadData uses the shared field requestMode to pick its request. Mode 0 fetches
 * the user's card, the vote percentages and the user's earlier pick. Mode 1 submits guessChoice,
 * which onClick sets before the confirm popup appears. After a successful vote, mode goes back to
 * 0 and loadData runs again, so the panel redraws with the locked-in choice.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.app.activity.SshdJcxqActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 赛事竞猜
 */

public class SshdRadioThreeFragment extends MyBaseFragment implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    /**
     * Built on the first showGuessPopup call and reused afterwards; the button listeners
     * null-check it before dismissing.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private Button cancelButton; //取消
    private Button okButton; //确定
    private TextView popupTagView;
    private TextView dbyeView;
    private TextView dbyeXhView;

    /**
     * Assigned in initData from the shared UserPreferences instance; reloadIfLoggedIn and loadData
     * dereference it, so initData must have run first.
     */
    private UserPreferences userManager;

    private CircleImageView avatarView;
    private TextView titleView;
    private TextView addressView;
    private TextView guessNumView;
    private TextView guessAllNumView;
    private TextView guessEndTimeView;

    private ImageView memberStatusView;
    private TextView team1PctView;
    private TextView team2PctView;
    private TextView drawPctView;
    private TextView team1PctTagView;
    private TextView team2PctTagView;
    private TextView drawPctTagView;

    /**
     * Despite the names, initView binds this to linare_pct1 (home win, choice "1"), team2Layout to
     * linare_draw (draw, "2") and team1Layout to linare_pct2 (away win, "3").
     */
    private LinearLayout team1LayoutView;
    private LinearLayout team2Layout;
    private LinearLayout team1Layout;

    private RelativeLayout relaLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.sshd_fragment_radio_three;
    }

    @Override
    protected void initData() {
        super.initData();

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userManager = UserPreferences.instance;
    }

    @Override
    protected void initView() {
        super.initView();

        // Every view bindInfo writes to is looked up here, so initView must run before a mode-0
        // response is bound.
        guessAllNumView    = rootView.findViewById(R.id.guess_all_num);
        guessEndTimeView   = rootView.findViewById(R.id.guess_end_time);
        memberStatusView   = rootView.findViewById(R.id.guess_member_status);
        team1PctView       = rootView.findViewById(R.id.guess_team1_pct);
        team2PctView       = rootView.findViewById(R.id.guess_team2_pct);
        drawPctView        = rootView.findViewById(R.id.guess_draw_pct);
        team1PctTagView    = rootView.findViewById(R.id.guess_team1_pct_tag);
        team2PctTagView    = rootView.findViewById(R.id.guess_team2_pct_tag);
        drawPctTagView     = rootView.findViewById(R.id.guess_draw_pct_tag);
        team1LayoutView    = rootView.findViewById(R.id.linare_pct1);
        team2Layout        = rootView.findViewById(R.id.linare_draw);
        team1Layout        = rootView.findViewById(R.id.linare_pct2);
        guessNumView       = rootView.findViewById(R.id.text_rignt);
        addressView        = rootView.findViewById(R.id.address);
        titleView          = rootView.findViewById(R.id.title);
        avatarView         = rootView.findViewById(R.id.avator);
        relaLayout         = rootView.findViewById(R.id.rela_sshd_three);

        // The three choice panels and the header row all route to this fragment's onClick, which
        // tells them apart by view id.
        team1LayoutView.setOnClickListener(this);
        team1Layout.setOnClickListener(this);
        team2Layout.setOnClickListener(this);
        relaLayout.setOnClickListener(this);
    }

    /**
     * Shows the confirm sheet for a choice whose code onClick has already stored in guessChoice;
     * mode is only the label text shown in the sheet.
     */
    private void showGuessPopup(View v1,String mode) {
        // The sheet and its child views are inflated once; later calls reuse them and only change
        // the label.
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = mLayoutInflater.inflate(R.layout.poppup_sshd_jc, null);
            cancelButton = popupView.findViewById(R.id.but_cancel);
            okButton = popupView.findViewById(R.id.but_ok);
            popupTagView = popupView.findViewById(R.id.text_tag);
            dbyeView = popupView.findViewById(R.id.dbye);
            dbyeXhView = popupView.findViewById(R.id.dbye_xh);

            // MATCH_PARENT in both directions makes the sheet cover the whole window rather than
            // just its content.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Focusable plus outside-touchable lets the system dismiss the sheet on back or on an
        // outside tap, without using either button.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v1, Gravity.BOTTOM, 0, 0);

        // Cancel only dismisses, so requestMode and guessChoice keep their values until the next
        // pick or load.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });

        // Order matters: requestMode must be 1 before loadData runs, because loadData picks the
        // submit endpoint from it and sends the guessChoice set by the earlier click.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                    requestMode = 1;
                    loadData();
                }
            }
        });

        popupTagView.setText(mode);
    }

    /**
     * Choice codes sent as guess_choice: "1" home win, "2" draw, "3" away win; bindInfo reads the
     * same codes back from guess_member_status.
     */
    private String guessChoice  = "0";
    /**
     * Shared switch read by loadData and by both callbacks; every path that submits a vote resets
     * it to 0 before reloading.
     */
    private int requestMode     = 0;    //0.首页数据  1.投票

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_sshd_three:
                // The header row opens the detail screen and does not touch the guessing state.
                startActivity(new Intent(getActivity(), SshdJcxqActivity.class));
                break;
            // Each branch stores the choice code first, so the confirm button later submits that
            // code; the popup is anchored to the header row at the bottom.
            case R.id.linare_pct1:
                guessChoice= "1";
                showGuessPopup(this.relaLayout,"主队获胜");
                break;
            case R.id.linare_draw:
                guessChoice= "2";
                showGuessPopup(this.relaLayout,"平局");
                break;
            case R.id.linare_pct2:
                guessChoice= "3";
                showGuessPopup(this.relaLayout,"客队获胜");
                break;
        }
    }

    // 未登录则跳转登录，否则刷新数据
    public void reloadIfLoggedIn() {
        // getId() is compared with equals(""), so an empty id opens the login screen. A null id
        // would throw here.
        if (userManager.getId().equals("")) {
            // An empty id means no logged-in user, so no request is sent.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Forced to 0 so this reload always fetches panel data and never resubmits a vote left
            // pending in mode 1.
            requestMode = 0;
            loadData();
        }
    }

    /**
     * 加载竞猜数据或提交竞猜
     */
    @Override
    protected void loadData() {
        super.loadData();

        // Handles the vote-submit response; it acts only while requestMode is 1.
        NormalCallbackImp guessCallback       = new NormalCallbackImp<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registers the subscription with the fragment so the base class can dispose of
                // it.
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                ToastUtils.show(getActivity(), "竞猜失败：" + errorMsg);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseModelAll) {
                super.onApiLoadSuccessResponseAll(responseModelAll);

                if (requestMode == 1) {
                    // Success is judged by the response's info text matching the success phrase;
                    // any other text shows the failure toast with msg.
                    if ("竞猜成功".equals(responseModelAll.getData().getInfo())) {
                        ToastUtils.show(getActivity(), "竞猜成功");
                        // Reset before reloading; otherwise loadData would take the submit branch
                        // again and post the same vote in a loop.
                        requestMode = 0;
                        loadData();
                    } else {
                        ToastUtils.show(getActivity(), "竞猜失败：" + responseModelAll.getData().getMsg());
                    }
                }
            }
        };

        // Handles the panel-data response; onApiLoadSuccess hands the parsed InfoBean to bindInfo.
        NormalCallbackImp infoCallback        = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onApiLoadSuccess(InfoBean result) {
                bindInfo(result);
            }

            public void bindInfo(InfoBean result) {
                // Binding happens only in mode 0, so a data response that arrives after mode has
                // switched to 1 is ignored.
                if (requestMode == 0) {
                    // user_data is dereferenced without a check; each of its fields is applied
                    // only when non-null, so missing fields keep their previous text.
                    MemberBean memberBean = result.user_data;

                    if (null != memberBean.getAvator()) {
                        // The avatar value is appended to ApiConfig.apiBaseUrl, so it is expected
                        // as a path on that server.
                        MyApplication.getInstance().loadImage(avatarView, ApiConfig.apiBaseUrl + memberBean.getAvator());
                    }

                    if (null != memberBean.getNickname()) {
                        titleView.setText(memberBean.getNickname());
                    }

                    if (null != memberBean.getAddress()) {
                        addressView.setText(memberBean.getAddress());
                    }

                    if (null != memberBean.getGuess_num()) {
                        guessNumView.setText(memberBean.getGuess_num());
                    }

                    if (null != result.guess_end_time) {
                        // guess_end_time arrives as a numeric string and is parsed with
                        // Integer.parseInt; a non-numeric or out-of-int-range value throws
                        // NumberFormatException.
                        guessEndTimeView.setText(String.format(getString(R.string.qjcbsjg), DateUtils2.formatTimestampToMinute(Integer.parseInt(result.guess_end_time))));
                    }

                    if (null != result.guess_all_num) {
                        guessAllNumView.setText(result.guess_all_num);
                    }

                    if (null != result.guess_team1_pct) {
                        // Percentages are shown as sent with a percent sign appended, e.g. "45"
                        // shows as "45%".
                        team1PctView.setText(result.guess_team1_pct + "%");
                    }

                    if (null != result.guess_draw_pct) {
                        drawPctView.setText(result.guess_draw_pct + "%");
                    }

                    if (null != result.guess_team2_pct) {
                        team2PctView.setText(result.guess_team2_pct + "%");
                    }

                    // Each multiple is concatenated with an empty string so the value becomes text
                    // for the format string, whatever its type.
                    team1PctTagView.setText(String.format(getString(R.string.guess_team1_multiple_tag), "" + result.guess_team1_multiple));
                    drawPctTagView.setText(String.format(getString(R.string.guess_draw_multiple_tag), "" + result.guess_draw_multiple));
                    team2PctTagView.setText(String.format(getString(R.string.guess_team2_multiple_tag), "" + result.guess_team2_multiple));

                    // Status null or "0" means no vote yet, so all three panels stay tappable;
                    // "1", "2" and "3" highlight the matching panel and lock all three. Any other
                    // value leaves clickability and colours as they were.
                    if (result.guess_member_status == null || result.guess_member_status.equals("0")) {
                        team1LayoutView.setClickable(true);
                        team1Layout.setClickable(true);
                        team2Layout.setClickable(true);
                    } else {
                        // Home win picked: linare_pct1 gets the selected background and white
                        // text, and the other two panels are reset to the normal background and
                        // colour.
                        if (result.guess_member_status.equals("1")) {
                            memberStatusView.setVisibility(View.VISIBLE);
                            team1LayoutView.setBackgroundResource(R.drawable.zbhd_jc_bg_selected);

                            team1PctView.setTextColor(Color.WHITE);
                            team1PctTagView.setTextColor(Color.WHITE);

                            team2PctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team1Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);
                            team2PctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            drawPctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team2Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);
                            drawPctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            team1LayoutView.setClickable(false);
                            team1Layout.setClickable(false);
                            team2Layout.setClickable(false);

                        } else if (result.guess_member_status.equals("2")) {
                            memberStatusView.setVisibility(View.VISIBLE);
                            team1LayoutView.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);

                            team1PctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team1PctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            team2PctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team1Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);
                            team2PctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            drawPctView.setTextColor(Color.WHITE);
                            team2Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_selected);
                            drawPctTagView.setTextColor(Color.WHITE);

                            team1LayoutView.setClickable(false);
                            team1Layout.setClickable(false);
                            team2Layout.setClickable(false);

                        } else if (result.guess_member_status.equals("3")) {
                            memberStatusView.setVisibility(View.VISIBLE);
                            team1LayoutView.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);

                            team1PctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team1PctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            team2PctView.setTextColor(Color.WHITE);
                            team1Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_selected);
                            team2PctTagView.setTextColor(Color.WHITE);

                            drawPctView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
                            team2Layout.setBackgroundResource(R.drawable.zbhd_jc_bg_normal);
                            drawPctTagView.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));

                            team1LayoutView.setClickable(false);
                            team1Layout.setClickable(false);
                            team2Layout.setClickable(false);
                        }
                    }
                }
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                ToastUtils.show(getActivity(), "竞猜失败：" + errorMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseModelAll) {
                super.onApiLoadSuccessResponseAll(responseModelAll);

                // This callback is only passed in mode 0, so this branch runs only if requestMode
                // has become 1 by the time the response arrives; it then toasts and reloads in
                // mode 0.
                if (requestMode == 1) {
                    ToastUtils.show(getActivity(), "竞猜成功");
                    requestMode = 0;
                    loadData();
                }
            }
        };

        // 请求数据
        HashMap<String, String> params = new HashMap<>();
        // The schedule comes from SshdItemActivity's static getter; a null result throws at the
        // schedule_id line below.
        InfoBean outerBean             = (InfoBean) SshdItemActivity.getInfo();

        // Both modes send the same token, uid and schedule_id; only mode 1 adds guess_choice.
        params.put("token", userManager.getToken());
        params.put("uid", userManager.getId());
        params.put("schedule_id", outerBean.id);
        if (requestMode == 0) {
            ApiOtherFragmentServer.INSTANCE.getGuessIndexUrl(params, infoCallback);
        } else if (requestMode == 1) {
            // TextUtils.isEmpty treats null and "" alike; with no id the login screen opens and
            // requestMode stays 1.
            if (TextUtils.isEmpty(userManager.getId())) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                params.put("guess_choice", guessChoice);
                ApiOtherFragmentServer.INSTANCE.guessMemberUrl(params, guessCallback);
            }
        }
    }
}

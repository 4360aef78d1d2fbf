/*
 * Signs a team up for the race passed in the intent. It shows the bond, the fee and their sum, and
 * lets the user pick a team and then its members through two child screens, whose results come
 * back to onActivityResult under request codes 10 and 11. The chosen team id is stored on raceBean
 * itself and the chosen members in ids. Picking a team empties ids, so members have to be chosen
 * after the team. After the form passes validation the application is posted; a reply with payment
 * data goes to PayHelper, and both a completed payment and a message-only reply end in a dialog
 * that either opens the insurance page or finishes with a "refresh" result.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.NewRaceEntryBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.PayHelper;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.ActionSheetDialog;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 比赛报名
 */

public class NewRaceEntryActivity extends MyBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //比赛信息
    private MRaceBean raceBean;

    private InputMethodManager inputMethodManager;
    private CircleImageView teamHead;
    private ImageView jia;
    private TextView name, type, num, team_now, team_num, link_name, link_phone, bzj, csj, allpay, qrbm;
    private LinearLayout choose_team_layout, pay_layout;

    private CheckBox dbqb, alipay;

    //选中的战队成员
    private ArrayList<MemberBean> ids = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_entry;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "赛事报名";
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        // initView reads this bean without a null check, so the activity cannot start without the
        // ARG_RACE_BEAN extra.
        raceBean = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
    }

    @Override
    protected void initView() {
        super.initView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initHeader();

        teamHead = findViewById(R.id.team_head);



        name = findViewById(R.id.name);
        type = findViewById(R.id.type);
        num = findViewById(R.id.num);
        team_now = findViewById(R.id.team_now);

        team_num = findViewById(R.id.team_num);

        link_name = findViewById(R.id.link_name);

        link_phone = findViewById(R.id.link_phone);

        bzj = findViewById(R.id.bzj);
        csj = findViewById(R.id.csj);
        allpay = findViewById(R.id.allpay);
        qrbm = findViewById(R.id.qrbm);
        qrbm.setOnClickListener(this);
        choose_team_layout = findViewById(R.id.choose_team_layout);
        choose_team_layout.setOnClickListener(this);
        pay_layout = findViewById(R.id.pay_layout);
        dbqb = findViewById(R.id.dbqb);
        alipay = findViewById(R.id.alipay);
        jia = findViewById(R.id.jia);
        jia.setOnClickListener(this);

        dbqb.setOnCheckedChangeListener(this);
        alipay.setOnCheckedChangeListener(this);

        bzj.setText(raceBean.getBond());
        csj.setText(raceBean.getFee());
        // Bond and fee arrive as strings and both must parse as integers, or parseInt throws
        // NumberFormatException; for example bond "50" and fee "30" show ￥80.
        int pay = Integer.parseInt(raceBean.getBond()) + Integer.parseInt(raceBean.getFee());
        allpay.setText("￥" + pay);
        if (pay > 0) {
            pay_layout.setVisibility(View.VISIBLE);
            // Checking alipay fires onCheckedChanged, which unchecks dbqb. When the total is 0 the
            // section is hidden and this code checks neither box, so pay_type is normally sent as
            // "0".
            alipay.setChecked(true);
        } else {
            pay_layout.setVisibility(View.GONE);
        }

        // team_num shows the race's per-team figure, while team_now shows how many members are
        // currently chosen.
        team_num.setText(raceBean.getPer_num());

        // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        inputMethodManager.hideSoftInputFromWindow(link_name.getApplicationWindowToken(), 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrbm:
                if (validateForm()) {
                    submitRaceApply();
                }
                break;
            case R.id.choose_team_layout:
                ActivityNavigator.startTeamChoose(TeamChooseActivity.TYPE_CHOOSE_ENTRY_RACE, "", raceBean.getId(), "", this);
                break;
            case R.id.jia:
                // A team id of 0 means no team is chosen yet. The member picker gets the current
                // ids and raceBean, which carries the chosen team id.
                if (raceBean.is_apply_team_id() == 0) {
                    ToastUtils.showToast(this, "请先选择战队");
                } else {
                    ActivityNavigator.startTeamMemberChoose(1, ids, raceBean, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The server reply takes one of three paths: a NewRaceEntryBean leads to payment, a success
     * that carries only a message goes straight to the follow-up dialog, and an error only shows a
     * toast.
     */
    private void submitRaceApply() {
        NormalCallbackImp normalCallback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object response) {
                onRaceEntrySuccess((NewRaceEntryBean) response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewRaceEntryActivity.this.addDisposable(d);
            }

            public void onRaceEntrySuccess(final NewRaceEntryBean data) {
                super.onApiLoadSuccess(data);

                //发起支付
                PayHelper helper = new PayHelper(NewRaceEntryActivity.this);
                // The payment is started with the sign data from the reply's pay_data; the dialog
                // is shown only after PayHelper reports success.
                helper.pay(data.getPay_data().getSign_data(), new PayHelper.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtil.show("支付完成");
                        // On confirm, opens InsuranceWebActivity with the race id and the team id
                        // as a string, then finishes. On cancel, finishes with result code 0
                        // (RESULT_CANCELED) and the action "refresh".
                        ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(NewRaceEntryActivity.this);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(NewRaceEntryActivity.this, InsuranceWebActivity.class);
                                i.putExtra("bind_race", true);
                                i.putExtra("title", "保险购买");

                                i.putExtra("race_id", raceBean.getId());
                                i.putExtra("team_id", raceBean.is_apply_team_id() + "");
                                startActivity(i);
                                finish();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("refresh");
                                setResult(0, intent);
                                finish();
                            }
                        });
                        builder.create().show();
                    }

                    @Override
                    public void onPayFailure(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }


            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);
                ToastUtil.show(msg);

                // Offers the same two choices as the dialog after payment, but this path is
                // reached without any payment step.
                ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(NewRaceEntryActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(NewRaceEntryActivity.this, InsuranceWebActivity.class);
                        i.putExtra("bind_race", true);
                        i.putExtra("title", "保险购买");

                        i.putExtra("race_id", raceBean.getId());
                        i.putExtra("team_id", raceBean.is_apply_team_id() + "");
                        startActivity(i);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent();
                        i.setAction("refresh");
                        setResult(0, i);
                        finish();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                ToastUtil.show(msg);
            }
        };

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("telphone", link_phone.getText() + "");
        param.put("id", raceBean.getId());
        // Each member id is followed by a comma, so ids 5 and 9 give "5,9," and member_num "2".
        String s = "";
        for (int i = 0; i < ids.size(); i++) {
            s += ids.get(i).getId() + ",";
        }
        param.put("admin_name", link_name.getText() + "");
        // pay_status is always "0". pay_type is "1" when dbqb is checked, "2" when alipay is
        // checked, and "0" when neither is.
        param.put("pay_status", "0");
        param.put("member_num", ids.size() + "");
        param.put("team_member", s);
        param.put("tid", raceBean.is_apply_team_id() + "");
        param.put("pay_type", dbqb.isChecked() ? "1" : (alipay.isChecked() ? "2" : "0"));
        ApiRaceServer.INSTANCE.newAddRaceApplyTeamUrl(param, normalCallback);
    }

    /**
     * Checks run in order and only the first failure shows its toast: team, then members, then
     * contact name, then phone. The phone is checked only for emptiness.
     */
    private boolean validateForm() {
        inputMethodManager.hideSoftInputFromWindow(link_name.getApplicationWindowToken(), 2);
        boolean isOk = false;

        if (raceBean.is_apply_team_id() == 0) {
            ToastUtil.show("战队未选");
        } else if (ids == null || ids.size() == 0) {
            ToastUtil.show("参赛队员未选");
        } else if (TextUtils.isEmpty(link_name.getText())) {
            ToastUtil.show("联系人未填");
        } else if (TextUtils.isEmpty(link_phone.getText())) {
            ToastUtil.show("联系电话未填");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled, and super is called in every case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of team selection. Picking a new team resets the member count shown to 0
                // and clears the previously chosen ids list.
                case 10:
                    // The head image visibility first follows whatever team is already stored,
                    // before the returned data is read.
                    if (raceBean.is_apply_team_id() == 0) {
                        teamHead.setVisibility(View.INVISIBLE);
                    } else {
                        teamHead.setVisibility(View.VISIBLE);
                    }
                    // The result is used only when its action is "is_get".
                    if (data != null && data.getAction().toString().equals("is_get")) {
                        MTeamBean bean = (MTeamBean) data.getSerializableExtra("ARG_TEAM_BEAN");
                        teamHead.setVisibility(View.VISIBLE);
                        if (bean.getShortname() != null) {
                            name.setText(bean.getShortname());
                        }
                        num.setText(bean.getMember_num() + "人");
                        if (bean.getCate_name() != null) {
                            type.setText(bean.getCate_name());
                        }
                        MyApplication.getInstance().loadImage(teamHead, ApiConfig.apiBaseUrl + bean.getImage());
                        // The team's string id is parsed and stored on raceBean, where
                        // validateForm, the member button and submitRaceApply read it.
                        raceBean.set_apply_team_id(Integer.parseInt
                                (bean.getId()));
                        ids = new ArrayList<>();
                        team_now.setText("0");
                    }
                    break;
                case 11:
                    // The picker's list replaces ids outright rather than being merged, and the
                    // count shown follows its size.
                    if (data != null && data.getAction().toString().equals("getid")) {
                        ArrayList<MemberBean> newids = data.getParcelableArrayListExtra("ids");
                        ids = newids;
                        team_now.setText(ids.size() + "");
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two boxes behave as a pair in which checking one unchecks the other. Tapping the
        // checked box again can leave both unchecked, which sends pay_type "0".
        switch (buttonView.getId()) {
            case R.id.dbqb:
                if (isChecked) {
                    alipay.setChecked(false);
                }
                break;
            case R.id.alipay:
                if (isChecked) {
                    dbqb.setChecked(false);
                }
                break;
        }
    }
}

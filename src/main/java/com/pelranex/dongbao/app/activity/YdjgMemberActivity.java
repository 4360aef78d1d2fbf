/*
 * Manages the members of one institution, whose id arrives as the "id" extra. loadData fetches the
 * admins, the ordinary members and a pending-application count, then binds them to two lists and a
 * badge. Each row action (creator transfer, delete, admin radio, suspension switch) sends one
 * request through ApiInstitutionServer. On success it toasts the server message and calls loadData
 * again, so the screen is redrawn from server state rather than patched locally. The suspension
 * switch is guarded by the loaded, banInProgress and banFailed flags, so change events caused by
 * binding or by reverting the switch are not treated as user actions.
 */
package com.pelranex.dongbao.app.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.AuthorizeMemberAdapter;
import com.pelranex.dongbao.adapter.MemberAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.bean.responseBean.ControlResponse;
import com.pelranex.dongbao.bean.responseBean.TyjgMemberPersonResponse;
import com.pelranex.dongbao.util.DatePickerHelper;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Implements the date callback for the suspension dialog and the member adapter's switch and radio
 * callbacks, so every member-row event ends up in this activity.
 */
public class YdjgMemberActivity extends MyBaseActivity implements DatePickerDialog.OnDateSetListener, MemberAdapter.OnMemberRadioCheckedListener, MemberAdapter.OnMemberCheckedListener {
    /**
     * The three share fields start empty and are read only by getShareContent; with all three
     * empty the share carries just the fixed invitation text and an image built from an empty URL.
     */
    private String shareTitlePrefix = "";
    private String shareContent = "";
    private String shareImageUrl = "";


    private AuthorizeMemberAdapter adminAdapter;
    private MemberAdapter memberAdapter;
    private TextView applyNumView;
    /**
     * Starts true so switch events are ignored until the first member list has been handed to the
     * adapters in loadData's callback; later reloads do not set it back to true.
     */
    private boolean loaded = true;
    /**
     * True from the moment a switch change is accepted until the ban request returns or the
     * suspension dialog closes without confirming; while true, further switch changes are ignored.
     */
    private boolean banInProgress = false;
    /**
     * Set when a ban is cancelled. The next switch change, which is the programmatic
     * revert of the switch, is then swallowed once and the flag is cleared.
     */
    private boolean banFailed = false;
    /**
     * Suspension bounds sent with a ban; onDateSet fills them, they stay null until a date is
     * chosen, and they keep their last values across later dialogs.
     */
    private String suspensionStartTime;
    private String suspensionEndTime;
    private String institutionId;
    private RecyclerView adminRecyclerView;
    private RecyclerView memberRecyclerView;
    /**
     * The start or end field last tapped in the suspension dialog; onDateSet switches on its id to
     * decide which bound the chosen date belongs to.
     */
    private View pickedTimeView;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydjg_member;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "机构会员管理";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Institution id from the launching intent; each request and each screen opened from here
        // passes it on.
        institutionId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        initHeader();
        applyNumView = findViewById(R.id.apply_num);

        adminRecyclerView = findViewById(R.id.institution_member);
        memberRecyclerView = findViewById(R.id.institution_member_setting);

        adminRecyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adminAdapter = new AuthorizeMemberAdapter();
        // Admin rows: the sq child asks for confirmation before transferring the creator role, and
        // the number child opens the search screen for that member. The position captured here is
        // read only when OK is pressed, so the item is looked up after the dialog, not when it
        // opens.
        adminAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.sq:
                        new AlertDialog.Builder(YdjgMemberActivity.this).setTitle("提示").setMessage("你确定移交创建者权限吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeAdmin(((TyjgMemberPersonBean) adapter.getItem(position)).getMid());

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).create().show();
                        break;
                    case R.id.number:
                        Intent intent = new Intent(YdjgMemberActivity.this, HdssSearchActivity.class);
                        intent.putExtra("id", institutionId);
                        intent.putExtra("mid", ((TyjgMemberPersonBean) adapter.getItem(position)).getMid());
                        intent.putExtra("is_ydjg", true);
                        startActivity(intent);
                        break;
                }
            }
        });
        adminAdapter.bindToRecyclerView(adminRecyclerView);

        memberRecyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        memberAdapter = new MemberAdapter();
        // Only the delete child is handled here; the switch and radio in member rows report
        // through the two listeners set below, which route to the two onCheckedChangeed overloads.
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        new AlertDialog.Builder(YdjgMemberActivity.this).setTitle("提示").setMessage("确定删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                removeMember(((TyjgMemberPersonBean) adapter.getItem(position)).getMid());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        break;
                }
            }
        });
        memberAdapter.setCheckListener(this);
        memberAdapter.setRadioListener(this);
        memberAdapter.bindToRecyclerView(memberRecyclerView);
    }

    public void OnYdzdSettingFiveApplyClick (View view) {
        startActivityForResult(new Intent(this, YdzdTeamSettingFiveApplyActivity.class).putExtra("id", institutionId).putExtra("is_apply", true).putExtra("is_ydjg", true), 0);
    }

    public void OnYdzdSettingFiveInviteClick (View view) {
        shareView(view);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the success path is customised; an error runs the base handling alone, so the lists
        // and badge keep whatever was shown before.
        NormalCallbackImp<TyjgMemberPersonResponse> callback = new NormalCallbackImp<TyjgMemberPersonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TyjgMemberPersonResponse data) {
                bindMembers(data);
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);
            }


            // Runs the base success handling first, then redraws. The badge is hidden for an empty
            // or "0" count and otherwise shows the raw string, so "3" appears as 3. Both lists are
            // replaced wholesale, and loaded is cleared last so switch events become live only
            // after the data is set.
            public void bindMembers(TyjgMemberPersonResponse data) {
                super.onApiLoadSuccess(data);
                if (TextUtils.isEmpty(data.getApply_num()) || "0".equals(data.getApply_num())) {
                    applyNumView.setVisibility(View.GONE);
                }else{
                    applyNumView.setText(data.getApply_num());
                    applyNumView.setVisibility(View.VISIBLE);
                }

                adminAdapter.setNewData(data.getAdmin_member());
                memberAdapter.setNewData(data.getNormal_member());
                loaded = false;
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        ApiInstitutionServer.INSTANCE.getInstitutionMember(map, callback);
    }

    /**
     * Deletes one ordinary member by mid; on success it toasts the server's message and reloads
     * both lists, on failure only the base error handling runs.
     */
    private void removeMember(String mid) {
        NormalCallbackImp<NormalResponseModel<ControlResponse>> callback = new NormalCallbackImp<NormalResponseModel<ControlResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> data) {
                super.onApiLoadSuccessResponseAll(data);
                ToastUtil.show(data.getData().getMsg());
                loadData();
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        map.put("mid", mid);

        ApiInstitutionServer.INSTANCE.delInstitutionMember(map, callback);

    }

    /**
     * Grants admin status with the same success path as removeMember, but the member id is sent
     * under the key admin_id rather than mid.
     */
    private void addAdmin(String mid) {
        NormalCallbackImp<NormalResponseModel<ControlResponse>> callback = new NormalCallbackImp<NormalResponseModel<ControlResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> data) {
                super.onApiLoadSuccessResponseAll(data);
                ToastUtil.show(data.getData().getMsg());
                loadData();
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        map.put("admin_id", mid);
        ApiInstitutionServer.INSTANCE.addInstitutionAdmin(map, callback);
    }

    /**
     * Revokes admin status; the request has the same shape as in addAdmin but goes to a different
     * endpoint.
     */
    private void removeAdmin(String mid) {
        NormalCallbackImp<NormalResponseModel<ControlResponse>> callback = new NormalCallbackImp<NormalResponseModel<ControlResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> data) {
                super.onApiLoadSuccessResponseAll(data);
                ToastUtil.show(data.getData().getMsg());
                loadData();
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);

            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        map.put("admin_id", mid);
        ApiInstitutionServer.INSTANCE.delInstitutionAdmin(map, callback);
    }

    /**
     * Transfers the creator role to the given member; in this class it is called only from the
     * confirmation dialog in the admin list.
     */
    private void changeAdmin(String mid) {
        NormalCallbackImp<NormalResponseModel<ControlResponse>> callback = new NormalCallbackImp<NormalResponseModel<ControlResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> data) {
                super.onApiLoadSuccessResponseAll(data);
                ToastUtil.show(data.getData().getMsg());
                loadData();
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);
            }

        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        map.put("admin_id", mid);

        ApiInstitutionServer.INSTANCE.changeInstitutionAdmin(map, callback);
    }

    // Returns the failure flag as it stands when the request is sent; the callback updates it later.
    private boolean banMember(String mid, boolean suspend) {
        // Both outcomes reload the list, so the switch is redrawn from server state. Success also
        // clears banFailed, while an error leaves it as it is.
        NormalCallbackImp<NormalResponseModel<ControlResponse>> callback = new NormalCallbackImp<NormalResponseModel<ControlResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdjgMemberActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> data) {
                super.onApiLoadSuccessResponseAll(data);
                ToastUtil.show(data.getData().getMsg());
                loadData();
                banInProgress = false;
                banFailed = false;
            }

            @Override
            public void onApiLoadError(String error) {
                super.onApiLoadError(error);
                loadData();
                banInProgress = false;
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("institution_id", institutionId);
        map.put("member_id", mid);
        // Lifting a suspension sends "0" for both bounds; suspending sends the current picked
        // bounds, which are still null if no date was ever chosen.
        if (!suspend) {
            map.put("suspension_start_time", "0");
            map.put("suspension_end_time", "0");
        } else {
            map.put("suspension_start_time", suspensionStartTime);
            map.put("suspension_end_time", suspensionEndTime);
        }

        ApiInstitutionServer.INSTANCE.banInstitutionMember(map, callback);
        return banFailed;
    }


    @Override
    public BaseShareParam getShareContent(ShareContent platform, c_2 shareMedia) {
        // The title is shareTitlePrefix followed by the fixed text, so with the default empty
        // prefix it is the fixed text alone.
        BaseShareParam param = new ShareParamImage();
        param.b(shareTitlePrefix + "战队邀请您加入");
        param.a("战队邀请您加入");
        param.c(shareContent);
        ((ShareParamImage) param).a(new ShareImage(shareImageUrl));
        return param;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence month + 1, and the text has no zero padding. The
        // stored bound is derived from the text just displayed, so setText must run before the
        // text is read back. A view with any other id drops the date.
        switch (pickedTimeView.getId()) {
            case R.id.start_time:
                ((TextView) pickedTimeView).setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                suspensionStartTime = com.guuguo.android.lib.b.c_2.b(com.guuguo.android.lib.b.c_2.b(((TextView) pickedTimeView).getText().toString())) + "";
                break;
            case R.id.end_time:
                ((TextView) pickedTimeView).setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                suspensionEndTime = com.guuguo.android.lib.b.c_2.b(com.guuguo.android.lib.b.c_2.b(((TextView) pickedTimeView).getText().toString())) + "";
                break;
        }
    }


    @Override
    public void onCheckedChangeed(final CompoundButton buttonView, final boolean isChecked, final BaseQuickAdapter adapter, final int position) {
        // Skips events that are not user actions: those before the first bind, those while a ban
        // is pending, and the single revert after a cancel. Clearing banFailed on every skip means
        // it swallows at most one event.
        if (loaded || banInProgress || banFailed) {
            banFailed = false;
            return;
        }
        // Claims the switch for this change; banInProgress stays set until the request returns or
        // the dialog closes without confirming.
        loaded = false;
        banInProgress = true;
        if (isChecked) {
            // Turning the switch on asks for a suspension period; the date picker reports back to
            // this activity, which writes into whichever field was tapped last.
            DatePickerHelper.getInstance().setOnDateSetListener(this);
            View vb = getLayoutInflater().inflate(R.layout.ydjg_member_ban_dialog_view, null);
            vb.findViewById(R.id.start_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickedTimeView = v;
                    DatePickerHelper.getInstance().show(YdjgMemberActivity.this);
                }
            });
            vb.findViewById(R.id.end_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickedTimeView = v;
                    DatePickerHelper.getInstance().show(YdjgMemberActivity.this);
                }
            });
            new AlertDialog.Builder(YdjgMemberActivity.this).setView(vb).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The item is looked up at confirm time through the captured position, and the
                    // request carries the current start and end bounds.
                    if (banMember(((TyjgMemberPersonBean) adapter.getItem(position)).getMid(), isChecked)) {
                        buttonView.setChecked(!isChecked);
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // banFailed is set before the switch is reverted, so the guard above swallows
                    // any event the revert triggers. banInProgress is cleared only afterwards, so
                    // that event is blocked by it as well.
                    banFailed = true;
                    buttonView.setChecked(!isChecked);
                    banInProgress = false;
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A back press or a tap outside the dialog follows the same revert path as the
                    // negative button.
                    banFailed = true;
                    buttonView.setChecked(!isChecked);
                    banInProgress = false;
                }
            }).create().show();
        } else {
            // Turning the switch off lifts the suspension at once, with no dialog.
            banMember(((TyjgMemberPersonBean) adapter.getItem(position)).getMid(), isChecked);
        }
    }

    @Override
    public void onCheckedChangeed(RadioGroup group, @IdRes int checkedId, BaseQuickAdapter adapter, int position) {
        // Checking cy sends addAdmin for the row's member and hy sends removeAdmin; any other id
        // does nothing. Each of those requests ends in a reload that rebinds the radio.
        switch (checkedId) {
            case R.id.cy:
                addAdmin(((TyjgMemberPersonBean) adapter.getItem(position)).getMid());
                break;
            case R.id.hy:
                removeAdmin(((TyjgMemberPersonBean) adapter.getItem(position)).getMid());
                break;
        }
    }
}

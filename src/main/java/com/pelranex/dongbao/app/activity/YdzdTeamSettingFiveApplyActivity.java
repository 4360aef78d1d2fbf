/*
 * Lists people for one team screen and lets the user act on each, either approving or rejecting
 * join applications or inviting friends. The is_apply, is_ydjg and is_ydjgteam extras pick one of
 * three loaders, and each fetches a list and inflates one row per entry into applyContainer. A row
 * button keeps an id in its tag, and its click opens showConfirmDialog, which on confirm copies
 * the code and ids into fields that auditApply then reads to choose its endpoint. After a
 * successful audit or invite the container is cleared and loadData runs again, so the rows are
 * rebuilt from the server's reply.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InstitutionApplyTeamBean;
import com.pelranex.dongbao.bean.TeamUserApplyListBean;
import com.pelranex.dongbao.bean.UserFriendListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiManagerServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

//批准成员申请
public class YdzdTeamSettingFiveApplyActivity extends MyBaseActivity {

    //容器
    private LinearLayout applyContainer;
    //队伍id  是机构队伍时拿到的是机构id
    private String teamId;
    //是否是处理申请  否时是邀请
    private Boolean isApply;
    //是否是机构
    private Boolean isInstitution = false;
    //是否为机构下的队伍
    private Boolean isInstitutionTeam = false;
    //布局加载器
    private LayoutInflater inflater;
    //操作类型
    private int actionType = 0;
    //用户是否同意/拒绝入队  1同意 2拒绝
    private String actionCode = "1";
    //申请id
    private String applyId;
    //受邀者信息id
    private String inviteeId = "";
    //机构下队伍id
    private String institutionTeamId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member_entry_apply;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // This holds the team id, or the institution id when is_ydjg is set. It is sent as tid on
        // every request, and also as institution_id in institution mode.
        teamId = getIntent().getStringExtra("id");
        // Without this extra isApply is false, so the screen opens in invite mode.
        isApply = getIntent().getBooleanExtra("is_apply", false);
        isInstitution = getIntent().getBooleanExtra("is_ydjg", false);
        isInstitutionTeam = getIntent().getBooleanExtra("is_ydjgteam", false);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void initView() {
        applyContainer = (LinearLayout) findViewById(R.id.linear_apply_ydzd);
        //判断是申请入队还是邀请好友
        if (!isApply) {
            setTitleText("邀请入队");
        } else {
            if (isInstitution) {
                setTitleText("申请加入");
            } else {
                setTitleText(getResources().getString(R.string.rdsq));
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // 是否是加入申请
        if (isApply) {
            // In institution mode without is_ydjgteam nothing is loaded, and the container stays
            // empty.
            if (isInstitution) {
                // 仅机构下的队伍加载机构申请
                if (isInstitutionTeam) {
                    loadInstitutionApplies();
                }
            } else {
                // 加载普通队伍申请信息
                loadTeamApplies();
            }
        } else {
            // 加载邀请列表
            loadFriendInvites();
        }

    }

    /**
     * 拉取机构加入申请列表
     */
    private void loadInstitutionApplies() {
        //回调
        NormalCallbackImp callback = new NormalCallbackImp<InstitutionApplyTeamBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdzdTeamSettingFiveApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(InstitutionApplyTeamBean info) {
                super.onApiLoadSuccess(info);
                // 拿到数据
                final List<InstitutionApplyTeamBean> list = info.getInfo();
                for (int i = 0; i < list.size(); i++) {
                    // 加载未处理的申请列表
                    View view = inflater.inflate(R.layout.activity_ydzd_setting_five_apply_item, null);
                    LinearLayout applyLayout = (LinearLayout) view.findViewById(R.id.linear_apply);
                    LinearLayout inviteLayout = (LinearLayout) view.findViewById(R.id.linear_invite);
                    // isApply is always true here because loadData calls this loader only in apply
                    // mode, so each row hides its invite part.
                    if (isApply) {
                        inviteLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                    } else {
                        inviteLayout.setVisibility(View.VISIBLE);
                        applyLayout.setVisibility(View.GONE);
                    }
                    CircleImageView headImage = (CircleImageView) view.findViewById(R.id.apply_head);
                    TextView nickView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_nick);
                    TextView areaView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_area);

                    TextView notAgreeView = (TextView) view.findViewById(R.id.apply_not_agree);
                    TextView agreeView = (TextView) view.findViewById(R.id.apply_agree);
                    TextView inviteView = (TextView) view.findViewById(R.id.yq);
                    // This is always true on this path as well; the name, the area and the button
                    // tags are set only inside this check.
                    if (isInstitution) {
                        // A null name or area leaves that text as the layout defines it.
                        if (list.get(i).getName() != null) {
                            nickView.setText(list.get(i).getName());
                        }
                        if (list.get(i).getArea() != null) {
                            areaView.setText(list.get(i).getArea());
                        }
                        // The entry's id becomes the tag, so it later becomes applyId and is sent
                        // as id to the institution audit.
                        agreeView.setTag(list.get(i).getId());
                        notAgreeView.setTag(list.get(i).getId());
                        // 记录机构下队伍id
                        institutionTeamId = list.get(i).getTeam_id();
                    }
                    // 同意入队
                    agreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code "1" approves and "2" rejects. The tag string is passed as the
                            // apply id, and the invitee id is null.
                            showConfirmDialog("确定同意该申请？", "1", 1, v.getTag().toString(), null);
                        }
                    });
                    // 拒绝入队
                    notAgreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定拒绝该申请？", "2", 1, v.getTag().toString(), null);
                        }
                    });
                    // 邀请入队
                    inviteView.setTag(list.get(i).getId());
                    // The invite button is wired even while its part of the row is hidden. Its
                    // click passes a null code and apply id, with the tag as the invitee id.
                    inviteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定邀请该好友？", null, 1, null, v.getTag().toString());
                        }
                    });
                    // The entry's image path is appended to ApiConfig.apiBaseUrl to build the full
                    // address for loadImage.
                    MyApplication.getInstance().loadImage(headImage, ApiConfig.apiBaseUrl + list.get(i).getImage());
                    applyContainer.addView(view);
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Both keys carry teamId, which in institution mode holds the institution id.
        map.put("tid", teamId);
        map.put("institution_id", teamId);
        // 调用接口
        ApiManagerServer.getInstance().getInstitutionApplyTeam(map, callback);
    }

    /**
     * 拉取组队加入申请列表
     */
    private void loadTeamApplies() {
        //回调
        NormalCallbackImp callback = new NormalCallbackImp<TeamUserApplyListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdzdTeamSettingFiveApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TeamUserApplyListBean info) {
                super.onApiLoadSuccess(info);
                // 拿到数据
                final List<TeamUserApplyListBean> list = info.getInfo();
                for (int i = 0; i < list.size(); i++) {
                    // 加载未处理的申请列表
                    View view = inflater.inflate(R.layout.activity_ydzd_setting_five_apply_item, null);
                    LinearLayout applyLayout = (LinearLayout) view.findViewById(R.id.linear_apply);
                    LinearLayout inviteLayout = (LinearLayout) view.findViewById(R.id.linear_invite);
                    // This is the same switch as in the institution loader, and isApply is again
                    // always true, since loadTeamApplies is called only in apply mode.
                    if (isApply) {
                        inviteLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                    } else {
                        inviteLayout.setVisibility(View.VISIBLE);
                        applyLayout.setVisibility(View.GONE);
                    }
                    CircleImageView headImage = (CircleImageView) view.findViewById(R.id.apply_head);
                    TextView nickView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_nick);
                    TextView areaView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_area);

                    TextView notAgreeView = (TextView) view.findViewById(R.id.apply_not_agree);
                    TextView agreeView = (TextView) view.findViewById(R.id.apply_agree);
                    TextView inviteView = (TextView) view.findViewById(R.id.yq);

                    if (list.get(i).getNickname() != null) {
                        nickView.setText(list.get(i).getNickname());
                    }
                    if (list.get(i).getArea() != null) {
                        areaView.setText(list.get(i).getArea());
                    }
                    // The approve and reject tags use getApply_id, while the invite tag uses
                    // getId. Example: approving an entry with apply_id 42 calls
                    // showConfirmDialog(…, "1", 1, "42", null), and after confirm auditApply sends
                    // tid, apply_id=42 and status=1.
                    agreeView.setTag(list.get(i).getApply_id());
                    notAgreeView.setTag(list.get(i).getApply_id());
                    // 同意入队
                    agreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定同意该申请？", "1", 1, v.getTag().toString(), null);
                        }
                    });
                    // 拒绝入队
                    notAgreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定拒绝该申请？", "2", 1, v.getTag().toString(), null);
                        }
                    });
                    // 邀请入队
                    inviteView.setTag(list.get(i).getId());
                    inviteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定邀请该好友？", null, 1, null, v.getTag().toString());
                        }
                    });
                    MyApplication.getInstance().loadImage(headImage,
                            ApiConfig.apiBaseUrl + list.get(i).getAvator());
                    applyContainer.addView(view);
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", teamId);
        // Besides tid, this request carries the current user's id from UserPreferences as id.
        map.put("id", UserPreferences.instance.getUserId());
        // 调用接口
        ApiManagerServer.getInstance().getTeamUserApplyListUrl(map, callback);
    }

    /**
     * 拉取好友邀请列表
     */
    private void loadFriendInvites() {
        //回调
        NormalCallbackImp callback = new NormalCallbackImp<UserFriendListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdzdTeamSettingFiveApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(UserFriendListBean info) {
                super.onApiLoadSuccess(info);
                // 拿到数据
                final List<UserFriendListBean> list = info.getInfo();
                for (int i = 0; i < list.size(); i++) {
                    // 加载好友列表项
                    View view = inflater.inflate(R.layout.activity_ydzd_setting_five_apply_item, null);
                    LinearLayout applyLayout = (LinearLayout) view.findViewById(R.id.linear_apply);
                    LinearLayout inviteLayout = (LinearLayout) view.findViewById(R.id.linear_invite);
                    // isApply is always false on this path, so each row shows its invite part, and
                    // the approve and reject buttons are wired but hidden.
                    if (isApply) {
                        inviteLayout.setVisibility(View.GONE);
                        applyLayout.setVisibility(View.VISIBLE);
                    } else {
                        inviteLayout.setVisibility(View.VISIBLE);
                        applyLayout.setVisibility(View.GONE);
                    }
                    CircleImageView headImage = (CircleImageView) view.findViewById(R.id.apply_head);
                    TextView nickView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_nick);
                    TextView areaView = (TextView) view.findViewById(R.id.ydzd_setting_five_apply_area);

                    TextView notAgreeView = (TextView) view.findViewById(R.id.apply_not_agree);
                    TextView agreeView = (TextView) view.findViewById(R.id.apply_agree);
                    TextView inviteView = (TextView) view.findViewById(R.id.yq);

                    if (list.get(i).getNickname() != null) {
                        nickView.setText(list.get(i).getNickname());
                    }
                    if (list.get(i).getArea() != null) {
                        areaView.setText(list.get(i).getArea());
                    }
                    agreeView.setTag(list.get(i).getId());
                    notAgreeView.setTag(list.get(i).getId());
                    // 同意入队
                    agreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定同意该申请？", "1", 1, v.getTag().toString(), null);
                        }
                    });
                    // 拒绝入队
                    notAgreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定拒绝该申请？", "2", 1, v.getTag().toString(), null);
                        }
                    });
                    // 邀请入队
                    inviteView.setTag(list.get(i).getId());
                    // The friend's id from the tag becomes inviteeId, which auditApply sends as
                    // fid.
                    inviteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定邀请该好友？", null, 1, null, v.getTag().toString());
                        }
                    });
                    MyApplication.getInstance().loadImage(headImage,
                            ApiConfig.apiBaseUrl + list.get(i).getAvator());
                    applyContainer.addView(view);
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Only tid is sent for the friend list.
        map.put("tid", teamId);
        // 调用接口
        ApiManagerServer.getInstance().getUserFriendListUrl(map, callback);
    }

    /**
     * 处理申请/邀请好友，成功后重新加载列表
     */
    private void auditApply() {
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                YdzdTeamSettingFiveApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                ToastUtil.show(msg);
                // The clear must come before loadData because every loader appends; without it,
                // each success would add a second copy of the list.
                applyContainer.removeAllViews();
                loadData();
            }

            @Override
            public void onApiLoadError(String msg) {
                ToastUtil.show(msg);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // tid is sent in every mode. Invite mode is checked first, so it is used even when is_ydjg
        // is also set.
        map.put("tid", teamId);
        if (!isApply) {
            map.put("fid", inviteeId);
            ApiManagerServer.getInstance().inviteFriendUrl(map, callback);
        } else if (isInstitution) {
            map.put("institution_id", teamId);
            map.put("id", applyId);
            map.put("status", actionCode);
            ApiManagerServer.getInstance().auditInstitutionApplyTeam(map, callback);
        } else {
            map.put("apply_id", applyId);
            map.put("status", actionCode);
            ApiManagerServer.getInstance().auditTeamUserApplyUrl(map, callback);
        }
    }

    /**
     * 弹出询问框
     */
    private void showConfirmDialog(String m, final String code, final int type, final String applyIdParam, final String inviteeIdParam) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(this);
        // The fields change only when the user confirms, so a cancelled dialog leaves the previous
        // values in place.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 重设值
                actionCode = code;
                actionType = type;
                applyId = applyIdParam;
                inviteeId = inviteeIdParam;
                // auditApply takes no arguments and reads the fields set just above, so it must
                // run after them.
                auditApply();
            }
        });
        // Cancel only closes the dialog, with no request and no change to any field.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(m);
        builder.create().show();
    }
}

/*
 * Profile header that inflates part_view_user_info into itself, binds its views with ButterKnife
 * and fills them from a UserBean. setMode stores the click listener and chooses which controls are
 * shown for the user's own profile or for someone else's. bindUser fills in name, identity state,
 * level, counts and avatar, and wires each control to the listener with the bound user. Call
 * setMode before bindUser, because bindUser branches on isSelf and its click handlers call
 * listener, which stays null until setMode runs.
 */
package com.pelranex.dongbao.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;

public class UserInfoView extends FrameLayout {
    /**
     * Provides loadImage for the avatar.
     */
    MyApplication app = MyApplication.getInstance();
    @BindView(R.id.civ_avatar)
    ImageView civAvatar;

    @BindView(R.id.iv_vip)
    ImageView ivVIP;

    @BindView(R.id.rtv_lv)
    RoundTextView rtvLv;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_apply_identification)
    TextView tvApplyIdentification;

    @BindView(R.id.pb_experience)
    ProgressBar pbExperience;

    @BindView(R.id.tv_experience)
    TextView tvExperience;

    @BindView(R.id.rlv_friend_add)
    RoundLinearLayout rlvFriendAdd;

    @BindView(R.id.rlv_personal_letter)
    RoundLinearLayout rlvPersonalLetter;

    @BindView(R.id.rlv_certificate)
    RoundLinearLayout rlvCertificate;

    @BindView(R.id.tv_follower)
    TextView tvFollower;

    @BindView((R.id.label_follower))
    TextView labelFollower;
    @BindView((R.id.label_follow))
    TextView labelFollow;

    @BindView(R.id.rlv_follow)
    RoundLinearLayout rlvFollow;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.rtv_msg_num)
    TextView rtvMsgNum;

    @BindView(R.id.iv_mail)
    ImageView ivMail;

    @BindView(R.id.iv_avatar_edit)
    ImageView ivAvatarEdit;


    /**
     * Defaults to own-profile mode until setMode changes it.
     */
    private boolean isSelf = true;
    UserInfoClickListener listener;


    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout to it, so ButterKnife finds the
        // views inside this view.
        View view = inflate(context, R.layout.part_view_user_info, this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {

    }

    public void bindUser(final UserBean user) {
        tvName.setText(user.getNickname());
        tvAddress.setText(user.getAddress());
        // An is_identity of 2 shows the VIP badge and hides the application text; any other value
        // does the reverse.
        ivVIP.setVisibility(user.is_identity()==2 ? VISIBLE: GONE);
        tvApplyIdentification.setVisibility(user.is_identity()==2 ? GONE: VISIBLE);
        // Only on the user's own profile do the badge and the application text call
        // applyCertificate.
        if(isSelf){
            tvApplyIdentification.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoView.this.listener.applyCertificate(user);
                }
            });
            ivVIP.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoView.this.listener.applyCertificate(user);
                }
            });

            // States 0, 1 and 3 each get their own label. State 2 hides the text anyway, and any
            // other value keeps the text from an earlier bind.
            if(user.is_identity()==0){
                tvApplyIdentification.setText("(申请认证)");
            }else if(user.is_identity()==1){
                tvApplyIdentification.setText("(申请中)");
            }else if(user.is_identity()==3){
                tvApplyIdentification.setText("(被拒绝)");
            }
        }else{
            // Another user's profile always gets the "not verified" label, which stays hidden when
            // is_identity is 2.
            tvApplyIdentification.setText("(未认证)");
        }
        // The maximum is set before the progress so the progress is not clamped to an older
        // maximum. For example, 50 of 200 shows "50/200".
        pbExperience.setMax(user.getLevel_max());
        pbExperience.setProgress(user.getLevel_have());
        tvExperience.setText(user.getLevel_have() + "/" + user.getLevel_max());
        // For example, a level number of 3 shows "lv3".
        rtvLv.setText("lv" + user.getLevel_num() );
        tvFollow.setText(""+user.getCare_num());
        tvFollower.setText(""+user.getFans_num());

        if (isSelf) {
            app.loadImage(R.drawable.ic_head_normal,civAvatar, ApiConfig.apiUrl(user.getAvator()));
            // Keeps the cached head path in step with the server, because setMode shows that
            // cached avatar before bindUser runs.
            if(!user.getAvator().equals(UserPreferences.instance.getHead())){
                UserPreferences.instance.setHead(user.getAvator());
            }
            rtvMsgNum.setText(user.getNew_message_num()+"");
            // INVISIBLE rather than GONE, so a zero count keeps the badge's space in the layout.
            rtvMsgNum.setVisibility(user.getNew_message_num()>0?VISIBLE:INVISIBLE);
        } else {
            app.loadImage(R.drawable.ic_head_normal, civAvatar,ApiConfig.apiUrl(user.getAvator()));
            // is_friend equal to 1 shows the private-letter button and hides add-friend; otherwise
            // letter is made INVISIBLE, keeping its space, and add-friend is shown.
            if(user.is_friend()==1){
                rlvPersonalLetter.setVisibility(VISIBLE);
                rlvFriendAdd.setVisibility(GONE);
            }else{
                rlvPersonalLetter.setVisibility(INVISIBLE);
                rlvFriendAdd.setVisibility(VISIBLE);
            }

        }
        // These handlers are set in both modes, even on hidden views. Each bindUser replaces them
        // with new ones that capture the latest user.
        rlvPersonalLetter.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.msgClick(user);
            }
        });
        rlvFriendAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.addFriendClick(user);
            }
        });
        rtvMsgNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.newMessageClick(user);
            }
        });
        ivMail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.newMessageClick(user);
            }
        });

        ivAvatarEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.avatarClick(civAvatar, user);
            }
        });
        civAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoView.this.listener.avatarClick(civAvatar, user);
            }
        });
    }

    ;

    /**
     * Own mode shows the certificate control, hides letter, follow and add-friend, and loads the
     * cached avatar. Other mode hides mail, the message badge, the certificate control and avatar
     * edit, and shows follow; bindUser later chooses between letter and add-friend.
     */
    public void setMode(UserInfoClickListener listener, boolean isSelf) {
        this.listener = listener;
        this.isSelf = isSelf;
        if (isSelf) {
            app.loadImage(R.drawable.ic_head_normal, civAvatar, ApiConfig.apiUrl(UserPreferences.instance.getHead()));
            rlvCertificate.setVisibility(VISIBLE);
            rlvPersonalLetter.setVisibility(GONE);
            rlvFollow.setVisibility(GONE);
            rlvFriendAdd.setVisibility(GONE);
        } else {
            ivMail.setVisibility(GONE);
            rtvMsgNum.setVisibility(GONE);
            rlvCertificate.setVisibility(GONE);
            rlvFollow.setVisibility(VISIBLE);
            ivAvatarEdit.setVisibility(GONE);
        }
    }
}

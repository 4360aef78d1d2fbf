/*
 * Binds member rows to a list item that has an avatar, name, address, position text, a ban switch,
 * a two-option radio group and a delete icon. convert passes each row to bindMember, which wraps
 * the row view in a MemberViewHolder to find its child views, sets their values and then wires the
 * controls. Clicks on the delete icon go to the adapter's item-child click listener. Switch and
 * radio changes go to the listeners supplied through setCheckListener and setRadioListener. Every
 * callback reports the row as its layout position minus the header count, which is its index in
 * the data list.
 */
package com.pelranex.dongbao.adapter;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.TyjgMemberPersonBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class MemberAdapter extends BaseQuickAdapter<TyjgMemberPersonBean, BaseViewHolder> {

    private OnMemberRadioCheckedListener radioListener;
    private OnMemberCheckedListener checkListener;

    public MemberAdapter() {
        super(R.layout.activity_ydjg_member_item1);
    }

    public void setRadioListener(OnMemberRadioCheckedListener listener) {
        this.radioListener = listener;
    }

    public void setCheckListener(OnMemberCheckedListener listener) {
        this.checkListener = listener;
    }

    /**
     * Runs on every bind, so the MemberViewHolder lookups repeat each time a row is shown.
     */
    protected void bindMember(final BaseViewHolder holder, TyjgMemberPersonBean bean) {
        MemberAdapter.MemberViewHolder myHolder = new MemberAdapter.MemberViewHolder(holder.itemView);

        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, myHolder.avatarView, ApiConfig.apiBaseUrl+  bean.getAvator());
        myHolder.nicknameView.setText(bean.getRealname());
        myHolder.areaView.setText(bean.getAddress());
        // The member's position text goes into the view held as ageView.
        myHolder.ageView.setText(bean.getPosition());

        // A recycled row still holds the listeners of the member it showed before; they would
        // take the states set below for the user's changes.
        myHolder.banSwitch.setOnCheckedChangeListener(null);
        myHolder.radioGroup.setOnCheckedChangeListener(null);
        // An is_ban of 0 leaves the switch off, and any other value turns it on.
        if (bean.getIs_ban() == 0) {
            myHolder.banSwitch.setChecked(false);
        } else {
            myHolder.banSwitch.setChecked(true);
        }

        // A type of "0" checks the hy radio and any other type checks the cy radio. getType must
        // be non-null because equals is called on it.
        if (bean.getType().equals("0")) {
            myHolder.hyRadio.setChecked(true);
        } else {
            myHolder.cyRadio.setChecked(true);
        }


        // getOnItemChildClickListener is called with no null check, so a listener must be set
        // before the delete icon can be clicked.
        myHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
                // For example, with one header a row at layout position 3 reports index 2.
                getOnItemChildClickListener().onItemChildClick(MemberAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });

        // The switch listener is attached only if checkListener is set when the row binds. Setting
        // it later affects only rows bound after that.
        if (checkListener != null) {
            myHolder.banSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener!= null) {
                        checkListener.onCheckedChangeed(buttonView, isChecked, MemberAdapter.this, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }

        if (radioListener != null) {
            myHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (radioListener != null) {
                        radioListener.onCheckedChangeed(group, checkedId, MemberAdapter.this, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, TyjgMemberPersonBean item) {
        bindMember(helper, item);
    }

    /**
     * Looks up the row's child views each time it is constructed. ageView uses R.id.old and shows
     * the position text.
     */
    private class MemberViewHolder extends BaseViewHolder {
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView areaView;
        private TextView ageView;
        private ImageView deleteButton;
        private SwitchButton banSwitch;
        private RadioButton cyRadio;
        private RadioButton hyRadio;
        private RadioGroup radioGroup;

        public MemberViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.avator);
            nicknameView = (TextView) view.findViewById(R.id.nick);
            areaView = (TextView) view.findViewById(R.id.area);
            ageView = (TextView) view.findViewById(R.id.old);
            deleteButton = (ImageView) view.findViewById(R.id.delete);
            banSwitch = (SwitchButton) view.findViewById(R.id.ban);
            cyRadio = (RadioButton) view.findViewById(R.id.cy);
            hyRadio = (RadioButton) view.findViewById(R.id.hy);
            radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        }
    }

    /**
     * Receives the checked button id after the radio group changes, along with the adapter and the
     * row's data index.
     */
    public interface OnMemberRadioCheckedListener {
        public void onCheckedChangeed(RadioGroup group, @IdRes int checkedId, BaseQuickAdapter baseQuickAdapter, int position);
    }

    public interface OnMemberCheckedListener {
        public void onCheckedChangeed(CompoundButton buttonView, boolean isChecked, BaseQuickAdapter baseQuickAdapter, int position);
    }
}

/*
 * Fills grid_member cells from MemberBean items, showing the avatar, area, real name, number and a
 * status flag. Tapping a cell opens UserDataActivity for the member's mid. The adapter keeps the
 * Context passed at construction and uses it to start that activity.
 */
package com.pelranex.dongbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.widget.CircleImageView;

public class MemberGridAdapter2 extends BaseQuickAdapter {
    private Context context;
    public MemberGridAdapter2(Context context) {
        super(R.layout.grid_member);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        MemberBean memberBean = (MemberBean) o;
        bindMember(baseViewHolder, memberBean);
    }

    protected void bindMember(BaseViewHolder baseViewHolder, final MemberBean member) {
        MemberGridViewHolder holder = new MemberGridViewHolder(baseViewHolder.itemView);
        // ic_head_normal is passed along with a URL built from ApiConfig.apiBaseUrl and the
        // member's avatar path; a null path is concatenated as the text "null".
        MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, holder.avatar, ApiConfig.apiBaseUrl +
                member.getAvator());
        // Status "2" shows the green flag and "4" the red flag; any other value, or null, hides
        // the tag with GONE, which also clears a flag left over in a recycled cell.
        if (member.getStatus() != null && member.getStatus().equals("2")) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.drawable.flag_green);
        } else if (member.getStatus() != null && member.getStatus().equals("4")) {
            holder.tag.setImageResource(R.drawable.flag_red);
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        holder.area.setText(member.getArea());
        holder.nickname.setText(member.getRealname());
        holder.number.setText(member.getNumber());

        // The listener is replaced on every bind and captures this member, so a reused cell opens
        // the member it currently shows.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDataActivity.class);
                intent.putExtra(UserDataActivity.ARG_USER_ID, member.getMid());
                context.startActivity(intent);
            }
        });

    }

    private class MemberGridViewHolder extends BaseViewHolder {
        private CircleImageView avatar;
        private ImageView tag;
        private TextView number;
        private TextView nickname;
        private TextView area;
        public MemberGridViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.member_avator);
            tag = (ImageView) view.findViewById(R.id.member_tag);
            number = (TextView) view.findViewById(R.id.member_number);
            nickname = (TextView) view.findViewById(R.id.member_nickname);
            area = (TextView) view.findViewById(R.id.member_area);
        }
    }
}

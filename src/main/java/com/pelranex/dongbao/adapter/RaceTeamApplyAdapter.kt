/*
 * Binds ApplyBean entries that are either team applications or individual ones, picked by whether
 * team_id is set. It optionally shows pass and refuse buttons. Each bind makes a view-holder by
 * finding the views. It then passes the row, both buttons, the avatar and the item layout to
 * bindClick with the same helper.
 */
package com.pelranex.dongbao.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.ApplyBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.widget.CircleImageView

/**
 * Fixed at construction. It controls tv_passe and tv_refuse visibility for every row.
 */
class RaceTeamApplyAdapter(
        /**
         * 是否显示通过和拒绝按钮
         */
        private var showActions: Boolean) : BaseBeanAdapter<ApplyBean, BaseViewHolder>(R.layout.item_race_team_apply, null) {

    override fun convert(helper: BaseViewHolder, item: ApplyBean) {
        super.convert(helper, item)

        val convertView = helper.convertView
        val vh = RaceTeamApplyViewHolder(convertView)

        vh.typeView.text = item.team_cate_name
        vh.areaView.text = item.area

        // A non-empty team_id means a team application: it uses shortname, member count as "N人"
        // and the team image. Otherwise it uses the applicant's realname and avator, and
        // memberNumView is not written.
        if (!item.team_id.isNullOrEmpty()) {
            vh.nameView.text = item.shortname
            vh.memberNumView.text = "${item.member_num}人"
            MyApplication.getInstance().loadImage(R.drawable.t1, vh.avatar, ApiConfig.apiUrl(item.image))
        } else {
            vh.nameView.text = item.realname
            MyApplication.getInstance().loadImage(R.drawable.t1, vh.avatar, ApiConfig.apiUrl(item.avator))
        }

        // Visibility is set on every bind so recycled rows match showActions.
        helper.setVisible(R.id.tv_passe, showActions)
        helper.setVisible(R.id.tv_refuse, showActions)

        // All five views receive the same helper, so bindClick gets the same row for any of them.
        bindClick(vh.rootView, helper)
        bindClick(vh.passView, helper)
        bindClick(vh.refuseView, helper)
        bindClick(vh.avatar, helper)
        bindClick(vh.itemLayout, helper)
    }

    class RaceTeamApplyViewHolder(v: View) {
        val rootView: View
        val avatar: CircleImageView
        val nameView: TextView
        val typeView: TextView
        val areaView: TextView
        val memberNumView: TextView
        val passView: TextView
        val refuseView: TextView
        val itemLayout: RelativeLayout

        init {
            rootView = v
            avatar = v.findViewById(R.id.iv_icon) as CircleImageView
            nameView = v.findViewById(R.id.tv_name) as TextView
            typeView = v.findViewById(R.id.ydzd_item_lx) as TextView
            areaView = v.findViewById(R.id.tv_area) as TextView
            memberNumView = v.findViewById(R.id.tv_member_num) as TextView
            passView = v.findViewById(R.id.tv_passe) as TextView
            refuseView = v.findViewById(R.id.tv_refuse) as TextView
            itemLayout = v.findViewById(R.id.linear_item) as RelativeLayout
        }
    }
}

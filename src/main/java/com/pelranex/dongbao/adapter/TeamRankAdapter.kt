/*
 * Renders MTeamBean ranking rows with rank, short name, area, category, score and team image. Each
 * bind first resets all text to black. It then picks the colours: the admin team is highlighted in
 * home_red with white text, and other rows alternate background by rank parity. Views are looked
 * up again on every bind through TeamRankViewHolder.
 */
package com.pelranex.dongbao.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.MTeamBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.widget.CircleImageView

class TeamRankAdapter : BaseTeamAdapter(R.layout.item_team_rank, null) {
    override fun convert(helper: BaseViewHolder, item: MTeamBean) {
        val convertView = helper.convertView
        val vh = TeamRankViewHolder(convertView)
        val context = vh.rootView.context

        vh.rankView.text = item.level_num.toString()
        vh.shortnameView.text = item.shortname
        vh.areaView.text = item.team_area
        vh.scoreView.text = item.score

        // The reset is needed because a recycled view may still hold the white text of an admin
        // row.
        vh.rankView.setTextColor(Color.BLACK)
        vh.shortnameView.setTextColor(Color.BLACK)
        vh.areaView.setTextColor(Color.BLACK)
        vh.scoreView.setTextColor(Color.BLACK)
        vh.cateView.setTextColor(Color.BLACK)

        // is_my is checked first, so a row with both is_my and is_admin set gets striped, not the
        // red highlight.
        if (item.is_my == 1) {
            // Even ranks use R.color.bg and odd ranks use white. Example: rank 4 is bg and rank 5
            // is white.
            if (item.level_num % 2 == 0) {
                vh.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg))
            } else {
                vh.rootView.setBackgroundColor(Color.WHITE)
            }
        } else if (item.is_admin == 1) {
            vh.rankView.setTextColor(Color.WHITE)
            vh.shortnameView.setTextColor(Color.WHITE)
            vh.areaView.setTextColor(Color.WHITE)
            vh.scoreView.setTextColor(Color.WHITE)
            vh.cateView.setTextColor(Color.WHITE)

            vh.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.home_red))
        } else {
            // Same parity striping as the is_my branch, so ordinary rows and the user's own row
            // look alike.
            if (item.level_num % 2 == 0) {
                vh.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg))
            } else {
                vh.rootView.setBackgroundColor(Color.WHITE)
            }
        }

        vh.cateView.text = item.cate_name

        MyApplication.getInstance().loadImage(R.drawable.t1, vh.avatar, ApiConfig.apiUrl(item.image))
    }

    class TeamRankViewHolder(v: View) {
        val rootView: View
        val avatar: CircleImageView
        val rankView: TextView
        val shortnameView: TextView
        val areaView: TextView
        val cateView: TextView
        val scoreView: TextView

        init {
            rootView = v
            avatar = v.findViewById(R.id.civ_img) as CircleImageView
            rankView = v.findViewById(R.id.id) as TextView
            shortnameView = v.findViewById(R.id.shortname) as TextView
            areaView = v.findViewById(R.id.team_area) as TextView
            cateView = v.findViewById(R.id.cate) as TextView
            scoreView = v.findViewById(R.id.tv_score) as TextView
        }
    }
}

/*
 * Shows MemberBean rows with a checkbox and keeps the user's picks in selectedMembers, keyed by
 * member id. Tapping a row toggles its entry, subject to maxSelect. It then notifies listener so
 * the screen can react. Rows with is_check "1" show no checkbox and ignore taps. Because rows are
 * recycled, each bind rebuilds the view lookups and sets the checkbox again from the map.
 */
package com.pelranex.dongbao.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.MemberBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.widget.CircleImageView

class ChooseMemberAdapter : BaseQuickAdapter<MemberBean, BaseViewHolder>(R.layout.activity_choose_dy_item) {

    // 0 means no limit
    var maxSelect: Int = 0
    var listener: OnSelectionChangedListener? = null
    /**
     * Holds the selection across rebinds. The checkbox only mirrors this map.
     */
    val selectedMembers: HashMap<String, MemberBean> = HashMap()

    override fun convert(helper: BaseViewHolder, item: MemberBean) {
        val convertView = helper.convertView
        val vh = ChooseMemberViewHolder(convertView)

        vh.numberView.visibility = View.VISIBLE
        vh.nameView.text = item.realname
        vh.areaView.text = item.area
        vh.numberView.text = item.number

        vh.checkBox.visibility = View.VISIBLE

        if (item.is_check == "1") {
            vh.checkBox.visibility = View.INVISIBLE
            // The no-op listener replaces any toggle listener a recycled row still carries from an
            // earlier member.
            vh.rootView.setOnClickListener(NoOpClickListener)
        } else {
            vh.rootView.setOnClickListener {
                val id = item.id
                if (selectedMembers.containsKey(id)) {
                    selectedMembers.remove(id)
                    vh.checkBox.isChecked = false
                } else {
                    // Example: with maxSelect 3 and three members picked, a fourth tap only shows
                    // the "at most 3" message. listener still fires afterwards.
                    if (maxSelect == 0 || selectedMembers.size < maxSelect) {
                        selectedMembers.put(id!!, item)
                        vh.checkBox.isChecked = true
                    } else {
                        MyApplication.getInstance().showMessage("最多只能选择" + maxSelect + "个")
                    }

                }
                listener?.onSelectionChanged()
            }
            // Restores the tick for a recycled view from the map rather than from the view's
            // previous state.
            vh.checkBox.isChecked = selectedMembers.containsKey(item.id)
        }

        Glide.with(vh.rootView.context)
                .load(ApiConfig.apiUrl(item.avator))
                .error(R.drawable.ic_head_normal)
                .into(vh.avatar)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View){

        }

    }

    class ChooseMemberViewHolder(v: View) {
        val rootView: View
        val avatar: CircleImageView
        val nameView: TextView
        val areaView: TextView
        val checkBox: CheckBox
        val numberView: TextView



        init {
            rootView = v
            avatar = v.findViewById(R.id.head) as CircleImageView
            nameView = v.findViewById(R.id.nick) as TextView
            areaView = v.findViewById(R.id.num_area) as TextView
            checkBox = v.findViewById(R.id.is_check) as CheckBox
            numberView = v.findViewById(R.id.number) as TextView

            // Taps pass through to rootView's listener, so the checkbox cannot drift out of step
            // with selectedMembers.
            checkBox.isClickable = false
        }
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }
}

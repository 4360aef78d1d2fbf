/*
 * Shows one race's entry applications in three lists (pending, approved, refused) and lets the
 * organiser approve or refuse pending ones. The race bean arrives as an intent extra in
 * initVariable. Its is_particular and entry_type flags pick the screen title, the list endpoint
 * loadData calls, and which approve or refuse API is used. Every list endpoint ends in
 * showResponse, which refills the three adapters and their count labels. Approving or refusing
 * reloads the lists on success, and opening a detail page sets isBack so onResume reloads once on
 * return.
 */
package com.pelranex.dongbao.app.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.flyco.dialog.listener.OnBtnClickL
import com.guuguo.android.lib.view.CommentInputDialog
import com.guuguo.android.lib.view.LinearList
import com.guuguo.common.util.StringUtil
import com.pelranex.dongbao.R
import com.pelranex.dongbao.adapter.RaceTeamApplyAdapter
import com.pelranex.dongbao.app.MyBaseActivity
import com.pelranex.dongbao.bean.ApplyBean
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.responseBean.RaceTeamApplyResponse
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import io.reactivex.disposables.Disposable

class RaceTeamApplyManageActivity : MyBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_race_team_manage
    override fun getHeaderType(): Int {
        return 0
    }

    /**
     * entry_type "1" gives the team-management title; any other value, including an empty or
     * missing one, gives the member-management title.
     */
    override fun getTitleText(): String {
        return if (mRaceBean.entry_type == "1") "参赛队伍管理" else "参赛成员管理"
    }

    override fun initVariable() {
        super.initVariable()
        // Callers must put an MRaceBean under ARG_RACE_BEAN, because this non-null cast throws if
        // the extra is absent or of another type.
        mRaceBean = intent.getSerializableExtra("ARG_RACE_BEAN") as MRaceBean
    }

    internal var team_id: String = ""
    internal var refuse_content: String = ""
    override fun initView() {
        super.initView()
        initHeader()
        // Each LinearList is bound to its adapter here while the lists are still empty;
        // showResponse fills them later.
        findViewById<LinearList>(R.id.ll_wait_verify).adapter = waitVerifyAdapter
        findViewById<LinearList>(R.id.ll_passed_verify).adapter = passedVerifyAdapter
        findViewById<LinearList>(R.id.ll_refuse_verify).adapter = refuseVerifyAdapter
        // Only the pending list reacts to approve, refuse and icon taps; the approved and refused
        // lists only open the detail page.
        waitVerifyAdapter.setClickListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                val item = waitVerifyAdapter.getItem(position)
                // A child click with a null view throws here, before any branch runs.
                when (view!!.id) {
                    R.id.tv_passe -> {
                        //同意
                        agreeItem(item!!)
                    }
                    R.id.tv_refuse -> {
                        //拒绝
                        refuseItem(item!!)
                    }
                    R.id.iv_icon -> {
                        // The icon tap only does something for particular races. It opens the
                        // category editor for this item with request code 0.
                        if (mRaceBean.is_particular == "1") {
                            //跳转修改特殊参赛队伍分类
                            val intent = Intent()
                            intent.setClass(activity, RaceParticularEntryActivity::class.java)
                            intent.putExtra("race_id", mRaceBean.id)
                            intent.putExtra("cate_name_id", item?.team_cate_id)
                            intent.putExtra("race_name", item?.name)
                            intent.putExtra("is_show", true)
                            intent.putExtra("is_show_un", true)
                            startActivityForResult(intent, 0)
                        }
                    }
                    R.id.linear_item -> {
                        //跳转详情
                        val intent = Intent(this@RaceTeamApplyManageActivity, RaceTeamApplyDetailActivity::class.java)
                        intent.putExtra("race_id", mRaceBean.id)
                        intent.putExtra("team_id", item?.team_id)
                        // Status 4 is passed to the detail page as "0", and other statuses as
                        // their own text, e.g. 2 becomes "2". A null item sends the text "null".
                        if (item?.status == 4) {
                            intent.putExtra("status", "0")
                        } else {
                            intent.putExtra("status", item?.status.toString())
                        }
                        intent.putExtra("is_particular", mRaceBean.is_particular)
                        startActivity(intent)
                        // Marks that a detail page was opened, so onResume refetches all three
                        // lists when the user comes back.
                        isBack = true
                    }
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }
        })

        passedVerifyAdapter.setClickListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                val item = passedVerifyAdapter.getItem(position)
                when (view!!.id) {
                    R.id.linear_item -> {
                        //跳转详情
                        val intent = Intent(this@RaceTeamApplyManageActivity, RaceTeamApplyDetailActivity::class.java)
                        intent.putExtra("race_id", mRaceBean.id)
                        // Unlike the other two lists, this one only puts team_id when the item is
                        // non-null, so a null item leaves the extra unset.
                        item?.let { intent.putExtra("team_id", it.team_id) }
                        if (item?.status == 4) {
                            intent.putExtra("status", "0")
                        } else {
                            intent.putExtra("status", item?.status.toString())
                        }
                        intent.putExtra("is_particular", mRaceBean.is_particular)
                        startActivity(intent)
                        isBack = true
                    }
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }
        })
        refuseVerifyAdapter.setClickListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                val item = refuseVerifyAdapter.getItem(position)
                when (view!!.id) {
                    R.id.linear_item -> {
                        //跳转详情
                        val intent = Intent(this@RaceTeamApplyManageActivity, RaceTeamApplyDetailActivity::class.java)
                        intent.putExtra("race_id", mRaceBean.id)
                        intent.putExtra("team_id", item?.team_id)
                        if (item?.status == 4) {
                            intent.putExtra("status", "0")
                        } else {
                            intent.putExtra("status", item?.status.toString())
                        }
                        intent.putExtra("is_particular", mRaceBean.is_particular)
                        startActivity(intent)
                        isBack = true
                    }
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }
        })
    }

    /**
     * Particular races are approved at once by race id and team id, with no confirmation. Other
     * races first show a confirm dialog and then approve by apply_id. Either path reloads all
     * lists on success and shows the server message in an error dialog on failure.
     */
    fun agreeItem(item: ApplyBean) {
        val callback = object : NormalCallbackImp<Any>() {
            override fun onSubscribe(d: Disposable?) {
                addDisposable(d)
            }

            override fun onApiLoadError(msg: String) {
                activity.dialogErrorShow(msg, null)
            }

            override fun onApiLoadSuccess(data: Any?) {
                loadData()
            }

        }
        if (mRaceBean.is_particular == "1") {
            //自定义报名类型接口
            ApiRaceServer.agreeRaceApplyTeam(mRaceBean.id, item.team_id, callback)
        } else {
            activity.dialogWarningShow("确定通过申请？", "取消", "确定",
                    OnBtnClickL {
                        ApiRaceServer.AgreeRaceApplyTeamUrl(item.apply_id, callback)
                    }
            )
        }

    }

    /**
     * This is the mirror of agreeItem. Particular races ask for confirmation with a text input and
     * send the typed text along with the refusal. Other races are refused at once by apply_id,
     * with no prompt.
     */
    fun refuseItem(item: ApplyBean) {
        val callback = object : NormalCallbackImp<Any>() {
            override fun onSubscribe(d: Disposable?) {
                addDisposable(d)
            }

            override fun onApiLoadSuccess(data: Any?) {
                loadData()
            }

            override fun onApiLoadError(msg: String) {
                activity.dialogErrorShow(msg, null)
            }

        }
        if (mRaceBean.is_particular == "1") {
            val dialog = CommentInputDialog(activity)
                    .content("确定拒绝申请？")
                    .btnNum(2)
                    .btnText("取消", "确定")
            // The first button (cancel) gets no listener. Only the second button sends the
            // refusal.
            dialog.setOnBtnClickL(null, object : OnBtnClickL {
                override fun onBtnClick() {
                    // editText is read when the button is clicked, so the refusal carries whatever
                    // was typed at that moment, which may be empty.
                    ApiRaceServer.refuseParticularRaceApplyTeam(mRaceBean.id,
                            item.team_id, dialog.editText, callback)
                }

            })
            dialog.show()

        } else {
            ApiRaceServer.RefuseRaceApplyTeamUrl(item.apply_id, callback)
        }
    }

    /**
     * The pending adapter is built with true and the other two with false. All three are filled
     * only by showResponse.
     */
    val waitVerifyAdapter = RaceTeamApplyAdapter(true)
    val passedVerifyAdapter = RaceTeamApplyAdapter(false)
    val refuseVerifyAdapter = RaceTeamApplyAdapter(false)
    /**
     * isBack is set by detail-page taps and cleared by onResume after it reloads.
     */
    var isBack = false
    /**
     * The endpoint is chosen in order. is_particular "1" wins whatever entry_type is. Otherwise
     * entry_type "1" loads the team list, and anything else loads the member list. For example,
     * is_particular "0" with entry_type "2" calls the member list. Load errors are ignored, so the
     * lists keep their previous contents.
     */
    override fun loadData() {
        super.loadData()
        if (mRaceBean.is_particular == "1") {
            //自定义报名类型接口
            ApiRaceServer.getParticularRaceApplyTeamList(StringUtil.safe(mRaceBean.id),
                    object : NormalCallbackImp<RaceTeamApplyResponse>() {
                        override fun onSubscribe(d: Disposable?) {
                            addDisposable(d)
                        }

                        override fun onApiLoadError(msg: String) {

                        }

                        override fun onApiLoadSuccess(response: RaceTeamApplyResponse?) {
                            showResponse(response)
                        }
                    }
            )

        } else if (mRaceBean.entry_type == "1") {
            ApiRaceServer.getRaceApplyTeamListUrl(StringUtil.safe(mRaceBean.id),
                    object : NormalCallbackImp<RaceTeamApplyResponse>() {
                        override fun onSubscribe(d: Disposable?) {
                            addDisposable(d)
                        }

                        override fun onApiLoadError(msg: String) {
                        }

                        override fun onApiLoadSuccess(response: RaceTeamApplyResponse?) {
                            showResponse(response)
                        }
                    }
            )
        } else {
            ApiRaceServer.GetRaceApplyMemberListUrl(StringUtil.safe(mRaceBean.id),
                    object : NormalCallbackImp<RaceTeamApplyResponse>() {
                        override fun onSubscribe(d: Disposable?) {
                            addDisposable(d)
                        }

                        override fun onApiLoadError(msg: String) {
                        }

                        override fun onApiLoadSuccess(response: RaceTeamApplyResponse?) {
                            showResponse(response)
                        }
                    }
            )
        }
    }

    /**
     * A null response leaves the lists and counts unchanged. The counts come from the response's
     * own count fields, not from the list sizes, so the two can differ.
     */
    private fun showResponse(response: RaceTeamApplyResponse?) {
        response?.apply {
            waitVerifyAdapter.setNewData(pending)
            passedVerifyAdapter.setNewData(agree)
            refuseVerifyAdapter.setNewData(refuse)
            findViewById<TextView>(R.id.tv_wait_verify_num).text = pending_num.toString()
            findViewById<TextView>(R.id.tv_refuse_verify_num).text = refuse_num.toString()
            findViewById<TextView>(R.id.tv_passed_verify_num).text = agree_num.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the reload, so later resumes that did not come from a detail
        // page do not refetch.
        if (isBack) {
            loadData()
            isBack = false
        }
    }

    /**
     * This placeholder bean is replaced in initVariable. Anything that reads it before then sees
     * the default field values.
     */
    var mRaceBean: MRaceBean = MRaceBean()
}

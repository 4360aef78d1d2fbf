/*
 * Shows the race's categories in a four-column grid filled by getRaceParticularData. Tapping a
 * category opens the race list filtered by its cate_name_id. The button opens the entry-type list
 * with the adapter's current categories as JSON and the admin flag. A loading dialog shown in
 * loadData is dismissed on both success and error.
 */
package com.pelranex.dongbao.app.fragment

import android.view.View
import android.widget.Button
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.pelranex.dongbao.R
import com.pelranex.dongbao.adapter.CateAdapter
import com.pelranex.dongbao.app.MyBaseFragment
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity
import com.pelranex.dongbao.bean.CateBean
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.responseBean.CateListResponse
import com.pelranex.dongbao.common.ActivityNavigator
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import com.pelranex.dongbao.widget.OwnGridLayoutManager
import io.reactivex.disposables.Disposable

class RaceParticularCategoryFragment :MyBaseFragment(){
    /**
     * Created with the fragment. loadData fills it, and the button click serialises whatever it
     * holds at that moment.
     */
    private val adapter = CateAdapter()

    /**
     * The cast means this fragment only works when hosted by RaceParticularInfoActivity.
     */
    private val lRaceBean:MRaceBean by lazy { (mActivity as RaceParticularInfoActivity).getmRaceBean() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_race_particular_category
    }

    override fun initView() {
        super.initView()
        // isAdmin sets the button label here and the boolean passed to the entry-type list on
        // click.
        if(lRaceBean.isAdmin){
            requireView().findViewById<Button>(R.id.btn_enroll).text = "添加赛事"
        }else{
            requireView().findViewById<Button>(R.id.btn_enroll).text = "赛事报名"
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        requireView()
            .findViewById<RecyclerView>(R.id.recycler).layoutManager = OwnGridLayoutManager(
                mActivity,4)
        // The click is detected by a touch listener on the RecyclerView. The position indexes the
        // adapter data, and the item is cast to CateBean.
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bean = adapter?.getItem(position) as CateBean
                ActivityNavigator.startRaceListWithCate(
                    lRaceBean,
                    bean.cate_name_id,
                    activity
                )
            }
        })
        requireView().findViewById<Button>(R.id.btn_enroll)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Both branches differ only in the admin flag. adapter.data is serialised at
                    // click time, so the categories sent are those last loaded.
                    if(lRaceBean.isAdmin){
                        ActivityNavigator.startRaceParticularEntryTypeList(
                            Gson().toJson(adapter.data),true, mActivity)
                    }else{
                        ActivityNavigator.startRaceParticularEntryTypeList(
                            Gson().toJson(adapter.data),false, mActivity)
                    }

                }

            })
    }

    override fun loadData() {
        super.loadData()
        // Dismissed again in both callback branches, so the dialog stays up for exactly one
        // request.
        mActivity.dialogLoadingShow("加载中")
        ApiRaceServer.getRaceParticularData(lRaceBean.id,object : NormalCallbackImp<Any?>(){
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }
            override fun onApiLoadError(msg: String) {
                mActivity.dialogDismiss()
                mActivity.dialogErrorShow(msg,null)
            }

            override fun onApiLoadSuccess(o: Any?) {
                handleCateList(o as CateListResponse?)
            }

            fun handleCateList(response: CateListResponse?) {
                mActivity.dialogDismiss()
                // A null response passes null to setNewData, which BaseQuickAdapter treats as an
                // empty list, clearing the grid.
                adapter.setNewData(if (response != null) response.cate_list else null)
            }

        })
    }
}

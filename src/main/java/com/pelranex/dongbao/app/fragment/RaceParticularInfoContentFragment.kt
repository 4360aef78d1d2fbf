/*
 * Each time the fragment becomes visible after setup, it fetches the race's content text by the
 * host activity's race id and puts it into tv_content. Errors go to the host's error dialog.
 */
package com.pelranex.dongbao.app.fragment

import android.widget.TextView
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyBaseFragment
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.responseBean.RaceParticularContentResponse
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import io.reactivex.disposables.Disposable

class RaceParticularInfoContentFragment : MyBaseFragment(){

    private val lRaceBean:MRaceBean by lazy { (mActivity as RaceParticularInfoActivity).getmRaceBean() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_race_particular_info_content
    }

    override fun onVisible() {
        super.onVisible()
        // The content is fetched again on every visibility change, not cached.
        if(isPrepared) {
            ApiRaceServer.getRaceContent(lRaceBean.id,
                object : NormalCallbackImp<Any?>() {
                    override fun onSubscribe(d: Disposable?) {
                        addDisposable(d)
                    }

                    override fun onApiLoadError(msg: String) {
                        mActivity.dialogErrorShow(msg, null)
                    }

                    override fun onApiLoadSuccess(o: Any?) {
                        handleContent(o as RaceParticularContentResponse?)
                    }

                    fun handleContent(response: RaceParticularContentResponse?) {
                        // This assumes a non-null response. Each success replaces the previous
                        // text.
                        requireView().findViewById<TextView>(R.id.tv_content)
                            .text = response!!.content
                    }

                })
        }
    }
}

/*
 * Shows a race's knockout results by chaining two network calls and passing the second call's list
 * to the IntegralView in the layout. The race id and relation_race_id come from the host
 * RaceInfoActivity, and both calls use them. Each request's subscription is handed to
 * addDisposable, so the base fragment holds both.
 */
package com.pelranex.dongbao.app.fragment

import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyBaseFragment
import com.pelranex.dongbao.app.activity.RaceInfoActivity
import com.pelranex.dongbao.app.view.IntegralView
import com.pelranex.dongbao.bean.RaceBean
import com.pelranex.dongbao.bean.responseBean.IntegralResponse
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import io.reactivex.disposables.Disposable

class IntegralListFragment : MyBaseFragment() {

    /**
     * Resolved on first access and then cached. The cast means this fragment only works when
     * hosted by RaceInfoActivity, and that activity's raceBean must already be set when loadData
     * first reads it.
     */
    val mRaceBean: RaceBean by lazy {
        (mActivity as RaceInfoActivity).raceBean
    }

    override fun getLayoutId(): Int = R.layout.fragment_integral_list

    override fun loadData() {
        // the knockout list is only requested once the integral request has succeeded
        ApiRaceServer.getRaceIntegralUrl(mRaceBean.id,
                mRaceBean.relation_race_id,
                object : NormalCallbackImp<Any?>(){
                    override fun onApiLoadSuccess(o: Any?) {
                        // The integral call's own payload is not read here; only its success
                        // starts this request, with the same two ids.
                        ApiRaceServer.getRaceKnockoutListUrl(mRaceBean.id,mRaceBean.relation_race_id
                                ,object : NormalCallbackImp<Any?>(){
                            override fun onApiLoadSuccess(o: Any?) {
                                handleResponse(o as IntegralResponse?)
                            }

                            fun handleResponse(response: IntegralResponse?) {
                                // A null response or an empty list leaves the view untouched, so
                                // whatever it showed before stays on screen.
                                if (response != null && response.list.isNotEmpty()) {
                                    // The response's type string is turned into an Int and passed
                                    // with the list; the leading true is the same for every call
                                    // from this fragment.
                                    requireView().findViewById<IntegralView>(R.id.iv_integral)
                                            .setBattleData(true, response.type.toInt(), response.list)
                                }
                            }

                            override fun onApiLoadError(msg: String) {
                                mActivity.dialogErrorShow(msg,null)
                            }

                            override fun onSubscribe(d: Disposable?) {
                                addDisposable(d)
                            }

                        })
                    }

                    // A failed integral request ends the chain without any message, and the
                    // knockout request is never sent.
                    override fun onApiLoadError(msg: String) {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        addDisposable(d)
                    }
                }
               )
    }



}

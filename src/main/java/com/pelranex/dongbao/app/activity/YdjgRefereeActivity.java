/*
 * Fills the application-management base for referees. It builds a TyjgRefereeManageAdapter for
 * each list type, fetches all lists with getInstitutionApplyRefereeList, and maps actions 0, 1 and
 * 2 to the agree, refuse and delete requests of ApiInstitutionServer.
 */
package com.pelranex.dongbao.app.activity;

import com.pelranex.dongbao.adapter.BaseBeanAdapter;
import com.pelranex.dongbao.adapter.TyjgRefereeManageAdapter;
import com.pelranex.dongbao.bean.TyjgRefereeBean;
import com.pelranex.dongbao.bean.responseBean.TyjgRefereeResponse;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import java.util.HashMap;

/**
 * 裁判管理 of an institution ("id"): referee applications to pass or refuse, the passed referees
 * (deletable) and the refused ones.
 */
public class YdjgRefereeActivity extends YdjgApplyManageActivity {

    /**
     * The base uses these two strings for the screen title and for the confirmation shown before
     * iv_delete acts.
     */
    public YdjgRefereeActivity() {
        super("裁判管理", "确定删除该裁判？");
    }

    @Override
    protected BaseBeanAdapter newAdapter(int type) {
        return new TyjgRefereeManageAdapter(type);
    }

    @Override
    protected void loadLists(HashMap<String, String> params, NormalCallbackImp callback) {
        ApiInstitutionServer.INSTANCE.getInstitutionApplyRefereeList(params, callback);
    }

    @Override
    protected void showLists(Object data) {
        // The cast holds because the base hands this method only the answer of loadLists.
        TyjgRefereeResponse response = (TyjgRefereeResponse) data;
        showLists(response.getPending_num(), response.getPending(), response.getAgree_num(), response.getAgree(),
                response.getRefuse_num(), response.getRefuse());
    }

    @Override
    protected void send(int action, Object item, HashMap<String, String> params, NormalCallbackImp callback) {
        // Items come from referee adapters, so each is a TyjgRefereeBean; its id joins the
        // institution_id already in params.
        params.put("id", ((TyjgRefereeBean) item).getId());
        if (action == 0) {
            ApiInstitutionServer.INSTANCE.agreeInstitutionApplyReferee(params, callback);
        } else if (action == 1) {
            ApiInstitutionServer.INSTANCE.refuseInstitutionApplyReferee(params, callback);
        } else {
            // Any action other than 0 or 1 deletes; the base sends 2 for this.
            ApiInstitutionServer.INSTANCE.delInstitutionApplyRefereeData(params, callback);
        }
    }
}

/*
 * Fills the application-management base for coaches. It builds a TyjgLeaderAdapter for each list
 * type, fetches all lists with getInstitutionApplyLeaderList, and maps actions 0, 1 and 2 to the
 * agree, refuse and delete requests of ApiInstitutionServer.
 */
package com.pelranex.dongbao.app.activity;

import com.pelranex.dongbao.adapter.BaseBeanAdapter;
import com.pelranex.dongbao.adapter.TyjgLeaderAdapter;
import com.pelranex.dongbao.bean.TyjgLeaderBean;
import com.pelranex.dongbao.bean.responseBean.TyjgLeaderResponse;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import java.util.HashMap;

/**
 * 教练管理 of an institution ("id"): coach applications to pass or refuse, the passed coaches
 * (deletable) and the refused ones.
 */
public class YdjgLeaderActivity extends YdjgApplyManageActivity {

    /**
     * The base uses these two strings for the screen title and for the confirmation shown before
     * iv_delete acts.
     */
    public YdjgLeaderActivity() {
        super("教练管理", "确定删除该教练？");
    }

    @Override
    protected BaseBeanAdapter newAdapter(int type) {
        return new TyjgLeaderAdapter(type);
    }

    @Override
    protected void loadLists(HashMap<String, String> params, NormalCallbackImp callback) {
        ApiInstitutionServer.INSTANCE.getInstitutionApplyLeaderList(params, callback);
    }

    @Override
    protected void showLists(Object data) {
        // The cast holds because the base hands this method only the answer of loadLists.
        TyjgLeaderResponse response = (TyjgLeaderResponse) data;
        showLists(response.getPending_num(), response.getPending(), response.getAgree_num(), response.getAgree(),
                response.getRefuse_num(), response.getRefuse());
    }

    @Override
    protected void send(int action, Object item, HashMap<String, String> params, NormalCallbackImp callback) {
        // Items come from coach adapters, so each is a TyjgLeaderBean; its id joins the
        // institution_id already in params.
        params.put("id", ((TyjgLeaderBean) item).getId());
        if (action == 0) {
            ApiInstitutionServer.INSTANCE.agreeInstitutionApplyLeader(params, callback);
        } else if (action == 1) {
            ApiInstitutionServer.INSTANCE.refuseInstitutionApplyLeader(params, callback);
        } else {
            // Any action other than 0 or 1 deletes; the base sends 2 for this.
            ApiInstitutionServer.INSTANCE.delInstitutionApplyLeaderData(params, callback);
        }
    }
}

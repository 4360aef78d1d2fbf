/*
 * Shows the user's sport data. When the fragment becomes visible with needRefresh set, onRefresh
 * requests the user data index and binds the returned UserBean into the UserSportDataView.
 */
package com.pelranex.dongbao.app.fragment;

import butterknife.BindView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.view.UserSportDataView;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.net.ApiFriendServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

public class UserDataFragment extends MyBaseFragment {
    @BindView(R.id.user_sport_data)
    UserSportDataView userSportData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data;
    }


    protected void initListeners() {
    }

    protected String getTitle() {
        return getResources().getString(R.string.grsj);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh is set, among other places, by UserCenterFragment's loadUserInfo, so the
        // data is fetched again after each header reload.
        if (needRefresh) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

        ApiFriendServer.INSTANCE.getUserDataIndexData(new NormalCallbackImp<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(UserBean userBean) {
                showData(userBean);
            }

            public void showData(UserBean bean) {
                userSportData.bindUser(bean);
            }

            // Errors are ignored, so the view keeps whatever it last showed.
            @Override
            public void onApiLoadError(String msg) {
            }
        });
    }
}

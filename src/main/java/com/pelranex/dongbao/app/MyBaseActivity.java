/*
 * Base activity that gives subclasses shared setup: view binding, optional RxBus registration, a
 * login check, a reused progress dialog, image-pager and picture-picker helpers, a fixed font
 * scale and sharing. a() binds views and registers with RxBus when needsEventBus() returns true,
 * and onDestroy undoes both, so that hook must return the same value both times. Sharing goes
 * through a ShareContent created on first use, which calls back into this class as its
 * ShareListener for the content and the status.
 */
package com.pelranex.dongbao.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.guuguo.android.lib.app.LBaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.ImagePagerActivity;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.util.ToastUtil;
import com.yalantis.ucrop.dialog.SweetAlertDialog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class MyBaseActivity extends LBaseActivity implements ShareContent.ShareListener
{
    protected MyApplication application = MyApplication.getInstance();
    private Unbinder unbinder;
    protected String title="";
    protected String subtitle ="";
    protected String hint="";
    protected String remark="";
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected void a() { unbinder = ButterKnife.bind(this);

        if (needsEventBus()) {
            RxBus.get().register(this);
        }
        super.a();
    }
    public boolean shouldLogin() {
        // Returns true after opening the login screen when no user id is saved, so a caller
        // returns early on true and goes on only on false.
        if (UserPreferences.instance.isIdEmpty()) {
            ActivityNavigator.startLogin(c_4);
            return true;
        }
        return false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needsEventBus()) {
            RxBus.get().unregister(this);
        }
        // unbinder is assigned only in a(), so this relies on a() having run for this instance.
        unbinder.unbind();
    }

    public void OnBackClick(View view) {
        finish();
    }

    protected void openImagePager(int index, String[] urls) {
        // The receiving activity must read these exact keys: image_urls as a String array and
        // image_index as an int.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls",urls );
        intent.putExtra("image_index",index );
        startActivity(intent);
    }

    // 图片选择器配置
    protected com.luck.picture.lib.d.a_2 buildPictureConfig(List<LocalMedia> mSelectList) {
        // Differs from buildCameraConfig in three calls: b(9), c(1) instead of c(2), and
        // a(mSelectList), which passes the given list to the builder.
        return new com.luck.picture.lib.d.a_2.a_3().a(1).e(true).g(true).h(true).b(9).c(1).a(true).b(true).c(true).f(1)
                .e(60).d(false).j(102400).i(3).f(true).g(100).d(4).a(mSelectList).h(2).a();
    }


    // 图片选择器配置
    protected com.luck.picture.lib.d.a_2 buildCameraConfig() {
        return new com.luck.picture.lib.d.a_2.a_3().a(1).e(true).g(true).h(true).c(2).a(true).b(true).c(true).f(1).e(60)
                .d(false).j(102400).i(3).f(true).g(100).d(4).h(2).a();
    }

    @Override
    protected void loadData() { super.loadData();}

    protected SweetAlertDialog pleaseDialog;

    public void showPleaseDialog(String hint) {
        // One dialog is created on first use and then reused, so repeated calls retitle and reshow
        // the same instance rather than stacking dialogs.
        if (pleaseDialog == null)
            pleaseDialog = new SweetAlertDialog(this);
        pleaseDialog.setTitleText(hint);
        pleaseDialog.show();
    }

    public void dismissPleaseDialog() {
        // Does nothing if no dialog has ever been shown.
        if (pleaseDialog != null)
            pleaseDialog.dismiss();
    }

    /*----------------禁止手机字体放大--------------*/
    @Override
    public Resources getResources() {
        // Each call overwrites the resources' configuration with a default Configuration, so the
        // font scale stays at the default whatever the system setting is; every other field of
        // that Configuration is also at its default.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics() );
        return res;
    }


    /*-----------------分享------------------*/

    private ShareContent shareHelper;

    protected void shareView(View targetView) {
        shareView(targetView, false);
    }

    protected void shareView(View targetView, boolean shareAsPic) {
        // Built once, with this activity passed for both arguments, and reused for later shares.
        if (shareHelper == null)
            shareHelper = ShareContent.create(this, this);

        // A null target shares without a view; otherwise shareAsPic chooses image sharing over
        // view sharing, and the one-argument overload always passes false.
        if (targetView == null) {
            shareHelper.share();
        } else if (shareAsPic) {
            shareHelper.shareViewAsImage(targetView);
        } else {
            shareHelper.shareView(targetView);
        }
    }


    @Override
    public BaseShareParam getShareContent(ShareContent shareContent, c_2 platform) {
        // Returns the same web-page parameters for every platform; neither shareContent nor
        // platform is read.
        BaseShareParam param = new ShareParamWebPage();
        param.c("www.baidu.com");
        param.b("title");

        param.a("title");
        return param;
    }

    /**
     * 回调函数: 启动分享
     *
     * @param shareContent 内容容器
     */
    @Override
    public void onShareStart(ShareContent shareContent) {

    }

    /**
     * 回调函数: 分享完成
     *
     * @param shareContent 内容容器
     * @param statusCode   状态码
     */
    @Override
    public void onShareComplete(ShareContent shareContent, int statusCode) {
        // Only 200 and 202 produce a toast; any other status code ends silently.
        if (statusCode == 200) {
            ToastUtil.show(getString(R.string.bili_share_sdk_share_success));
        } else if (statusCode == 202) {
            ToastUtil.show(getString(R.string.bili_share_sdk_share_failed));
        }
    }

    /**
     * 回调函数: 分享关闭
     *
     * @param shareContent 内容容器
     */
    @Override
    public void onDismiss(ShareContent shareContent) {

    }
}

/*
 * Opens a URL from the intent in an in-app WebView, with a title picked by a type code. The
 * base-class hooks split the work: initVariable reads the URL and type, initView sets up the
 * header and WebView, and loadData loads the page. The title depends on urlType, so it is right
 * only once initVariable has run. While no user id is stored, login is offered from both the menu
 * and a header action. A matching activity result rebuilds the menu so it reflects the new login
 * state.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;

public class UrlWebActivity extends MyBaseActivity {

    private WebView webView;

    /**
     * Intent extra keys that callers use to pass the page address and the type code.
     */
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_URL_TYPE = "ARG_URL_TYPE";

    private String url;


    /**
     * Type codes that only select the title text. Any other value falls back to the news title.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_MSG = 3;



    private UserPreferences userSession = UserPreferences.instance;


    private int urlType = TYPE_NEWS;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_datail;
    }

    @Override
    protected int getMenuLoadBelongTo() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        String name = null;

        // Unknown codes take the default branch, which gives the same title as TYPE_NEWS.
        switch (urlType){
            case TYPE_NEWS:
                name = "新闻详情";
                break;
            case TYPE_VIDEO:
                name = "视频";
                break;
            case TYPE_CONTENT:
                name = "内容详细";
                break;
            case TYPE_MSG:
                name = "消息";
                break;
            default:
                name = "新闻详情";
        }
        return name;
    }

    @Override
    protected int getMenuResId() {
        // An empty stored id means no one is logged in, so the login menu replaces whatever the
        // base class would supply.
        if (TextUtils.isEmpty(userSession.getId()))
            return R.menu.menu_login;

        return super.getMenuResId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_login) {
            ActivityNavigator.startLogin(activity);
        }
        // The event still goes to the base class after starting login, so its own item handling is
        // kept.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        url = getIntent().getStringExtra(ARG_URL);
        // A true "is_msg" extra overrides ARG_URL_TYPE. For example, is_msg=true with
        // ARG_URL_TYPE=1 gives TYPE_MSG (3), and with neither extra present the type is TYPE_NEWS.
        urlType = getIntent().getBooleanExtra("is_msg", false) ? TYPE_MSG : getIntent().getIntExtra(ARG_URL_TYPE, TYPE_NEWS);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // This relies on initView having already assigned webView.
        webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        super.initView();

        initHeader();
        // The header login action is added only when the stored id is empty at view setup.
        if (TextUtils.isEmpty(UserPreferences.instance.getId())) {
            ToastUtils.setRightAction("登录", this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goLogin();
                }
            });

        }
        webView = (WebView) findViewById(R.id.webView_task);

        final UrlWebActivity.UrlRedirectClient mWebViewClient = new UrlWebActivity.UrlRedirectClient();
        webView.setWebViewClient(mWebViewClient);
        // JavaScript is enabled so pages that build their content with scripts can render.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void goLogin() {
        ActivityNavigator.startLogin(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 with RESULT_OK rebuilds the menu, which makes getMenuResId run again
        // against the current stored id.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            invalidateOptionsMenu();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Keeps followed links inside this WebView
    private class UrlRedirectClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(url);
                    }
                });
            return true;
        }
    }
}

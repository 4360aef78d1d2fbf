/*
 * Hosts the insurance web page in an AgentWeb view inside webview_content. The address comes from
 * the url extra, or for bind_race is built from baseUrl with the user id, race_id and team_id;
 * with neither, only the user id is appended to baseUrl. After every page load the WebViewClient
 * strips some page elements and passes the page HTML to the WebSourceBridge registered as
 * window.android, while JavaScript alerts are shown as native dialogs. Back presses step through
 * web history first, and the activity forwards pause, resume and destroy to AgentWeb.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.WebSourceBridge;

/**
 * 运动保险join web activity
 */
public class InsuranceWebActivity extends MyBaseActivity {
    /**
     * Starts as the server's insurance page without a user id; initView either replaces it with
     * url or appends the user id, then loads whatever it ends up as.
     */
    private String baseUrl = ApiConfig.BASE_URL + "index.php?m=Home&c=Insurance&a=PayInsuranceIndex&uid=";
    private AgentWeb agentWeb;
    private LinearLayout webContainer;
    private String title;
    private String url;

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each removal is a separate javascript: load, so if one element id is missing and
            // that script throws, the later removals and the showSource call still run.
            view.loadUrl("javascript:document.getElementById('statusholder').remove();");
            view.loadUrl("javascript:document.getElementById('progresstextholder').remove();");
            view.loadUrl("javascript:document.getElementById('ftsiappholder').remove();");
            view.loadUrl("javascript:document.getElementById('tlbstoolbar').remove();");
            // Calls the object registered as "android" in initView, passing the document's html
            // innerHTML wrapped in head tags.
            view.loadUrl("javascript:window.android.showSource('<head>'+"
                    +"document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//SSL证书错误时中止加载
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new android.support.v7.app.AlertDialog.Builder(InsuranceWebActivity.this)
                    .setMessage (message)
                    .setTitle  ("提示")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener ()
                            {
                                @Override
                                public void onClick (
                                        DialogInterface dialog, int which)
                                {
                                    dialog.dismiss ();
                                }
                            })
                    .create ()
                    .show ();
            // The alert is cancelled at once, so the page's script continues without waiting for
            // the dialog button; returning true stops the WebView from showing its own alert.
            result.cancel ();
            return true;
        }

    };

    private String raceId;
    private String teamId;
    /**
     * Read once from the intent; when true, the address is built from the race and team ids
     * instead of being taken from the url extra.
     */
    private boolean bindRace = false;

    @Override
    protected String getTitleText() {
        return "运动保险";
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_web;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        bindRace = getIntent().getBooleanExtra("bind_race", false);
        if (bindRace){
            raceId = getIntent().getStringExtra("race_id");
            teamId = getIntent().getStringExtra("team_id");

            // With user id 7, race_id 3 and team_id 9 this gives baseUrl followed by
            // 7&race_id=3&team_id=9, overwriting any url extra.
            url = baseUrl + UserPreferences.instance.getId() + "&race_id=" + raceId + "&team_id=" + teamId;

            // The result, code 0 with action refresh, is set before the page loads, so the caller
            // receives it whenever this screen finishes.
            Intent intent = new Intent();
            intent.setAction("refresh");
            setResult(0, intent);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }else {
            initHeader();
        }

        // A non-empty url, from the intent or from the bind_race branch, becomes the address to
        // load; otherwise the user id is appended, so id 7 yields baseUrl ending in uid=7.
        if (!TextUtils.isEmpty(url)){
            baseUrl = url;
        }else {
            baseUrl += UserPreferences.instance.getId();
        }
        webContainer = (LinearLayout) findViewById(R.id.webview_content);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(baseUrl);
        // Registered under the name that onPageFinished uses when it calls
        // window.android.showSource.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebSourceBridge(agentWeb, this));
    }

    @Override
    protected void onPause() {
        // Forwarding the lifecycle lets the WebView pause, resume and be destroyed along with the
        // activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no page to return to does the
        // default handling run, which can close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && agentWeb.getWebCreator().get().canGoBack()) {
            agentWeb.getWebCreator().get().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

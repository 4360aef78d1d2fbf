/*
 * Shows one insurance record's detail page inside an embedded web view. initVariable reads the
 * record from the intent and builds the detail address. initView depends on that: it titles the
 * screen, builds the AgentWeb view in the container, loads the address and registers a bridge
 * object under the name "android". When a page finishes, the web view client removes four page
 * elements and hands the page markup to that bridge. Lifecycle and back-key events are forwarded
 * to the web view so it pauses, resumes, is destroyed and goes back along with the activity.
 */
package com.pelranex.dongbao.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MyInsuranceBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.WebSourceBridge;

public class MyInsuranceDetailActivity extends MyBaseActivity {

    private MyInsuranceBean insuranceBean;
    private String detailUrl;

    private AgentWeb agentWeb;
    private LinearLayout webContainer;



    /**
     * Replaces the web view's own alert with a native dialog that has one button to dismiss it.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(MyInsuranceDetailActivity.this)
                    .setMessage(message)
                    .setTitle("提示")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            // Cancelling the JsResult at once lets the page's script go on while the dialog is
            // still open; returning true tells the web view the alert has been handled.
            result.cancel();
            return true;
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 去掉页面上不需要的元素，并把页面 html 交给 android 接口
            view.loadUrl("javascript:document.getElementById('statusholder').remove();");
            view.loadUrl("javascript:document.getElementById('progresstextholder').remove();");
            view.loadUrl("javascript:document.getElementById('ftsiappholder').remove();");
            view.loadUrl("javascript:document.getElementById('tlbstoolbar').remove();");
            // Wraps the html element's inner markup in head tags and passes it to showSource on
            // the object registered as "android" in initView.
            view.loadUrl("javascript:window.android.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
        }
    };

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_insurance_detail;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // The starting intent must carry a MyInsuranceBean under "data"; both the address below
        // and the title in initView read it.
        insuranceBean = (MyInsuranceBean)getIntent().getSerializableExtra("data");
        // For example, user id 12 and record id 345 end the address with
        // "a=CheckInsuranceRecord&uid=12&record_id=345".
        detailUrl = ApiConfig.BASE_URL + "index.php?m=Home&c=Insurance&a=CheckInsuranceRecord&uid="+ UserPreferences.instance.getId()+"&record_id="+insuranceBean.getId();
    }

    @Override
    protected void initView() {
        super.initView();
        // For example, a range of "Accident" and a product of "Plan A" give the title
        // "Accident(Plan A)".
        String title = insuranceBean.getInsurance_range() +"("+insuranceBean.getProduct_name()+")";
        setTitleText(title);

        webContainer = (LinearLayout) findViewById(R.id.webview_content);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(detailUrl);

        // Supplies the window.android object that the script in onPageFinished calls showSource
        // on.
        agentWeb.getJsInterfaceHolder().addJavaObject("android",new WebSourceBridge(agentWeb,this));
    }

    @Override
    protected void onPause() {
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


    /**
     * Back steps through the web view's history while it has one; only at the first page does the
     * key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(agentWeb.getWebCreator().get().canGoBack()){
                    agentWeb.getWebCreator().get().goBack();
                    return true;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

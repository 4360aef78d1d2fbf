/*
 * Base screen that loads one string result off the main thread and switches its loading, empty and
 * error views to match, and that also drives a share overlay. Subclasses supply the layout through
 * getLayoutId and the work through loadInBackground. startLoading runs a LoadTask: onPreExecute
 * shows the progress views, doInBackground calls loadInBackground, and onPostExecute hides the
 * views and then either shows an error or empty state or passes the text to onDataLoaded. The
 * activity and the task share the loading flag and loadTask, so startLoading ignores calls while a
 * load is under way.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.util.ToastUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;

public abstract class AsyncActivity extends FragmentActivity implements ShareContent.ShareListener {

    /**
     * Points to the most recently created instance, because onCreate reassigns it each time.
     */
    public static AsyncActivity instant;
    /**
     * True from onPreExecute until showResult; startLoading reads it so that loads do not overlap.
     */
    protected boolean loading;
    protected ProgressBar progressBar;
    protected View emptyView;
    protected LoadTask loadTask;
    /**
     * These codes go to showStateMessage and match its case 0 (empty) and case 1 (error).
     */
    private int emptyStateCode = 0;
    private int errorStateCode = 1;
    private LinearLayout loadingLayout;
    private TextView messageView;
    /**
     * Created lazily on the first attachViewWithMode call, with this activity as both the context
     * and the listener.
     */
    private ShareContent overlayHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null; a
        // subclass layout may leave any of these views out, so every later use checks for null.
        setContentView(getLayoutId());
        instant = this;
        emptyView = findViewById(android.R.id.empty);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_loading);
    }

    /**
     * Cancelling with cancel(true) keeps AsyncTask from calling onPostExecute, so showResult never
     * runs for a load that was abandoned here.
     */
    public void ToBack(View v) {
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        this.finish();
    }

    protected abstract int getLayoutId();

    /**
     * Code 0 shows the no-data text and code 1 the retry text; any other code, or a null
     * messageView, leaves the view unchanged.
     */
    protected void showStateMessage(int errorState) {
        if (messageView != null) {
            switch (errorState) {
                case 0:
                    messageView.setText("没有数据");
                    break;
                case 1:
                    messageView.setText("执行错误，请重试");
                    break;
            }
        }
    }

    /**
     * Runs on the main thread only with a non-null result from a load that threw nothing; the
     * default does nothing.
     */
    protected void onDataLoaded(String result) {
    }

    protected void startLoading(String... params) {
        // A load starts only if none is marked as running and the progress bar, when present, is
        // not visible; otherwise the call is silently ignored.
        if (!loading && (progressBar == null || progressBar.getVisibility() != View.VISIBLE)) {
            loadTask = new LoadTask();
            loadTask.execute(params);
        }
    }

    /**
     * Runs on the background thread: a null return shows the empty state, UnknownHostException or
     * ConnectException shows the error state plus a network toast, and any other exception shows
     * the error state alone.
     */
    protected abstract String loadInBackground(String... strings) throws Exception;

    protected com.luck.picture.lib.d.a_2 buildPictureConfig() {
        return new com.luck.picture.lib.d.a_2.a_3()
                .a(1)
                .e(true)
                .g(true)
                .h(true)
                .c(2)
                .a(true)
                .b(true)
                .c(true)
                .f(1)
                .e(60)
                .d(false)
                .j(1024 * 100)
                .i(3)
                .f(true)
                .g(100)
                .d(4)
                .h(2)
                .a();
    }

    protected void attachView(View layout) {
        attachViewWithMode(layout, false);
    }

    /**
     * A null layout detaches the overlay; otherwise prefix picks attachFloating over attach. The
     * helper is created on the first call, even when that call only detaches.
     */
    protected void attachViewWithMode(View layout, boolean prefix) {
        if (overlayHelper == null) {
            overlayHelper = ShareContent.create(this, this);
        }
        if (layout == null) {
            overlayHelper.detach();
        } else if (prefix) {
            overlayHelper.attachFloating(layout);
        } else {
            overlayHelper.attach(layout);
        }
    }

    @Override
    public BaseShareParam getShareContent(ShareContent overlayContainer, c_2 toMedia) {
        BaseShareParam shareParamWebPage = new ShareParamWebPage();
        shareParamWebPage.c("www.baidu.com");
        shareParamWebPage.b("title");
        shareParamWebPage.a("title");
        return shareParamWebPage;
    }

    @Override
    public void onShareStart(ShareContent overlayContainer) {

    }

    @Override
    public void onShareComplete(ShareContent overlayContainer, int status) {
        // Only statuses 200 and 202 show a toast; any other status is ignored.
        if (status == 200) {
            ToastUtil.show(getString(R.string.bili_share_sdk_share_success));
        } else if (status == 202) {
            ToastUtil.show(getString(R.string.bili_share_sdk_share_failed));
        }
    }

    @Override
    public void onDismiss(ShareContent overlayContainer) {

    }

    /**
     * errorType is 0 for success, 1 for a network failure and 2 for any other exception;
     * requestData writes it on the background thread, and showResult reads it on the main thread
     * afterwards.
     */
    private class LoadTask extends AsyncTask<String, Void, String> {

        private int errorType = 0;

        @Override
        protected String doInBackground(String... params) {
            return requestData(params);
        }

        @Override
        protected void onPreExecute() {
            // Set on the calling thread before the background work starts, so a startLoading call
            // made right after execute already sees true.
            loading = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                // emptyView is visible during a load as well, and showResult hides it again.
                emptyView.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * 显示结果，是处理界面显示
         */
        protected void showResult(String result) {
            // The views are reset before the branch below, so every outcome leaves the loading
            // indicators hidden.
            loading = false;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // An error wins over the result; on failure the result is null anyway, but errorType
            // is checked first, so the error state shows instead of the empty state.
            if (errorType > 0) {
                showStateMessage(errorStateCode);
                if (errorType == 1) {
                    ToastUtils.show(getApplicationContext(), "无网络或服务器连接失败");
                }
            } else if (result == null) {
                showStateMessage(emptyStateCode);
            } else {
                onDataLoaded(result);
            }
        }

        protected String requestData(String[] params) {
            String result = null;
            try {
                result = loadInBackground(params);
            } catch (UnknownHostException | ConnectException e) {
                errorType = 1;
            } catch (Exception ex) {
                errorType = 2;
                ex.printStackTrace();
            }
            return result;
        }
    }
}

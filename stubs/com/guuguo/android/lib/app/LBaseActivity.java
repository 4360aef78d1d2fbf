// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the base activity.
package com.guuguo.android.lib.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onCreate runs, in this order: initVariable, initData(savedInstanceState), the content view
 * (the title bar, unless getTitleBarId is 0 or the layout has its own back button, head_back or
 * base_back, above the layout of getLayoutId, whose head_bar it then hides), initHeader, then
 * a(), whose base runs initView and loadData. Subclasses bind views in a() before calling super.
 */
public class LBaseActivity extends AppCompatActivity {
    /** This activity, under the names subclasses use. */
    protected LBaseActivity c_4;
    protected LBaseActivity activity;
    protected Activity mActivity;
    protected Context mContext;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private AppBarLayout appbar;
    private Toolbar toolbar;
    private TextView rightText;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_4 = activity = this;
        mActivity = this;
        mContext = this;
        initVariable();
        initData(savedInstanceState);
        View content = getLayoutId() == 0 ? null
                : getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(android.R.id.content), false);
        if (getTitleBarId() == 0 || layoutView(content, "head_back") != null || layoutView(content, "base_back") != null) {
            if (content != null) {
                setContentView(content);
            }
        } else {
            setContentView(buildTitleBarAndContent(content));
            setSupportActionBar(toolbar);
            // after setSupportActionBar, which puts its own listener (the home menu item) in place
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initHeader();
        a();
    }

    /** The view of the layout with the id of this name, or null. */
    private View layoutView(View content, String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return content == null || id == 0 ? null : content.findViewById(id);
    }

    private View buildTitleBarAndContent(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        appbar = new AppBarLayout(this);
        appbar.setId(getTitleBarId());
        toolbar = new Toolbar(this);
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        appbar.addView(toolbar, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(appbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (content != null) {
            // the layout's own bar, which the screens without this title bar that share it show
            View ownBar = layoutView(content, "head_bar");
            if (ownBar != null) {
                ownBar.setVisibility(View.GONE);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    /** Initialisation: the base runs initView, then loadData. */
    protected void a() {
        initView();
        loadData();
    }

    /** The content layout; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** Reads what the screen needs (extras, preferences) before its views exist. */
    protected void initVariable() {
    }

    /** Restores what the screen needs from the saved state; null on a fresh start. */
    protected void initData(Bundle savedInstanceState) {
    }

    /** Sets up the views, after they are bound. */
    protected void initView() {
    }

    /** Loads the screen's data, after initView. */
    protected void loadData() {
    }

    /** The id of the title bar; 0 when the screen has none (its layout brings its own). */
    protected int getTitleBarId() {
        return android.support.v7.appcompat.R.id.action_bar;
    }

    /** The kind of title bar; 0, the default, is the only kind: back arrow, title, right text. */
    protected int getHeaderType() {
        return 0;
    }

    public AppBarLayout getAppbar() {
        return appbar;
    }

    /** The title that initHeader shows; null leaves the title as it is. */
    protected String getTitleText() {
        return null;
    }

    /** Shows getTitleText in the title bar. */
    protected void initHeader() {
        String title = getTitleText();
        if (title != null) {
            setTitleText(title);
        }
    }

    /** The activity title, which the title bar shows. */
    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * Shows a clickable text at the right of the title bar, or, on a screen without one, in the
     * layout's view with id right_txt.
     */
    public void setRightTxt(String text, View.OnClickListener listener) {
        int id = getResources().getIdentifier("right_txt", "id", getPackageName());
        if (toolbar != null) {
            if (rightText == null) {
                rightText = new TextView(this);
                rightText.setId(id != 0 ? id : View.generateViewId());
                rightText.setPadding(0, 0, 32, 0);
                toolbar.addView(rightText, new Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            rightText.setText(text);
            rightText.setOnClickListener(listener);
        } else if (id != 0 && findViewById(id) != null) {
            View view = findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            view.setOnClickListener(listener);
        }
    }

    /** The options menu of the screen; 0 for none. */
    protected int getMenuResId() {
        return 0;
    }

    /** Who inflates getMenuResId: 0, the default, the activity; otherwise its fragments. */
    protected int getMenuLoadBelongTo() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuLoadBelongTo() == 0 && getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Disposed when the activity is destroyed. */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        dialogDismiss();
        super.onDestroy();
    }

    private void showDialog(Dialog next) {
        dialogDismiss();
        dialog = next;
        dialog.show();
    }

    public void dialogLoadingShow(String msg) {
        ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(msg);
        loading.setCancelable(false);
        showDialog(loading);
    }

    public void dialogErrorShow(String msg, DialogInterface.OnDismissListener listener) {
        showDialog(new AlertDialog.Builder(this).setTitle("错误").setMessage(msg)
                .setPositiveButton("确定", null).setOnDismissListener(listener).create());
    }

    public void dialogCompleteShow(String msg, DialogInterface.OnDismissListener listener) {
        showDialog(new AlertDialog.Builder(this).setTitle("完成").setMessage(msg)
                .setPositiveButton("确定", null).setOnDismissListener(listener).create());
    }

    /** A question with a cancel and an OK button; OK calls okListener. */
    public void dialogWarningShow(String msg, String cancelText, String okText, final OnBtnClickL okListener) {
        showDialog(new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (okListener != null) {
                            okListener.onBtnClick();
                        }
                    }
                }).create());
    }

    /** Offers taking a photo or picking one from the album. */
    public void dialogTakePhotoShow(final DialogInterface.OnClickListener takePhoto,
                                    final DialogInterface.OnClickListener pickPhoto) {
        showDialog(new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        DialogInterface.OnClickListener chosen = which == 0 ? takePhoto : pickPhoto;
                        if (chosen != null) {
                            chosen.onClick(d, which);
                        }
                    }
                }).create());
    }

    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

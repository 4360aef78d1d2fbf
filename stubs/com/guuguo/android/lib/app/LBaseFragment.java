// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: the base fragment.
package com.guuguo.android.lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onCreateView inflates getLayoutId into rootView (also d), then runs initData and a(rootView),
 * whose base runs initView and sets isPrepared. The first time the prepared fragment is visible
 * (user-visible hint, or onShow from its host) loadData runs; each time it becomes visible
 * onVisible runs, after which needRefresh is cleared.
 */
public abstract class LBaseFragment extends Fragment {
    /** The host activity, under the names subclasses use. */
    protected LBaseActivity b;
    protected LBaseActivity activity;
    protected LBaseActivity mActivity;
    /** The content view, under the names subclasses use. */
    protected View d;
    protected View rootView;

    /** Set once initView has run. */
    public boolean isPrepared;
    /** Set by hosts to ask for a reload the next time the fragment becomes visible. */
    public boolean needRefresh;
    protected boolean isVisibleToUser = true;
    /** Kept by subclasses while they load. */
    public boolean isLoading;
    /** Kept by subclasses that show content only to a logged-in user. */
    protected boolean isLoggedIn;

    private boolean loaded;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LBaseActivity) {
            b = activity = mActivity = (LBaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d = rootView = inflater.inflate(getLayoutId(), container, false);
        initData();
        a(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) {
            visible();
        }
    }

    /** Initialisation of the content view: the base runs initView. */
    protected void a(View rootView) {
        initView();
        isPrepared = true;
    }

    protected abstract int getLayoutId();

    /** Sets up what the fragment needs before initView. */
    protected void initData() {
    }

    /** Sets up the views, after they are bound. */
    protected void initView() {
    }

    /** Loads the fragment's data, the first time it is visible. */
    protected void loadData() {
    }

    /** Runs each time the prepared fragment becomes visible. */
    protected void onVisible() {
    }

    /** Reloads the content: the base runs loadData again. */
    public void onRefresh() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            visible();
        }
    }

    /** Called by a host that shows this fragment again. */
    public void onShow() {
        if (isPrepared) {
            visible();
        }
    }

    private void visible() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
        onVisible();
        needRefresh = false;
    }

    /** The content view; support-fragment 28 has no requireView. */
    public View requireView() {
        if (rootView == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet.");
        }
        return rootView;
    }

    /** The host's title bar, or null. */
    public View getTitleBar() {
        return mActivity == null ? null : mActivity.getAppbar();
    }

    public void setTitleText(String title) {
        if (mActivity != null) {
            mActivity.setTitleText(title);
        }
    }

    /** Disposed when the fragment is destroyed. */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}

package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the app's activities. onCreate sets the layout from getLayoutId, binds the ButterKnife
 * fields, registers on the default EventBus, and then calls initView, initData and initClick in
 * that order. Events are routed as in BaseFragment. A subclass that overrides onCreate or
 * onDestroy must call super.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader;
    protected LoadingDialog mLoadingDialog;
    /**
     * The state view made by wrap; null until a subclass calls wrap.
     */
    protected LoadingLayout mLoading;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        imageLoader = new GlideImageLoader();
        mLoadingDialog = new LoadingDialog(this);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // onMessageEvent gives every subclass a @Subscribe method, so registering never fails.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Views are bound when this runs.
     */
    protected void initView() {
    }

    /**
     * Runs after initView.
     */
    protected void initData() {
    }

    /**
     * Runs last, after initView and initData.
     */
    protected void initClick() {
    }

    /**
     * Puts the view with the given id inside a LoadingLayout, which becomes mLoading.
     */
    public void wrap(int viewId) {
        mLoading = LoadingLayout.wrap(findViewById(viewId));
    }

    /**
     * No parent is passed, so the root's layout_ attributes are not applied until the caller adds
     * the view somewhere.
     */
    protected View inflateView(int resId) {
        return mInflater.inflate(resId, null);
    }

    /**
     * Every event posted on the default bus arrives here on the main thread. For LoginMsgEvent,
     * loginType 0 means login success and any other value means logout, for both RM_WAY and
     * WM_WAY; login events with any other way are dropped. Every other event goes to refreshViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
        if (o instanceof LoginMsgEvent) {
            LoginMsgEvent event = (LoginMsgEvent) o;
            if (LoginMsgEvent.RM_WAY.equals(event.getLoginWay())) {
                if (event.getLoginType() == 0)
                    rmLoginSuccess();
                else
                    rmLogout();
            } else if (LoginMsgEvent.WM_WAY.equals(event.getLoginWay())) {
                if (event.getLoginType() == 0)
                    wmLoginSuccess();
                else
                    wmLogout();
            }
        } else {
            refreshViews(o);
        }
    }

    /**
     * Hook for every non-login event; subclasses filter by type themselves.
     */
    protected void refreshViews(Object o) {
    }

    protected void wmLoginSuccess() {
    }

    protected void wmLogout() {
    }

    protected void rmLoginSuccess() {
    }

    protected void rmLogout() {
    }

    public void showLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog != null)
            mLoadingDialog.showDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }
}

/*
 * Base fragment that writes a verbose log line, tagged with the runtime subclass name, for each
 * lifecycle callback it overrides, and prepares shared helpers in onCreate: host context,
 * inflater, a Glide-backed image loader and a loading dialog. It registers itself on the default
 * EventBus in onCreate and unregisters in onDestroy. Every posted event arrives in onMessageEvent
 * on the main thread. A LoginMsgEvent is routed by its way and type to one of four empty hooks,
 * and any other object goes to refreshViews, so subclasses override hooks instead of subscribing
 * themselves.
 */
package com.briravio.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader;
    protected LoadingDialog mLoadingDialog;
    /**
     * Filled from getContext() in onCreate, so it stays null until then.
     */
    public Context mContext = null;

    public static final String IS_ADD_STATUS_HEIGHT = "is_add_status_height";

    public BaseFragment() {
        // getClass() gives the runtime subclass, so the log names the concrete fragment, not
        // BaseFragment.
        LogUtils.v(getClass().getSimpleName() + "-------------------------BaseFragment-----------------------------");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is attached before onCreate runs, so getContext() returns the host here.
        mContext = getContext();
        LogUtils.v(getClass().getSimpleName() + "------------------------onCreate------------------------------");
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus accepts this only because onMessageEvent
        // carries @Subscribe.
        EventBus.getDefault().register(this);
        StatusBarUtil.setLightMode(getActivity());
        mInflater = getLayoutInflater();
        imageLoader = new GlideImageLoader();
        // Built with the context captured above, so it belongs to the host activity.
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onCreateView------------------------------");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onActivityCreated------------------------------");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onViewStateRestored------------------------------");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onStart-----------------------------");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onResume-----------------------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.v(getClass().getSimpleName() + "------------------------onPause------------------------------");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onStop-----------------------------");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onDestroyView-----------------------------");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onDestroy-----------------------------");
        super.onDestroy();
        // Without this the default bus keeps a reference to the destroyed fragment and keeps
        // calling onMessageEvent on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The parameter type is Object, so with EventBus's default event inheritance every event
     * posted to the default bus is delivered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
        if (o instanceof LoginMsgEvent) {
            LoginMsgEvent event = (LoginMsgEvent) o;
            // Calling equals on the constant means a null way matches neither branch. An event
            // whose way matches neither constant is dropped.
            if (LoginMsgEvent.RM_WAY.equals(event.getLoginWay())) {
                // Type 0 is login success and any other value is logout. For example, WM_WAY with
                // type 1 ends in wmLogout().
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
            // Every non-login event, whatever its class, is handed to refreshViews for the
            // subclass to inspect.
            refreshViews(o);
        }
    }

    /**
     * Empty hooks: a subclass overrides only the ones it needs, and the rest ignore their events.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.v(getClass().getSimpleName() + "-------------------------onActivityResult-----------------------------");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onRequestPermissionsResult------------------------------");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onAttachFragment------------------------------");
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.v(getClass().getSimpleName() + "------------------------onSaveInstanceState------------------------------");
        super.onSaveInstanceState(outState);
    }

    /**
     * 通过Resource系统获得状态栏高度.
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimension is not found. The method then returns
        // 0 instead of reading a resource.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showLoadingDialog() {
        // The null checks let these helpers be called before onCreate has built the dialog; they
        // then do nothing.
        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog != null)
            mLoadingDialog.showDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, so calling this again, or without a show first,
        // does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    protected View inflateView(int resId) {
        // Needs mInflater, so call it only after onCreate. With a null root, the layout params
        // written on the XML root element are not applied.
        return mInflater.inflate(resId, null);
    }

}

package com.briravio.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravio.common.widget.LoadingLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for fragments that load their data only when first shown. onCreateView inflates the
 * layout from setContentView, binds the ButterKnife fields and calls initView and then initClick.
 * Each time the fragment becomes visible to the user with its view in place (at once when it is
 * not in a pager, or when a pager selects its page), lazyLoad runs and isLoaded is set to true
 * afterwards; so a subclass loads in lazyLoad when isLoaded is still false. Hiding a loaded
 * fragment calls stopLoad. A new view (after the old one was destroyed) loads again.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * True once lazyLoad has run for the current view.
     */
    protected boolean isLoaded = false;
    /**
     * The state view made by wrap; null until a subclass calls wrap.
     */
    protected LoadingLayout mLoading;
    private View mRootView;
    private boolean isInit = false;
    private Unbinder mUnbinder;

    protected abstract int setContentView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(setContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        initClick();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
        } else if (isLoaded) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoaded = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * The views are bound when this runs.
     */
    protected void initView(View view) {
    }

    /**
     * Runs right after initView.
     */
    protected void initClick() {
    }

    /**
     * Runs each time the fragment is shown; isLoaded is still false on the first call.
     */
    public void lazyLoad() {
    }

    /**
     * Runs when a fragment that has loaded is hidden.
     */
    protected void stopLoad() {
    }

    /**
     * Puts the view with the given id, inside this fragment's layout, into a LoadingLayout, which
     * becomes mLoading.
     */
    public void wrap(int viewId) {
        mLoading = LoadingLayout.wrap(mRootView.findViewById(viewId));
    }
}

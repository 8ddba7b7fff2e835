package com.briravio.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briravio.common.R;

/**
 * Shows one of four states in place of a content view: the content itself, loading, empty or
 * error. A screen wraps its content with wrap(view) and switches the state as its requests go.
 * A tap on the empty or the error view calls the retry listener; getLoadinStatus tells which of
 * the two was tapped.
 */
public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 99;

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private int mStatus = SUCCESS;
    private OnClickListener mRetryListener;

    private final OnClickListener mRetryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRetryListener != null) {
                mRetryListener.onClick(v);
            }
        }
    };

    public LoadingLayout(Context context) {
        super(context);
        mLoadingView = inflateState(R.layout.cm_layout_loading);
        mEmptyView = inflateState(R.layout.cm_layout_empty);
        mErrorView = inflateState(R.layout.cm_layout_error);
        mEmptyView.setOnClickListener(mRetryClick);
        mErrorView.setOnClickListener(mRetryClick);
    }

    /**
     * Puts a LoadingLayout where the view is in its parent, with the view's layout params, and the
     * view inside it. The view must have a parent. The content shows first.
     */
    public static LoadingLayout wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeView(view);
        LoadingLayout layout = new LoadingLayout(view.getContext());
        layout.mContentView = view;
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(layout, index, lp);
        layout.showContent();
        return layout;
    }

    private View inflateState(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(int status) {
        mStatus = status;
        if (mContentView != null) {
            mContentView.setVisibility(status == SUCCESS ? View.VISIBLE : View.GONE);
        }
        mLoadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(status == EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);
    }

    public void showContent() {
        show(SUCCESS);
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    /**
     * The state shown now: SUCCESS, LOADING, EMPTY or ERROR.
     */
    public int getLoadinStatus() {
        return mStatus;
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    /**
     * Replaces the empty view with the given layout, which also calls the retry listener when
     * tapped.
     */
    public void setEmpty(int layoutRes) {
        removeView(mEmptyView);
        mEmptyView = inflateState(layoutRes);
        mEmptyView.setOnClickListener(mRetryClick);
        show(mStatus);
    }
}

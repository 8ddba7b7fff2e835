/*
 * Abstract base activity for a paged list shown in activity_list: a RecyclerView inside a
 * SmartRefreshLayout, with an extra slot and a background layout. Pull and load-more gestures call
 * refresh or loadMore, which set isRefresh and page before calling requestData, the method
 * subclasses override to fetch data. When a request finishes, the subclass calls
 * onRefreshAndLoadComplete to stop the matching indicator. It must also set totalPage, or
 * load-more stops at once.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class ListActivity extends BaseActivity {

    @BindView(R2.id.mTopBar)
    public TopBar mTopBar;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;

    //额外content添加
    @BindView(R2.id.ll_extra)
    public LinearLayout mLlExtra;

    //整个背景
    @BindView(R2.id.ll_bg)
    LinearLayout llBg;

    //刷新或者加载更多
    protected Boolean isRefresh = true;
    /**
     * page counts from 1. With totalPage still 0, the first loadMore reaches page 2, which is
     * above 0, so no request is made.
     */
    protected int page = 1, pageSize = 10, totalPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        wrap(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        // initClick sets an identical listener on the same layout, and whichever runs later
        // replaces the other.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Retry shows the loading state and repeats the request for the current page and mode.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });

    }

    public void refresh() {
        isRefresh = true;
        // Back to the first page; a subclass should treat the result as a replacement of the list,
        // as isRefresh signals.
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        // Incremented before the check, so with totalPage 3 and page 3, page becomes 4, the toast
        // shows and no request is sent. page stays 4 until refresh resets it.
        page++;
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            // isRefresh is false here, so this call stops the load-more indicator.
            onRefreshAndLoadComplete();
            mRefreshLayout.setNoMoreData(true);
        } else {
            requestData();
        }
    }

    /**
     * 重写即可
     */
    protected void requestData() {
    }

    protected void onRefreshAndLoadComplete() {
        // The flag set by the last refresh or loadMore decides which indicator to stop.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void setBgColor(int color) {
        // Takes a color resource id, not a color value, and resolves it before applying it.
        llBg.setBackgroundColor(getResources().getColor(color));
    }
}

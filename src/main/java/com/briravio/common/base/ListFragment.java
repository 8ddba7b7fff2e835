/*
 * Fragment counterpart of the paged list: fragment_list holds a RecyclerView in a
 * SmartRefreshLayout, a floating button tied to the list, plus an upload image, close icon and
 * notice text for subclasses to use. The refresh and load-more listener is bound in
 * onActivityCreated. refresh and loadMore then set isRefresh and page and call requestData, which
 * subclasses override. When a request finishes, onRefreshAndLoadComplete stops the matching
 * indicator. totalPage has to be set by the subclass for load-more to continue past the first
 * page.
 */
package com.briravio.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.ToastUtils;
import com.melnykov.fab.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ListFragment extends LazyLoadFragment {

    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;

    @BindView(R2.id.rl_bg)
    public RelativeLayout rlBg;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.iv_to_upload)
    public ImageView ivToUpload;

    @BindView(R2.id.fab)
    public FloatingActionButton fab;

    @BindView(R2.id.iv_close)
    public ImageView ivClose;

    @BindView(R2.id.tv_notice)
    public TextView tvNotice;

    //刷新或者加载更多
    protected Boolean isRefresh = true;
    /**
     * Same paging rules as the activity: with totalPage 0, the first loadMore moves page to 2 and
     * stops without a request.
     */
    protected int page = 1, pageSize = 10, totalPage = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_list;
    }

    /**
     * Empty here, so this class sends no request until refresh, loadMore or retry calls
     * requestData.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        wrap(R.id.refreshLayout);
        // Ties the floating button to the list so that it reacts to list scrolling.
        fab.attachToRecyclerView(mRvData);
    }

    @Override
    protected void initClick() {
        // Retry shows the loading state and repeats the request for the current page and mode.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load-more and refresh listener for this fragment is set here rather than in
        // initView.
        mRefreshLayout.setEnableLoadMore(true);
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

    public void refresh() {
        isRefresh = true;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        page++;
        // With totalPage 2 and page 2, page becomes 3, no more data is marked and the load-more
        // indicator is stopped. No request is sent.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            mRefreshLayout.setNoMoreData(true);
            onRefreshAndLoadComplete();
        } else {
            requestData();
        }
    }

    /**
     * 重写即可
     */
    protected void requestData() {
    }

    /**
     * Despite the name, this shows or hides ivToUpload, not fab, and does nothing when that view
     * is not bound.
     */
    protected void setFabVisible(boolean status) {
        if (ivToUpload != null) {
            ivToUpload.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void fabOnClick(View.OnClickListener onClickListener) {
        // Attaches the listener to ivToUpload, not to fab.
        ivToUpload.setOnClickListener(onClickListener);
    }
}

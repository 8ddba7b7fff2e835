package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull down at the top to refresh, pull up at the end to load more: the classic pull-to-refresh
 * layout, telling its OnRefreshListener; refreshFinish / loadmoreFinish (0 done, 1 failed) slide back.
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onRefresh(PullToRefreshLayout.this);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        });
    }

    public void refreshFinish(int refreshResult) {
        refreshComplete();
    }

    public void loadmoreFinish(int refreshResult) {
        refreshComplete();
    }
}

/*
 * Shows the paged comments of one item through the list scaffolding inherited from ListActivity.
 * initView reads the NewsBean, attaches the adapter to commentList and makes the first request.
 * Each response either replaces the list (refresh) or appends to it (load more), then redraws. The
 * adapter and the network callback share commentList, so both change the same list in place.
 */
package com.briravio.jixi.ui.rmedia.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.rmedia.adapter.CommentListAdapter;
import com.briravio.jixi.ui.rmedia.bean.CommentListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 评论列表: the paged comments of one article or video (NewsBean under "intent_param").
 */
public class CommentListActivity extends ListActivity {
    /**
     * Created once in initView around commentList; notifyDataSetChanged is the only way it learns
     * of changes.
     */
    private CommentListAdapter mAdapter;
    /**
     * Owned by this activity and passed by reference to the adapter, so it is cleared and filled
     * in place and never replaced.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();
    private NewsBean newsBean;

    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("intent_param", newsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra leaves newsBean null, and requestData then throws on getNewsId().
        newsBean = (NewsBean) getIntent().getSerializableExtra("intent_param");
        mTopBar.setTitle("评论")
                .setWhiteModel(true)
                .hideSpace();
        mAdapter = new CommentListAdapter(mContext, commentList);
        mRvData.setAdapter(mAdapter);
        // The loading view is shown before the first request, so a response can switch it to
        // content, empty or error.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getCommentList(newsBean.getNewsId(), page);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The JSONObject is serialised back to text and parsed again so fastjson can map
                // it onto CommentListBean.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                // Only a refresh drops the old rows; a load-more response is appended after them.
                if (isRefresh) {
                    commentList.clear();
                }
                // The page counters come from the server's reply, not from the page that was
                // requested.
                page = commentListBean.getContent().getPageid();
                totalPage = commentListBean.getContent().getTotalpage();
                // A reply without rslist adds nothing and does not throw.
                if (commentListBean.getContent().getRslist() != null) {
                    commentList.addAll(commentListBean.getContent().getRslist());
                }
                // Checked after showContent, so an empty first page ends on the empty state.
                if (commentList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // When rows are already on screen, a failed request keeps them and only stops the
                // refresh or load-more indicator.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

/*
 * Lists the posts of the user stored under "user_info" page by page from the server, reading the
 * reply as raw JSON rather than through a bean. Pages from a refresh replace the list and other
 * pages are appended. The server's page id and total are copied back into the inherited paging
 * fields. The adapter and the tap handler share one list, so a tapped position indexes straight
 * into it to open the post's url and title in the web view.
 */
package com.briravio.jixi.ui.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.adapter.MyStoreAdapter;
import com.briravio.jixi.ui.mine.bean.MyStoreListBean;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的发布: the logged-in user's published posts, paged, in the same rows as the favourites. A tap
 * opens the post.
 */
public class MyReleaseActivity extends ListActivity {

    private MyStoreAdapter mAdapter;
    private List<MyStoreListBean.ContentBean.RsListBean> dataList = new ArrayList<>();

    public static void actionStar(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, MyReleaseActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的发布");
        mAdapter = new MyStoreAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        // The loading state is shown here before the first request, because requestData itself
        // does not show it.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClickBack(new MyStoreAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("url", dataList.get(position).getUrl())
                        .putExtra("title", dataList.get(position).getTitle()));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        User user = SpUtils.getBean("user_info", User.class);
        // With no stored user an empty user id is sent, and page is the inherited page number.
        Call<JSONObject> release = RetrofitApi.getService(NewMediaApi.class).getMyRelease(user != null ? user.getUser_id() : "", page);
        release.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The list view is shown before parsing, and the empty state below replaces it if
                // no rows remain.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject content = object.getJSONObject("content");
                if (isRefresh) {
                    dataList.clear();
                }
                // getIntValue gives 0 for a missing key, so a reply without pageid or total sets
                // that field to 0.
                page = content.getIntValue("pageid");
                totalPage = content.getIntValue("total");
                // A missing rslist adds nothing, so on a refresh the list is left empty.
                if (content.getJSONArray("rslist") != null) {
                    dataList.addAll(content.getJSONArray("rslist").toJavaList(MyStoreListBean.ContentBean.RsListBean.class));
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

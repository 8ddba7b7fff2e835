/*
 * Lists the favourites of the user stored under "user_info" page by page, and lets a tapped row be
 * opened in the web view or removed from the favourites. The reply becomes a MyStoreListBean by
 * writing it back to a JSON string and parsing that. Refresh pages replace the list, later pages
 * are appended, and the server's page id and total overwrite the inherited paging fields. A
 * removal asks the server first and drops the row from the shared list only after a successful
 * answer.
 */
package com.briravio.jixi.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.adapter.MyStoreAdapter;
import com.briravio.jixi.ui.mine.bean.MyStoreListBean;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的收藏: the logged-in user's favourites, paged. A tap offers to open the article or to remove
 * it from the favourites.
 */
public class MyStoreActivity extends ListActivity {

    private MyStoreAdapter mAdapter;
    private List<MyStoreListBean.ContentBean.RsListBean> dataList = new ArrayList<>();

    public static void actionStar(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, MyStoreActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("我的收藏");
        mAdapter = new MyStoreAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClickBack(new MyStoreAdapter.ItemClickBack() {
            @Override
            public void itemClick(final int position) {
                // The row is taken at tap time, so the dialog acts on that object even if the list
                // changes before a choice is made.
                final MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
                new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"查看", "取消收藏"}, (dialog, which) -> {
                            // Item 0 is 查看 and opens the article; any other index, which here can
                            // only be 取消收藏, removes it.
                            if (which == 0) {
                                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                                        .putExtra("url", bean.getUrl())
                                        .putExtra("title", bean.getTitle()));
                            } else {
                                cancelStore(bean);
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        User user = SpUtils.getBean("user_info", User.class);
        // An empty user id is sent when no user is stored.
        Call<JSONObject> store = RetrofitApi.getService(NewMediaApi.class).getMyStore(user != null ? user.getUser_id() : "", page);
        store.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // Round-tripping through a string maps the reply's fields onto the bean's getters,
                // such as rs_list for the rows.
                MyStoreListBean bean = JSON.parseObject(JSON.toJSONString(object), MyStoreListBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                // page becomes the page id the server reports rather than a local increment.
                page = bean.getContent().getPageid();
                totalPage = bean.getContent().getTotal();
                if (bean.getContent().getRs_list() != null) {
                    dataList.addAll(bean.getContent().getRs_list());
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

    /**
     * Sends the row's id and the current user's id. On success it shows the server's content
     * message and takes the row out of the shared list.
     */
    private void cancelStore(final MyStoreListBean.ContentBean.RsListBean bean) {
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> cancel = RetrofitApi.getService(NewMediaApi.class).cancelStore(bean.getId(), user != null ? user.getUser_id() : "");
        cancel.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                ToastUtils.showToast(object.getString("content"));
                // remove(Object) drops the first element equal to the captured bean and leaves the
                // paging fields unchanged.
                dataList.remove(bean);
                // Removing the last row shows the empty state without a reload.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

package com.briravio.jixi.ui.matrix.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.adapter.RecommendVideoAdapter;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 融媒矩阵详情: one media-matrix account's page, the paged news list at "url". Extras (all String):
 * "title" the account name, "url" its list address, "id" its pid, "focusOn" "1" when followed.
 */
public class MatrixDetailsActivity extends ListActivity {
    private RecommendVideoAdapter mAdapter;
    private List<RecommendVideoListBean.ContentBean> dataList = new ArrayList<>();
    private String title, loadUrl, id, focusOn;

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        focusOn = getIntent().getStringExtra("focusOn");
        mTopBar.setTitle(title)
                .setWhiteModel(true)
                .hideSpace();
        mAdapter = new RecommendVideoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .load(loadUrl, page, pageSize, user == null ? "" : user.getUser_id());
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                if (isRefresh) {
                    dataList.clear();
                }
                JSONObject content = object.getJSONObject("content");
                page = content.getIntValue("pageid");
                totalPage = content.getIntValue("total");
                List<RecommendVideoListBean.ContentBean> news = JSON.parseArray(content.getString("rslist"), RecommendVideoListBean.ContentBean.class);
                if (news != null) {
                    dataList.addAll(news);
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

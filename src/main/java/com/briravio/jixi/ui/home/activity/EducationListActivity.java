/*
 * Shows a paged list of education items for one category identifier and opens a tapped item in
 * WebviewActivity. initView enables load-more, sets up the adapter over dataList and fires the
 * first request. getDataList sends identiFlag with the current page. Each reply clears the list on
 * refresh, stores the page and total the server reports, and appends the returned rows. The
 * loading view ends in content, empty or error.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.EducationListAdapter;
import com.briravio.jixi.ui.home.bean.EducationListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EducationListActivity extends ListActivity {
    private EducationListAdapter mAdapter;
    private String title = "";
    private String identiFlag = "";
    private List<EducationListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**
     * bigTitle goes under "intent_param" and identiFlag under INTENT_PARAM1, the same keys
     * initView reads.
     */
    public static void actionStar(Context mContext, String bigTitle, String identiFlag) {
        Intent intent = new Intent(mContext, EducationListActivity.class);
        intent.putExtra("intent_param", bigTitle);
        intent.putExtra(Constant.INTENT_PARAM1, identiFlag);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        setBgColor(R.color.color_bg);
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        mRefreshLayout.setEnableLoadMore(true);
        mAdapter = new EducationListAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setItemClick(new EducationListAdapter.ItemClick() {
            @Override
            public void itemClick(int index) {
                // The item's title, url, thumbnail and id are passed to the web view by string
                // keys; note is always sent as an empty string.
                EducationListBean.ContentBean.RslistBean itemBean = dataList.get(index);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", itemBean.getTitle());
                intent.putExtra("url", itemBean.getUrl());
                intent.putExtra("img", itemBean.getThumb());
                intent.putExtra("id", itemBean.getId());
                intent.putExtra("note", "");
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // page and totalPage belong to ListActivity; this method reads page for the request and
        // overwrites both from each reply.
        Call<JSONObject> mCall = RetrofitApi.getService(NewMediaApi.class).getEducationList(identiFlag, page);
        mCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> mCall, JSONObject result) {
                LogUtils.d(result);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                EducationListBean educationListBean = JSON.parseObject(JSON.toJSONString(result), EducationListBean.class);
                if (isRefresh) {
                    dataList.clear();
                }
                // The page id and total from the reply replace the inherited counters; getContent
                // must not be null here, since three calls go through it.
                page = educationListBean.getContent().getPageid();
                totalPage = educationListBean.getContent().getTotal();
                if (educationListBean.getContent().getRslist() != null)
                    dataList.addAll(educationListBean.getContent().getRslist());
                // The empty view appears only when no rows exist after merging, so an empty later
                // page keeps the earlier rows on screen.
                if (dataList.isEmpty()) mLoading.showEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

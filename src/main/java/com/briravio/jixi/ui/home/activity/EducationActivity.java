/*
 * Lists education categories fetched from the network and opens the matching item list when a row
 * is tapped. initView sets up the top bar and adapter, shows the loading state and calls
 * requestData, which reaches getDataList. The asynchronous reply refills dataList, the list the
 * adapter was built on, and the loading view switches to content, empty or error. The tapped row's
 * title and identifier are passed to EducationListActivity.
 */
package com.briravio.jixi.ui.home.activity;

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
import com.briravio.jixi.ui.home.adapter.EducationCateAdapter;
import com.briravio.jixi.ui.home.bean.EducationCategoryBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EducationActivity extends ListActivity {
    private EducationCateAdapter mAdapter;
    private String title = "";
    private List<EducationCategoryBean.ContentBean> dataList = new ArrayList<>();

    /**
     * The title travels under the plain key "intent_param", which initView reads back.
     */
    public static void actionStar(Context mContext, String title) {
        Intent intent = new Intent(mContext, EducationActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        mAdapter = new EducationCateAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // initClick depends on initView having run first, because mAdapter is only created there.
        mAdapter.setItemClick(new EducationCateAdapter.ItemClick() {
            @Override
            public void itemClick(int index) {
                EducationListActivity.actionStar(mContext, dataList.get(index).getTitle(), dataList.get(index).getIdentifier());
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        Call<JSONObject> mCall = RetrofitApi.getService(NewMediaApi.class).getEducationCategory();
        mCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> mCall, JSONObject result) {
                LogUtils.d(result);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                EducationCategoryBean categoryBean = JSON.parseObject(JSON.toJSONString(result), EducationCategoryBean.class);
                // On a refresh the old rows are dropped before the new ones are added; otherwise
                // the reply is appended.
                if (isRefresh) {
                    dataList.clear();
                }
                // A null content list adds nothing; the empty view then shows only if dataList has
                // no rows left at all.
                if (categoryBean.getContent() != null) dataList.addAll(categoryBean.getContent());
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

/*
 * Shows TV entries in a two-column grid, fetched page by page from the tv endpoint of NewMediaApi.
 * The first lazy load shows the loading view and sends a request. On success the parsed list
 * either replaces or extends the adapter's data, depending on the inherited isRefresh flag, and
 * totalPage is taken from the response. Both success and failure hand control back through
 * onRefreshAndLoadComplete.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.rmedia.adapter.TvAdapter;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe:电视
 */
public class TvFragment extends ListFragment {
    private TvAdapter mAdapter;
    /**
     * Handed to the adapter once in initView; later updates go through the adapter's setNewData
     * and addData.
     */
    private List<NewsPaperBean> data=new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Two spans per row, so items are laid out side by side in pairs.
        GridLayoutManager layout = new GridLayoutManager(mContext, 2);
        mRvData.setLayoutManager(layout);
        mAdapter = new TvAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The inherited isLoaded flag keeps a revisit from showing the loader and requesting
        // again.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        LogUtils.d("电视");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).tv(page,pageSize);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The items sit under content.rslist as a JSON array and are parsed into
                // NewsPaperBean objects.
                JSONObject jo = object.getJSONObject("content");
                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"),NewsPaperBean.class);

                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                // The response's "total" field is assigned to totalPage as is, so inherited paging
                // works against whatever the server puts here.
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The error view is shown, and completion is still reported so the refresh or
                // load-more state ends.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

/*
 * Lists radio items from a fixed radio endpoint, paged with the inherited page and pageSize,
 * reusing NewsPaperBean as the item type. The base class calls lazyLoad, which sends the first
 * request when nothing is loaded. content.rslist from each reply replaces the adapter data on
 * refresh or is appended on load-more, and content.total sets totalPage.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.rmedia.adapter.RadioAdapter;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RadioFragment extends ListFragment {

    private List<NewsPaperBean> data=new ArrayList<>();

    private RadioAdapter mAdapter;
    @Override
    protected void initView(View view) {
        super.initView(view);

        // Each row uses layout_radio_item, bound to the data list.
        mAdapter=new RadioAdapter(R.layout.layout_radio_item,data);

        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        if(!isLoaded){
            mLoading.showLoading();

            requestData();
        }
    }

    @Override
    protected void requestData() {
        LogUtils.d("广播");
        // Unlike the newspaper list, no path argument is used; only the page values vary.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).radio(page,pageSize);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {

                LogUtils.d(object);
                JSONObject jo=object.getJSONObject("content");

                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"),NewsPaperBean.class);

                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                data.addAll(list);
                // totalPage lets the inherited paging decide whether another load-more may run.
                totalPage = jo.getInteger("total");

                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the error view is shown and the indicator stops, so the list is not
                // left refreshing.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

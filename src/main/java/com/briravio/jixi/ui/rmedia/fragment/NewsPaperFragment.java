/*
 * Shows newspaper items in a three-column grid, loaded page by page from the path given in the
 * arguments. The first request starts from lazyLoad once the base class reports nothing loaded.
 * Each reply's content.rslist either replaces the adapter data on refresh or is appended on
 * load-more, and content.total updates the inherited totalPage.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.rmedia.adapter.NewsPaperAdapter;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewsPaperFragment extends ListFragment {

    private List<NewsPaperBean> data=new ArrayList<>();
    private NewsPaperAdapter mAdapter;

    private String url;
    /**
     * The path is stored under "intent_param", the key initView reads back.
     */
    public static NewsPaperFragment newInstance(String url) {
        NewsPaperFragment newsPaperFragment=new NewsPaperFragment();
        Bundle bundle=new Bundle();
        bundle.putString("intent_param",url);
        newsPaperFragment.setArguments(bundle);
        return newsPaperFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Requires arguments set by newInstance; url is sent as the request path.
        url=getArguments().getString("intent_param");
        mAdapter=new NewsPaperAdapter(getActivity(),data);
        // Three columns per row; the horizontal padding below insets the whole grid from the
        // screen edges.
        GridLayoutManager layout=new GridLayoutManager(mContext,3);
        mRvData.setLayoutManager(layout);
        mRvData.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gray_f5));
        final int marginLeft=getResources().getDimensionPixelOffset(R.dimen.space_13);
        mRvData.setPadding(marginLeft,0,marginLeft,0);

        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Only the first load shows the spinner and sends a request.
        if(!isLoaded){
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        LogUtils.d("报纸");
        // The inherited page and pageSize control which slice the server returns.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).newsPaper(url,page,pageSize);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);

                JSONObject jo=object.getJSONObject("content");

                    List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"),NewsPaperBean.class);

                    // Example with pageSize 9: a refresh leaves 9 items, and a load-more adds 9
                    // more for 18.
                    if (isRefresh) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }


                totalPage = jo.getInteger("total");

                mLoading.showContent();
                onRefreshAndLoadComplete();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the error view is shown and the refresh or load-more indicator is
                // stopped.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

/*
 * Lists WeChat entries for one string passed in when the fragment is built, fetched page by page
 * from the weChat endpoint of NewMediaApi. newInstance stores that string in the arguments, and
 * initView reads it back before the adapter is attached. The first lazy load shows the loading
 * view and requests a page. On success the list replaces or extends the adapter's data, depending
 * on isRefresh, and both page and totalPage are taken from the server's reply.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.rmedia.adapter.WeChatAdapter;
import com.briravio.jixi.ui.rmedia.bean.WeChatBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe:微信
 */
public class WeChatFragment extends ListFragment {
    private WeChatAdapter mAdapter;
    private List<WeChatBean> data=new ArrayList<>();
    /**
     * Read from the arguments in initView and sent with every request.
     */
    private String url;

    /**
     * Create the fragment only through this method, because initView calls getArguments() and
     * reads "intent_param" without a null check.
     */
    public static WeChatFragment newInstance(String url){
        WeChatFragment weChatFragment = new WeChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param",url);
        weChatFragment.setArguments(bundle);
        return weChatFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        url = getArguments().getString("intent_param");
        mAdapter = new WeChatAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        // Grey background behind the list rows.
        mRvData.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_f5));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded stops a repeat visit from requesting again.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).weChat(url,page,pageSize);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Here the array sits directly under "content", with no nested rslist.
                List<WeChatBean> list = JSON.parseArray(object.getString("content"), WeChatBean.class);

                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                // The local page counter is overwritten with the server's "page", so the next
                // request continues from the page the server reports.
                page = object.getInteger("page");
                // The page count comes from "totalpage", not "total".
                totalPage = object.getInteger("totalpage");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the error view is shown and completion is still reported, so loading
                // indicators stop.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

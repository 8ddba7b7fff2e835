/*
 * Shows one category's videos in a single-column list, loading pages through NewMediaApi.baseQuest
 * and opening a screen chosen by each item's subscriber value when it is tapped. getInstance
 * stores the category id in the arguments, and initView reads it back and binds the adapter to the
 * data list. lazyLoad starts the first requestData only while isLoaded is false. Each reply
 * replaces the page counters, and either replaces (on refresh) or extends data before the adapter
 * is told to redraw.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.activity.DYActivity;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.home.activity.WSPActivity;
import com.briravio.jixi.ui.home.adapter.HomeVideoAdapter;
import com.briravio.jixi.ui.home.bean.HomeVideoListBean;
import com.briravio.jixi.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HomeVideoFragment extends ListFragment {
    private HomeVideoAdapter mAdapter;
    /**
     * Handed to the adapter when it is created and afterwards only changed in place, with
     * notifyDataSetChanged after each change.
     */
    private List<HomeVideoListBean> data = new ArrayList<>();
    private String cateId;

    public static HomeVideoFragment getInstance(String cateId) {
        HomeVideoFragment fragment = new HomeVideoFragment();
        Bundle bundle = new Bundle();
        // initView reads the id back with this same key, so the two must change together.
        bundle.putString("intent_param", cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
        cateId = getArguments().getString("intent_param");
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mAdapter = new HomeVideoAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Skips the request once isLoaded is set, so coming back to the fragment does not fetch
        // again; the loading view is shown before the call starts.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by the item's subscriber: "dy" opens DYActivity with no extras,
                // "weiguangbo" opens WGBActivity with the title and datalinker, and every other
                // value falls through to WSPActivity with the same two values.
                switch (data.get(position).getSubscriber()) {
                    case "dy":
                        ActivityUtils.startActivity(mContext, new Intent(mContext, DYActivity.class));
                        break;
                    case "weiguangbo":
                        WGBActivity.actionStar(mContext, data.get(position).getTitle(), data.get(position).getDatalinker());
                        break;
                    default:
                        WSPActivity.actionStar(mContext, data.get(position).getTitle(), data.get(position).getDatalinker());

                        break;
                }

            }
        });
    }

    @Override
    protected void requestData() {
        LogUtils.d("视频");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", cateId);
        // The request asks for the page held in page; on success that field is overwritten with
        // the pageid the server returns, and totalPage with its total.
        paramMap.put("pageid", page);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Content is shown first so the empty check below can still switch views; for
                // example, a refresh whose content array is empty clears data and ends on
                // showEmpty.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                page = object.getInteger("pageid");
                totalPage = object.getInteger("total");
                List<HomeVideoListBean> list = JSON.parseArray(object.getString("content"), HomeVideoListBean.class);
                if (isRefresh) {
                    data.clear();
                }
                // A null list leaves data as it was.
                if (list != null) {
                    data.addAll(list);
                }
                if (data.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error view replaces the list only when nothing is loaded yet, so a failed
                // later page keeps the rows already shown.
                if (data.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

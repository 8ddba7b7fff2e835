/*
 * Shows a two-column grid of items for one category, loading pages with NewMediaApi.getZTList.
 * getInstance stores a url and a category id in the arguments. initView reads both back, builds
 * the grid and hands the id to ZTAdapter, and lazyLoad makes the first request while isLoaded is
 * false. Each reply is converted to a ZTListBean whose page counters and news list update the
 * fragment.
 */
package com.briravio.jixi.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.ZTAdapter;
import com.briravio.jixi.ui.home.bean.ZTListBean;
import com.briravio.jixi.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ZTFragment extends ListFragment {
    private ZTAdapter mAdapter;
    private List<ZTListBean.NewslistBean> data = new ArrayList<>();
    private String cateId;
    private String loadUrl = "";

    public static ZTFragment getInstance(String url, String cateId) {
        ZTFragment ztFragment = new ZTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        // initView reads each value back with the same key it is stored under here.
        bundle.putString(Constant.INTENT_PARAM1, cateId);
        ztFragment.setArguments(bundle);
        return ztFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rlBg.setBackgroundColor(getResources().getColor(R.color.color_bg));
        loadUrl = getArguments().getString("intent_param");
        cateId = getArguments().getString(Constant.INTENT_PARAM1);
        // Two items per row; the spacing is converted from dp to pixels for the screen density.
        GridLayoutManager layout = new GridLayoutManager(mContext, 2);
        mRvData.setLayoutManager(layout);
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mAdapter = new ZTAdapter(mContext, data, cateId);
        mRvData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }


    @Override
    protected void requestData() {
        LogUtils.d("专题");
        // The request carries cateId and the current page.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getZTList(cateId, page);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {

                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The JSONObject is written back to a string and parsed again so fastjson maps the
                // whole reply, including pageid, total and newslist, onto ZTListBean.
                ZTListBean ztListBean = JSON.parseObject(JSON.toJSONString(object), ZTListBean.class);
                // A refresh clears data before the new page is added; a null newslist adds
                // nothing, so an empty refresh ends on the empty view.
                if (isRefresh) {
                    data.clear();
                }
                // page and totalPage take the values the server reports, replacing the ones the
                // request used.
                page = ztListBean.getPageid();
                totalPage = ztListBean.getTotal();
                if (ztListBean.getNewslist() != null) {
                    data.addAll(ztListBean.getNewslist());
                }
                if (data.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();


            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Unlike the success path, the error view is shown on every failure, even when
                // rows from earlier pages are already in data.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

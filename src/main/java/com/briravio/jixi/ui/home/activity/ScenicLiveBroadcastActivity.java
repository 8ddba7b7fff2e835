/*
 * Shows scenic live broadcasts in a two-column grid, paged from a URL passed in the launching
 * intent. initView sets up the grid, shows the loading view and requests the first page.
 * getDataList fills the shared dataList, replacing it on refresh and appending otherwise. Tapping
 * an item opens the live detail screen only when the item is marked open.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.LiveBroadcastItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicLiveListBean;
import com.briravio.jixi.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 景区直播
 */
public class ScenicLiveBroadcastActivity extends ListActivity {

    /**
     * Read from the "intent_param" extra; sent with every page request.
     */
    private String loadUrl;
    private String title;

    /**
     * Shared with the adapter, so item positions index this list directly.
     */
    private List<ScenicLiveListBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private LiveBroadcastItemAdapter mAdapter;

    /**
     * Uses the same two extra keys that initView reads back.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicLiveBroadcastActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        mTopBar.setTitle(title).hideSpace();
        mAdapter = new LiveBroadcastItemAdapter(mContext, dataList);
        //设置布局管理器
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        // DensityUtil.dip2px results for 15 and 10 are passed as the two spacing values of
        // SpacesItemDecoration.
        int widthPixels = DensityUtil.dip2px(mContext,15);
        int heightPixels = DensityUtil.dip2px(mContext,10);
        //给RV添加间距
        mRvData.addItemDecoration(new SpacesItemDecoration(widthPixels,heightPixels));
        //adapter初始化
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }


    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a judgeslide value of exactly "1" opens LiveDetailActivity; any other value
                // shows a toast saying the broadcast is closed.
                if (dataList.get(position).getJudgeslide().equals("1")) {
                    LiveDetailActivity.actionStar(mContext, dataList.get(position));
                }else{
                    ToastUtils.showToast("直播已关闭");
                }

            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public  void getDataList(){
        // This uses the same getScenicList endpoint as the scenic list screens, with the response
        // parsed into ScenicLiveListBean instead.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl,page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                ScenicLiveListBean scenicLiveListBean = JSON.parseObject(JSON.toJSONString(object), ScenicLiveListBean.class);
                // A refresh clears the list before the new page is added; a later page is
                // appended.
                if (isRefresh) {
                    dataList.clear();
                }
                // Paging state comes from the server's pageid and total.
                page = scenicLiveListBean.getContent().getPageid();
                totalPage = scenicLiveListBean.getContent().getTotal();
                if (scenicLiveListBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicLiveListBean.getContent().getRslist());
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Rows already loaded stay visible after a failure; the error view is shown only
                // when the list is empty.
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (dataList.isEmpty())
                    mLoading.showError();
            }
        });
    }
}

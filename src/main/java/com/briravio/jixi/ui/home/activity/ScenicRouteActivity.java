/*
 * Shows a paged vertical list of scenic routes loaded from a URL passed in the launching intent,
 * and opens each route's page in a web view when it is tapped. initView sets up the list and
 * requests the first page. getDataList parses each response into ScenicRouteBean, then either
 * replaces or appends the shared dataList and updates the inherited page and totalPage from the
 * server. Failures leave existing rows in place.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.RouteItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicRouteBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicRouteActivity extends ListActivity {


    private String loadUrl;
    private String title;

    /**
     * The adapter shows this same list, so a click position maps straight to an entry here.
     */
    private List<ScenicRouteBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private RouteItemAdapter mAdapter;

    /**
     * Stores the URL under "intent_param" and the title under Constant.INTENT_PARAM1, the two keys
     * initView reads back.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicRouteActivity.class);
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
        setBgColor(R.color.color_bg);
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        mTopBar.setTitle(title).hideSpace();
        mAdapter = new RouteItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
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
                // Opens WebviewActivity with the tapped route's title and url, plus an "ishow"
                // extra set to "no".
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("ishow" ,"no")
                        .putExtra("title",dataList.get(position).getTitle())
                        .putExtra("url",dataList.get(position).getUrl()));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public  void getDataList(){
        // Requests the current page from loadUrl through the shared getScenicList endpoint.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                ScenicRouteBean scenicRouteBean = JSON.parseObject(JSON.toJSONString(object), ScenicRouteBean.class);
                // Only a refresh clears the list first; a later page is appended.
                if (isRefresh) {
                    dataList.clear();
                }
                // The next request sends whatever pageid the server returned.
                page = scenicRouteBean.getContent().getPageid();
                totalPage = scenicRouteBean.getContent().getTotal();
                if (scenicRouteBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicRouteBean.getContent().getRslist());
                }
                // The empty view overrides the content view shown above when no rows exist.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Previously loaded rows stay; the error view is used only when none exist.
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (dataList.isEmpty())
                    mLoading.showError();
            }
        });
    }


}

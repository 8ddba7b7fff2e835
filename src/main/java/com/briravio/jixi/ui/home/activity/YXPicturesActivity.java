/*
 * Shows a vertically scrolling, paged list of picture/video items loaded from a URL in the intent.
 * initView reads the extras, sets a light status bar and a white top bar, binds a linear-layout
 * adapter over dataList, and requests the first page. getDataList calls getScenicList with the URL
 * and the inherited page number. It maps the whole response into YXPicturesBean, then updates
 * page, totalPage and the list. Video playback is tied to the Jzvd player: players are released in
 * onStop, and back presses go to it first.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.YXPicturesItemAdapter;
import com.briravio.jixi.ui.home.bean.YXPicturesBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXPicturesActivity extends ListActivity {
    private   List<YXPicturesBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private        YXPicturesItemAdapter                  mAdapter;
    private        String                                 title;
    private        String                                 loadUrl;
    /**
     * The argument order differs from the other list screens: the URL comes first and is stored
     * under "intent_param", and the title goes under Constant.INTENT_PARAM1. initView reads them
     * in this same swapped order.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, YXPicturesActivity.class);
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
        // "intent_param" holds the URL here, matching how actionStar stores it.
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        mAdapter = new YXPicturesItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }
    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // The page number is passed as its own argument instead of a parameter map.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl,page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The JSONObject is written back to text and parsed again so fastjson can fill the
                // typed bean tree (content → rslist).
                YXPicturesBean yxPicturesBean = JSON.parseObject(JSON.toJSONString(object), YXPicturesBean.class);
                // A refresh drops old items before the new page is added, and a load-more appends.
                if (isRefresh) {
                    dataList.clear();
                }
                // The page number and total come back from the server; for example, pageid 2 with
                // total 6 lets the base list keep loading up to page 6.
                page=yxPicturesBean.getContent().getPageid();
                totalPage=yxPicturesBean.getContent().getTotal();
                if (yxPicturesBean.getContent().getRslist() != null) {
                    dataList.addAll(yxPicturesBean.getContent().getRslist());
                }
                // The empty view appears only when no items have been loaded at all.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    /**
     * Jzvd.backPress returns true when the player handles the back press itself (such as leaving
     * full screen). In that case the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
}

/*
 * Shows a paged news list for one URL supplied by whoever starts the screen. actionStar packs a
 * title and URL into the Intent, and initView reads them back, sets up the top bar and a
 * HomeNewAdapter over dataList, and starts the first request. getDataList fetches a page using the
 * inherited page counter, clears dataList on refresh and turns each NewslistBean into a
 * HomeNewEntity whose view type depends on which media fields are filled. It then refreshes the
 * adapter and switches the loading view to content, empty or error.
 */
package com.briravio.jixi.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.HomeNewAdapter;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class JXPlayActivity extends ListActivity {
    private HomeNewAdapter mAdapter;
    private String title = "";
    private List<HomeNewEntity> dataList = new ArrayList<>();
    private String loadUrl;

    /**
     * The two extra keys must match the ones initView reads: the title goes under "intent_param"
     * and the url under Constant.INTENT_PARAM1.
     */
    public static void actionStar(Context context, String title, String url) {
        Intent intent = new Intent(context, JXPlayActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, url);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * The adapter is attached before requestData so that the callback's notifyDataSetChanged has a
     * list to refresh; mTopBar, mRvData, mLoading and page are not declared in this class, so they
     * come from ListActivity.
     */
    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title)
                .setWhiteModel(true)
                .hideSpace();
        mAdapter = new HomeNewAdapter(this, dataList);
        mAdapter.setShowHitVisible(true);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Runs super.requestData() first, then fetches with whatever page value ListActivity holds at
     * that moment.
     */
    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // loadUrl and page go straight to NewMediaApi.getList; page is then overwritten from the
        // response's pageid.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // A refresh replaces the list, while a load-more keeps the earlier rows and
                // appends to them.
                if (isRefresh) {
                    dataList.clear();
                }
                JSONObject dataObject = object.getJSONObject("content");

                List<NewslistBean> news = JSON.parseArray(dataObject.getString("rslist"), NewslistBean.class);
                // page and totalPage are taken from the server's pageid and total, so the next
                // request uses the server's value rather than a local count.
                page = dataObject.getIntValue("pageid");
                totalPage = dataObject.getIntValue("total");

                if (news != null) {
                    if (!news.isEmpty()) {
                        for (NewslistBean newslistBean : news) {
                            // 2: video, 3: one image, 4: several images, 5: no image
                            int type = HomeNewEntity.ITEM_NEWS_NORMAL;
                            // Order matters: a bean with both a video and a thumb becomes a video
                            // row, and one with no thumb and exactly one picture falls through to
                            // the normal row, because more than one picture is needed.
                            if (!TextUtils.isEmpty(newslistBean.getVideo())) {
                                type = HomeNewEntity.ITEM_NEWS_VIDEO;
                            } else if (!TextUtils.isEmpty(newslistBean.getThumb())) {
                                type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                            } else if (newslistBean.getPictures() != null && newslistBean.getPictures().size() > 1) {
                                type = HomeNewEntity.ITEM_NEWS_IMAGES;
                            } else {
                                type = HomeNewEntity.ITEM_NEWS_NORMAL;
                            }
                            dataList.add(new HomeNewEntity(type, null, newslistBean, null));
                        }
                    }
                }
                // Checked after appending, so an empty page during load-more still shows content
                // when earlier rows exist; showEmpty overrides the showContent called above.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

/*
 * Shows a paged list of news items fetched from a URL passed in the launching intent, and has a
 * helper that shares a single item through the Umeng share panel. actionStar stores the title and
 * URL as extras, and initView reads them back and binds an adapter over dataList. initView then
 * shows the loading view and calls requestData, which runs getDataList. The response callback
 * updates the inherited page, totalPage and isRefresh paging state, replaces or appends items, and
 * switches the loading view to content, empty or error. onActivityResult and onDestroy hand
 * lifecycle events to the share SDK and the adapter.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.WGBAdapter;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 文广播
 */
public class WGBActivity extends ListActivity {
    /**
     * The adapter is built over this same list instance, so it must be changed in place
     * (clear/addAll) and then notified; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<NewslistBean> dataList = new ArrayList<>();
    private WGBAdapter mAdapter;
    private String  title;
    private String  loadUrl;

    /**
     * The title goes under "intent_param" and the URL under Constant.INTENT_PARAM1; initView reads
     * exactly these keys, so both sides must change together.
     */
    public static void actionStar(Context context, String title, String url) {
        Intent intent = new Intent(context, WGBActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, url);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        // The extras are read before the request is made because loadUrl is the endpoint
        // getDataList calls.
        title = getIntent().getStringExtra("intent_param");
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title);
        mAdapter = new WGBAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        // The loading view stays up until the first response, which then switches it to content,
        // empty or error.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        // The server takes the current inherited page number as "pageid" and sends back the page
        // number to store.
        paramMap.put("pageid", page);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject contentObject = object.getJSONObject("content");
                // Both values come from the "content" object, and pageid arrives as a string that
                // is parsed. For example, {"pageid":"2","total":5} sets page to 2 and totalPage to
                // 5, which the base list uses for further loads.
                page = Integer.parseInt(contentObject.getString("pageid"));
                totalPage = contentObject.getInteger("total");
                List<NewslistBean> list = JSON.parseArray(contentObject.getString("newslist"), NewslistBean.class);
                // On a refresh the old items are dropped first so the new page replaces them;
                // otherwise the page is appended for load-more.
                if (isRefresh) {
                    dataList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }
                // The check is on the whole accumulated list, so an empty later page keeps the
                // already shown items instead of showing the empty view.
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

    /**
     * 分享
     */
    private void toShare(NewslistBean newslistBean) {
        // The share card links to the item's share URL and carries its title. The thumbnail is the
        // item's thumb URL when it is non-empty and the app launcher icon otherwise. The
        // description is always the fixed text below.
        UMWeb web = new UMWeb(newslistBean.getShareurl());
        web.setTitle(newslistBean.getTitle());
        if (!StringUtils.isEmpty(newslistBean.getThumb())) {
            UMImage image = new UMImage(this, newslistBean.getThumb());
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(image);
        }
        web.setDescription("点击可查看更多");
        //显示分享面板
        ShareAction shareAction = new ShareAction(this).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.d(platform);
                LogUtils.d("分享启动");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

                LogUtils.d(platform);
                LogUtils.d("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.d(platform);
                LogUtils.e("分享出错");
                LogUtils.e(t);
                t.printStackTrace();
                ToastUtils.showToast("分享失败:" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.d("取消分享");
                LogUtils.d(platform);
            }
        });
        // The panel offers only WeChat, WeChat Moments, QQ and QZone.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).open();
    }


    /**
     * The result is passed to UMShareAPI so the share SDK receives what the platform app returns
     * after a share.
     */
    @Override
    protected void onActivityResult(int requestCode, int
            resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The adapter's video is released before the activity is torn down, and the share SDK's hold
     * on this activity is released afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mAdapter != null) mAdapter.releaseVideo();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}

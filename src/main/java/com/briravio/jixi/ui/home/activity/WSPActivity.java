/*
 * Shows a paged list of video items fetched from a URL given in the intent, lets the user share an
 * item, and reports a watched item to the server after a delay. Loading mirrors the other list
 * screens: initView binds the adapter and calls requestData, which calls getDataList, and the
 * callback updates page state and the loading view. When the adapter reports a play, the item id
 * is stored in clickId and a delayed handler message is scheduled. When the message fires, toAddJF
 * posts that id with the stored user. Share results go to UMShareAPI through onActivityResult.
 * onStop releases all videos, and onDestroy clears the pending message.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.WSPAdapter;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.view.SpacesItemDecoration;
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
 * 网视频
 */
public class WSPActivity extends ListActivity {
    private List<NewslistBean> dataList = new ArrayList<>();
    private WSPAdapter mAdapter;
    private String  title;
    private String  loadUrl;
    /**
     * This holds the id of the item whose play last scheduled a message. toAddJF reads it when the
     * message fires, not when it was scheduled.
     */
    private String clickId="";

    /**
     * Nothing is sent when no "user_info" bean is stored in preferences or when no item has been
     * played yet. Otherwise it posts c="content", f="addintegralCont", the item id and the user's
     * id. A success is only logged, and a failure goes to the base callback.
     */
    private void toAddJF(){
        User user = SpUtils.getBean("user_info", User.class);
        if(user==null||StringUtils.isEmpty(clickId))return;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("id", clickId);
        paramMap.put("f", "addintegralCont");
        paramMap.put("userid", user.getUser_id());
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d("添加积分，请求成功");
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Message 1 is the only message handled; it is the delayed trigger set up in clickPlay.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                toAddJF();
            }
        }
    };



    /**
     * Same extra keys as the other list screens: the title under "intent_param" and the URL under
     * Constant.INTENT_PARAM1.
     */
    public static void actionStar(Context context, String title, String url) {
        Intent intent = new Intent(context, WSPActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, url);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        title = getIntent().getStringExtra("intent_param");
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title);
        mAdapter = new WSPAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        // The decoration is given 5dp and 10dp spacings converted to pixels for this screen's
        // density.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 10)));
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the share icon of an item are handled, and they share the item at
                // the tapped position.
                if(view.getId()==R.id.iv_to_share){
                    toShare(dataList.get(position));
                }
            }
        });
        mAdapter.setClickPlay(new WSPAdapter.ClickPlay() {
            @Override
            public void clickPlay(String pid,int viewTime) {
                // Earlier pending messages are removed first, so only the latest play is reported.
                // For example, a play of "12" with viewTime 30000 is cancelled if "15" starts 10 s
                // later, and "15" is reported at 40 s. viewTime is a delay in milliseconds.
                clickId=pid;
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,viewTime);
            }
        });
    }


    @Override
    protected void requestData() {
        // initView calls this for the first page, and the base list calls it again when the list
        // is reloaded.
        super.requestData();
        getDataList();
    }

    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageid", page);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject contentObject = object.getJSONObject("content");
                // Unlike the news list, pageid is read directly as an integer here and the items
                // come from "rslist". For example, {"pageid":3,"total":4,"rslist":[...]} sets page
                // 3 and totalPage 4.
                page = contentObject.getInteger("pageid");
                totalPage = contentObject.getInteger("total");
                List<NewslistBean> list = JSON.parseArray(contentObject.getString("rslist"), NewslistBean.class);
                // A refresh replaces the list, and otherwise the new page is appended.
                if (isRefresh) {
                    dataList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }
                // The empty view is shown only when the accumulated list has no items at all.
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
        // Builds a web card from the item's share URL and title. The thumbnail falls back to the
        // launcher icon when the item has no thumb, and the description text is fixed.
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
     * The share SDK needs this result to finish a share that went through a platform app.
     */
    @Override
    protected void onActivityResult(int requestCode, int
            resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Playback of every Jzvd player stops when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    /**
     * Removing message 1 stops a delayed report from running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        handler.removeMessages(1);
    }
}

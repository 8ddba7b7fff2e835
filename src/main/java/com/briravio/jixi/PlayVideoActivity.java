/*
 * Plays the video named by the "url" extra with a PlayerView and lists paged comments for "newsId"
 * below it. Comments arrive ten per page through requestComList and are appended to beanList,
 * which backs commentListAdapter. The page field, totalPage and beanList are shared by the
 * load-more tap, a successful post and onResume, and each of these sets or advances page before
 * calling requestComList. After every load the ListView is resized to the summed height of its
 * rows. Pause, resume, destroy, configuration and back events are forwarded to the player.
 */
package com.briravio.jixi;

import adapter.CommentListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dou361.ijkplayer.widget.PlayerView;
import com.melink.bqmmsdk.sdk.BQMM;

import dialog.MyProgressDialog;

import entity.CommentInfoList;
import entity.CommentStatus;
import entity.DianBoInfo;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import self.androidbase.utils.DensityUtils;

import utils.L;
import utils.MediaUtils;
import utils.StringUtils;
import utils.Toasts;

public class PlayVideoActivity extends Activity implements View.OnClickListener{
    //用于展示播放的视频的容器view
    private View rootView;
    private PlayerView playerView;
    private MyProgressDialog myprogressDialog;
    private EditText edd_comment;
    private String url;
    private String newsId;
    private ListView lv_com;
    private TextView edd_fs,tv_loadmuch;
    private Context mContext;
    private List<CommentInfoList.ListBean> beanList;
    private CommentListAdapter commentListAdapter;
    private List<DianBoInfo.ListBean> listBean;
    private CheckBox checkBox;
    /**
     * Stays 0 until a comment page with at least one row arrives; it is compared with page to
     * decide when load-more stops.
     */
    private int totalPage=0;
    private BQMM bqmmsdk;
    private String appID = "YOUR_BQMM_APP_ID";
    private String appSecret = "YOUR_BQMM_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand because the same rootView is handed to the PlayerView
        // constructor in initPlay.
        rootView = LayoutInflater.from(this).inflate(R.layout.top_activity_play_video, null);
        setContentView(rootView);
        mContext = this;
        if (getIntent().getExtras()!=null) {
            url = getIntent().getStringExtra("url");
            newsId = getIntent().getStringExtra("newsId");
        }
        initPlay();
        myprogressDialog = new MyProgressDialog(this);
        myprogressDialog.setCancelable(false);
        myprogressDialog.setMyText("正在努力加载中...");
        initView();
        // The list starts empty here; the first rows come from onResume, which always runs after
        // onCreate and requests page 1.
        initData();
        requestVideoDetial();
        registerBroadcastReceiver();
    }

    private void initData() {
        beanList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(mContext,beanList);
        lv_com.setAdapter(commentListAdapter);
        setListViewHeightBasedOnChildren(lv_com);
        commentListAdapter.notifyDataSetChanged();
    }

    private void requestVideoDetial() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is sent as text, so a missing "newsId" extra becomes the string "null".
        params.put("Id", ""+newsId);
        ApiClient.requestNetHandle(mContext, AppConfig.request_video, "", params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "视频详情:" + result);
                    DianBoInfo dianBoInfo = JSON.parseObject(result, DianBoInfo.class);
                    listBean = dianBoInfo.getList();
                }
            }

            @Override
            public void onFailure(String result) {
                L.d("TAG", "信息错误:" + result);
            }
        });
    }

    public void registerBroadcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("showTitle");
        myIntentFilter.addAction("hideTitle");
        myIntentFilter.addAction("addView");
    }

    private void initPlay() {
        // In portrait, toggleProcessDurationOrientation shows tv_jxcbar and tv_jxedit and uses
        // orientation value 0. Otherwise it hides them with INVISIBLE, which keeps their space,
        // and uses value 1.
        playerView = new PlayerView(this, rootView, 3) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    PlayVideoActivity.this.findViewById(R.id.tv_jxcbar).setVisibility(View.VISIBLE);
                    PlayVideoActivity.this.findViewById(R.id.tv_jxedit).setVisibility(View.VISIBLE);
                }else {
                    PlayVideoActivity.this.findViewById(R.id.tv_jxcbar).setVisibility(View.INVISIBLE);
                    PlayVideoActivity.this.findViewById(R.id.tv_jxedit).setVisibility(View.INVISIBLE);
                }
                return setProcessDurationOrientation(getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1 : 0);
            }
        }
                .setProcessDurationOrientation(0)
                .setScaleType(0)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .setPlaySource(url)
                .startPlay();
    }
    private void requestComList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", ""+newsId);
        params.put("dopost", "getlist");
        params.put("page", ""+page);
        params.put("num","10");
        ApiClient.requestNetHandle(mContext, AppConfig.request_CommentList, "", params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    L.d("TAG", "评论详情:" + result);
                    CommentInfoList commentInfoList = JSON.parseObject(result, CommentInfoList.class);
                    // Status 3 means no comments: load-more is disabled with "暂无评论". Any other
                    // status appends a non-empty list and takes totalPage from that reply.
                    if (commentInfoList.getStatus()==3){
                        tv_loadmuch.setText("暂无评论");
                        tv_loadmuch.setClickable(false);
                    }else {
                        if (commentInfoList.getList() != null && commentInfoList.getList().size() > 0) {
                            totalPage = commentInfoList.getTotalpage();
                            beanList.addAll(commentInfoList.getList());
                        }
                    }
                }if (myprogressDialog.isShowing()){
                    myprogressDialog.dismiss();
                }
                setListViewHeightBasedOnChildren(lv_com);
                commentListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result) {
                L.d("TAG", "信息错误:" + result);
                // A failed load-more gives its page back, so the next tap asks for it again.
                if (page > 1) {
                    page--;
                }
                if (myprogressDialog.isShowing()){
                    myprogressDialog.dismiss();
                }
                setListViewHeightBasedOnChildren(lv_com);
                commentListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initView() {
        tv_loadmuch = (TextView)findViewById(R.id.tv_loadmuch);
        tv_loadmuch.setOnClickListener(this);
        lv_com = (ListView)findViewById(R.id.lv_com);
        edd_comment=(EditText)findViewById(R.id.edd_comment);
        edd_comment.setOnKeyListener(onKeyListener);
        edd_fs=(TextView)findViewById(R.id.edd_fs);
        edd_fs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Same empty-text check as the Enter-key path in onKeyListener, so both ways of
                // posting reject blank comments.
                if (edd_comment.getText()==null|| StringUtils.isEmpty(edd_comment.getText().toString())){
                    Toasts.showTips(mContext, R.mipmap.tips_error,"请输入评论内容!");
                }else {
                    commentNews();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loadmuch: {
                // With totalPage 3, taps on pages 1 and 2 request pages 2 and 3; a tap when page
                // is 3 shows "已无更多" and disables the button.
                if (totalPage==page){
                    tv_loadmuch.setText("已无更多");
                    tv_loadmuch.setClickable(false);
                }else {
                    page++;
                    requestComList();
                    myprogressDialog.show();
                }
            }
        }
    }
    /**
     * Holds the last comment page requested, starting at 1; onResume and a successful post reset
     * it to 1 before reloading.
     */
    private int page = 1;
    private void commentNews() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id",newsId);
        params.put("msg",edd_comment.getText().toString());
        ApiClient.requestNetHandle(this, AppConfig.request_postCom, "提交评论中...", params,
                new ResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            L.d("TAG", "评论成功:" + result);
                            CommentStatus commentStatus = JSON.parseObject(result, CommentStatus.class);
                            // Only statuses 8 and 9 count as posted; any other status shows the
                            // server's msg with the error icon, and the typed text is kept.
                            if (commentStatus.getStatus()!=8&&commentStatus.getStatus()!=9){
                                Toasts.showTips(mContext ,R.mipmap.tips_error,commentStatus.getMsg());
                            }else {
                                edd_comment.setText("");
                                Toasts.showTips(mContext ,R.mipmap.tips_success,commentStatus.getMsg());
                                // The list is cleared before page 1 is fetched again, so the
                                // reloaded rows, including the new comment, replace the old ones
                                // rather than being appended after them.
                                beanList.clear();
                                page = 1;
                                requestComList();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        L.d("TAG", "评论失败:" + result);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onPause();
        }
        // Audio focus is muted while paused and restored in onResume.
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including the first start, discards the loaded comments
        // and reloads page 1.
        page = 1;
        beanList.clear();
        requestComList();
        if (playerView != null) {
            playerView.onResume();
        }
        MediaUtils.muteAudioFocus(mContext, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; when it reports handling it, the activity stays
        // open.
        if (playerView != null && playerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter is handled, so one press posts once. True is
            // returned only after a post is sent; for blank text, false lets the key continue to
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (edd_comment.getText()==null|| StringUtils.isEmpty(edd_comment.getText().toString())){
                    Toasts.showTips(mContext, R.mipmap.tips_error,"请输入评论内容!");
                }else {
                    commentNews();
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Each row is built with getView and measured unconstrained with measure(0,0). The row heights
     * are summed, then dividers between rows and 30dp are added. For example, three 100px rows, a
     * 2px divider and 30dp at density 2 give 300+4+60=364px. With no rows, one divider height is
     * subtracted from the 30dp.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+ DensityUtils.dip2px(mContext,30);

        listView.setLayoutParams(params);
    }
    /**
     * A default Configuration, whose fontScale is 1, is applied on every call, so text sized from
     * these resources does not follow the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

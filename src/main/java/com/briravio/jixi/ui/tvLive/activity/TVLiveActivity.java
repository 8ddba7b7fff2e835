/*
 * Runs a live TV screen built from a channel page fetched from a fixed base address plus the path
 * passed to actionStar. That page fills a header grid of live streams and a four-column grid of
 * sub-channels, and its first slide picture becomes the cover. Tapping a header item whose adjudge
 * is "1" hides fl_gb, stops the bar chart and plays its zhibolink in the Jzvd player. Any other
 * header item opens WGBActivity, and a sub-channel opens TVColumnActivity. A one-shot needle
 * animator and an endlessly spinning disc animator are kept in step through isPlayingFCM, and
 * onStop and onDestroy release the player and stop the animations.
 */
package com.briravio.jixi.ui.tvLive.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.tvLive.adapter.HeaderAdapter;
import com.briravio.jixi.ui.tvLive.adapter.TvChannelAdapter;
import com.briravio.jixi.ui.tvLive.bean.TVChannelListBean;
import com.briravio.jixi.view.BarChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TVLiveActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_player)
    MyJzvd vedioPlayer;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.fl_gb)
    FrameLayout fl_gb;
    @BindView(R.id.rl_cd)
    RelativeLayout rlCD;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.myRealMapView)
    BarChartView barChartView;
    private HeaderAdapter mHeadAdapter;
    private TvChannelAdapter mTVadapter;
    private RecyclerView headRv;
    /**
     * headList backs mHeadAdapter and channelList backs mTVadapter; getDataList clears and refills
     * both in place on every successful load.
     */
    private List<TVChannelListBean.LivesListArrBean> headList = new ArrayList<>();
    private List<TVChannelListBean.SublivesListArrBean> channelList = new ArrayList<>();


    private ValueAnimator pointAnimator;
    private LinearInterpolator lin;
    private ValueAnimator cdAnimator;

    private GridLayoutManager gridLayoutManager;

    private String loadUrl;

    private GlideImageLoader glideImageLoader;
    /**
     * Given to clearSavedProgress in onStop; it stays empty until startVideo has been given a
     * non-empty address.
     */
    private String currentPlayUrl = "";
    /**
     * Decides which needle swing startPointAnimat allows and whether the disc resumes when a swing
     * ends; within this class it is only ever assigned false.
     */
    private boolean isPlayingFCM=false;//是否正在播放FCM
    /**
     * Latest disc rotation, written on each disc animation frame.
     */
    private float cdAngle=0.0F;
    /**
     * Title of the last header stream that was started, used to ignore a repeated tap on that
     * stream while it is playing.
     */
    private String playTitle="";

    public static void actionStar(Context context, String url) {
        Intent intent = new Intent(context, TVLiveActivity.class);
        intent.putExtra("intent_param", url);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvlive;
    }


    @Override
    protected void initView() {
        super.initView();
       // Sets the media engine used by Jzvd players; this must happen before any setUp call.
       JZMediaIjk jzMediaIjk = new JZMediaIjk();
       Jzvd.setMediaInterface(jzMediaIjk);
        // The extra is appended to a fixed base address, so callers pass a relative path, not a
        // full address.
        loadUrl = "http://www.tvstation.example/" + getIntent().getStringExtra("intent_param");

        //动画插值器 线性匀速
        lin = new LinearInterpolator();
        vedioPlayer.setProgressVisible(false);
        vedioPlayer.setFullscreenButtonVisible(true);

        glideImageLoader =new GlideImageLoader();

        gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvData.setLayoutManager(gridLayoutManager);
        mTVadapter = new TvChannelAdapter(mContext, channelList);
        rvData.setAdapter(mTVadapter);
        // initHeader must follow the creation of mTVadapter because it attaches the header view to
        // that adapter.
        initHeader();
        initPointAnimat();
        initCDAnimat();
        showLoadingDialog();
        getDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyJzvd.isAlive = true;

    }

    private void initHeader() {
        // The header is inflated without a parent and then set as the header view of mTVadapter,
        // so it scrolls with the channel grid.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout, null);
        headRv = headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHeadAdapter = new HeaderAdapter(mContext, headList);
        headRv.setAdapter(mHeadAdapter);
        mTVadapter.setHeaderView(headView);
        mHeadAdapter.setItemClickBack(new HeaderAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                //相同播放标题不必重复播放
                if (vedioPlayer.isCurrentPlay()&&playTitle.equals(headList.get(position).getTitle())){
                    return;
                }

                // Only adjudge "1" plays in place, using zhibolink; any other value opens
                // WGBActivity with datalinker.
                if (headList.get(position).getAdjudge().equals("1")){
                    fl_gb.setVisibility(View.GONE);
                    startVB(false);
                    isPlayingFCM=false;
                    // isPlayingFCM has just been set to false, and 0 > -40, so the guard in
                    // startPointAnimat lets the swing back to -40° run; its start listener pauses
                    // the disc.
                    startPointAnimat(0.0F, -40.0F);
                    ivCover.setVisibility(View.GONE);
                    playTitle = headList.get(position).getTitle();
                    startVideo(headList.get(position).getZhibolink());
                }else {
                    WGBActivity.actionStar(mContext, headList.get(position).getTitle(),headList.get(position).getDatalinker());
                }

            }
        });

    }



    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh refetches the whole channel page, and both callbacks end the
                // refresh.
                getDataList();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTVadapter.setItemTVClick(new TvChannelAdapter.ItemTVClick() {
            @Override
            public void itemClick(int position) {
                // identifierdate becomes the column address in TVColumnActivity, with title as its
                // screen title.
                TVColumnActivity.actionStar(mContext,channelList.get(position).getIdentifierdate(),channelList.get(position).getTitle());
            }
        });
    }

    private void getDataList(){
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTVChannel(loadUrl);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                TVChannelListBean channelListBean = JSON.parseObject(JSON.toJSONString(object), TVChannelListBean.class);
                // Clearing first makes each load replace both lists; a null array leaves its list
                // empty.
                channelList.clear();
                headList.clear();
                if (channelListBean.getSlidepicList_arr()!=null&&!channelListBean.getSlidepicList_arr().isEmpty()){
                    // Only the first slide picture is used, as the cover image.
                    glideImageLoader.displayImage(channelListBean.getSlidepicList_arr().get(0).getThumb(),ivCover);
                }
                if (channelListBean.getLivesList_arr()!=null) {
                    headList.addAll(channelListBean.getLivesList_arr());
                }
                if (channelListBean.getSublivesList_arr()!=null) {
                    channelList.addAll(channelListBean.getSublivesList_arr());
                }

                // Both adapters are notified because the header grid is a separate RecyclerView
                // inside the header view.
                mHeadAdapter.notifyDataSetChanged();
                mTVadapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
            }
        });
    }
    private void startVideo(String url) {
        if (!StringUtils.isEmpty(url)) {
            vedioPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);

            currentPlayUrl = url;

            // Saved progress for this address is dropped so the stream does not resume an old
            // position, and every playing Jzvd player is released before this one is set up.
            JzvdStd.clearSavedProgress(mContext, url);
            Jzvd.releaseAllVideos();
            JzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            vedioPlayer.setUp(new JZDataSource(url, ""), Jzvd.SCREEN_WINDOW_NORMAL);

            vedioPlayer.startVideo();
        } else {
            ToastUtils.showToast("直播地址为空");
        }
    }


    private void initPointAnimat() {
        // Sets the pivot at 17dp × 15dp from the needle's top-left corner, so setRotation turns it
        // about that point rather than about its centre.
        ivPoint.setPivotX(DensityUtil.dip2px(this, 17));
        ivPoint.setPivotY(DensityUtil.dip2px(this, 15));
        // startPointAnimat overwrites these values with setFloatValues before every start.
        pointAnimator = ValueAnimator.ofFloat(0.0F, 0.0F);
        pointAnimator.setTarget(ivPoint);
        pointAnimator.setRepeatCount(0);
        pointAnimator.setDuration(300);
        pointAnimator.setInterpolator(lin);
        pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                ivPoint.setRotation(current);
            }
        });
        pointAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When a swing starts and nothing counts as playing, the disc is paused; when a
                // swing ends while playing, the disc resumes and the bar chart is shown and
                // started unless it is already animating.
                if (!isPlayingFCM){
                    pauseCDanimat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPlayingFCM){
                    resumeCDanimat();
                    barChartView.setVisibility(View.VISIBLE);
                    if (!barChartView.getIsStartAnimtor()){
                        barChartView.start();
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // At setup isPlayingFCM is false and 0 > -40, so the needle swings to -40°.
        startPointAnimat(0.0F, -40.0F);
    }


    private void resumeCDanimat() {
        if (cdAnimator != null) {
            if (!cdAnimator.isRunning()) {
                // The disc restarts from its current angle, so it continues rather than jumping
                // back; for example, if it was cancelled at 130°, it resumes from 130° to 490°.
                cdAnimator.setFloatValues(rlCD.getRotation(),rlCD.getRotation() + 360);
                cdAnimator.start();
            }
        }
    }

    private void pauseCDanimat() {
        // cdAnimator is still null when initPointAnimat's first swing starts, because initCDAnimat
        // runs after it; this null check covers that order.
        if (cdAnimator != null) {
            if (cdAnimator.isRunning()) {
                // cancel leaves rlCD at the rotation of its last frame, which resumeCDanimat then
                // reads.
                cdAnimator.cancel();
            }
        }
    }


    private void initCDAnimat() {
        // One full turn every 15 s at a constant speed, repeated with no end.
        cdAnimator = ValueAnimator.ofFloat(rlCD.getRotation(), rlCD.getRotation() + 360);
        cdAnimator.setTarget(rlCD);
        cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cdAnimator.setDuration(15000L);
        cdAnimator.setInterpolator(lin);
        cdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                cdAngle = current;
                rlCD.setRotation(current);
            }
        });

    }


    private void startPointAnimat(float startAngle, float endAngle) {
        if (pointAnimator != null) {
            // A forward swing (start < end) runs only while isPlayingFCM is true, and a backward
            // or equal swing runs only while it is false; for example, (0, -40) with false runs,
            // but (-40, 0) with false returns.
            if (startAngle < endAngle) {
                if (!isPlayingFCM) {
                    return;
                }
            } else {
                if (isPlayingFCM) {
                    return;
                }
            }
            pointAnimator.setFloatValues(startAngle, endAngle);
            pointAnimator.start();
        }

    }

    /**
     * true shows and starts the chart; false hides and stops it.
     */
    private void startVB(boolean isPlay) {
        if (barChartView != null) {
            if (isPlay){
                barChartView.setVisibility(View.VISIBLE);
                barChartView.start();
            }else {
                barChartView.setVisibility(View.GONE);
                barChartView.stop();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // currentPlayUrl is still "" here if no stream has started yet.
        JzvdStd.clearSavedProgress(mContext, currentPlayUrl);
        Jzvd.releaseAllVideos();
        MyJzvd.isAlive = false;
        isPlayingFCM=false;
        // With isPlayingFCM now false, the needle swings back to -40° and the disc pauses;
        // startVB(false) then hides and stops the chart.
        startPointAnimat(0.0F, -40.0F);
        startVB(false);
    }

    @Override
    protected void onDestroy() {
        MyJzvd.isAlive = false;
        // super.onDestroy unbinds the views that the running animators' frames would touch.
        pointAnimator.cancel();
        cdAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles the back press itself, and then the
        // activity is not finished.
        if (Jzvd.backPress()) {

            return;
        }
        super.onBackPressed();
    }
}

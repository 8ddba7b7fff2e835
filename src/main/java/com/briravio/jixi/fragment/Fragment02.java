/*
 * Runs the live broadcast screen: a grid of channels fetched from the server, an IJK-based player
 * for video streams and a plain VideoView panel for audio streams, with only one of the two shown
 * at a time. onActivityCreated first builds the grid and its click handling, then the players and
 * covers, and then requests the channel list. That list is appended to the grid's data and also
 * supplies the advert image. Lifecycle callbacks pause or stop both players when the screen is
 * hidden, paused or destroyed.
 */
package com.briravio.jixi.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.devlin_n.floatWindowPermission.FloatWindowManager;
import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.briravio.jixi.R;
import com.briravio.jixi.adapter.ZhiBo_adapter;
import com.briravio.jixi.entity.ZhiBoListInfo;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播的Fragment
 */
public class Fragment02 extends Fragment {
    private GridView gridView;
    private ZhiBo_adapter adapter;
    /**
     * Backing list shared with the grid adapter; the click handler indexes it by grid position.
     */
    private List<ZhiBoListInfo> list;
    private Context context;
    private ImageView iv_zb_gg;

    private ImageView iv_gb;//广播
    private RelativeLayout rl_gb;//广播界面
    private VideoView videoView_gb;

    /**
     * Static, so one player reference is shared by every instance of this class, and it is
     * replaced each time initView runs.
     */
    public static IjkVideoView ijkVideoView;
    private StandardVideoController controller;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_02,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initData();
        initView();
        requestZhiBo();
    }

    private void initView() {
        // The player and the radio views are looked up in the activity's view tree, so their ids
        // must be reachable there once this fragment's layout exists.
        ijkVideoView = (IjkVideoView) getActivity().findViewById(R.id.zb_player);

        controller = new StandardVideoController(context);
        controller.setLive(true); //标识直播
        Glide.with(context.getApplicationContext())
                .asBitmap()//强制转化为Bitmap
                .load(R.drawable.img_zb_bg)
                .transition(GenericTransitionOptions.with(R.anim.anim_alpha_in))
                .into(controller.getThumb());//封面图

        ijkVideoView.setVideoController(controller);//控制器

        //视频广告
        iv_zb_gg = (ImageView) getActivity().findViewById(R.id.iv_zd_gg);
        //广播
        rl_gb = (RelativeLayout) getActivity().findViewById(R.id.rl_gb);
        // The radio panel starts hidden; only tapping a channel whose link contains fm or gb makes
        // it visible.
        rl_gb.setVisibility(View.GONE);
        videoView_gb = (VideoView) getActivity().findViewById(R.id.video_gb);
        iv_gb = (ImageView) getActivity().findViewById(R.id.iv_gb_fengmian);
        iv_gb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context.getApplicationContext())
                .asBitmap()//强制转化为Bitmap
                .load(R.drawable.img_zb_bg)
                .transition(GenericTransitionOptions.with(R.anim.anim_alpha_in))
                .into(iv_gb);
        // INVISIBLE rather than GONE hides the start button but keeps its space in the layout.
        getActivity().findViewById(R.id.start_play).setVisibility(View.INVISIBLE);
    }

    private void initData() {
        list = new ArrayList<>();
        //获取GridView控件
        gridView = (GridView) getActivity().findViewById(R.id.gv_pindao);
        adapter = new ZhiBo_adapter(context,list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A link containing fm or gb is treated as audio. Both contains checks always run,
                // because the bitwise | does not short-circuit.
                boolean fm = list.get(position).getZhibolink().contains("fm");
                if (fm | list.get(position).getZhibolink().contains("gb")){
                    // Audio path: the video player is released and hidden before the panel shows,
                    // so the two never play together. A new MediaController is created on every
                    // tap.
                    if (ijkVideoView !=null) {
                        ijkVideoView.release();//关闭播放窗体
                        ijkVideoView.setVisibility(View.GONE);
                        rl_gb.setVisibility(View.VISIBLE);
                        Uri uri= Uri.parse(list.get(position).getZhibolink());
                        videoView_gb.setVideoURI(uri);
                        MediaController mediaController = new MediaController(context);
                        videoView_gb.setMediaController(mediaController);
                        videoView_gb.start();
                    }
                }else {
                    if (videoView_gb!=null) {
                        videoView_gb.stopPlayback();
                    }
                    // Video path: audio playback is stopped and the panel hidden before the video
                    // player becomes visible.
                    rl_gb.setVisibility(View.GONE);
                    ijkVideoView.setVisibility(View.VISIBLE);
                    // Tapping a channel while any video is playing only releases the player. The
                    // next tap then starts the tapped channel's link with its title.
                    if (ijkVideoView.isPlaying()) {
                        ijkVideoView.release();
                    }else {
                        play(list.get(position).getZhibolink(),list.get(position).getTitle());
                    }
                }

            }
        });
    }

    /**
     * setUrl returns the player, so the title is set in the same chain before start.
     */
    private void play(String url,String title) {
        ijkVideoView.setUrl(url).setTitle(title);
        ijkVideoView.start();
    }

    /**
     * 请求直播推流地址
     */
    private void requestZhiBo() {
        // Posts c=data and data=appzb; the body is parsed as a JSON array of channels.
        Map<String ,String> map = new HashMap();
        map.put("c","data");
        map.put("data","appzb");
        AppContext.getInstance().getMyOkHttp().post(getContext(), AppConfig.Commen_Url, map, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (response != null) {
                    Log.d("TAG","请求直播数据------:"+response);
                    List<ZhiBoListInfo> info = JSON.parseArray(response, ZhiBoListInfo.class);
                    // A null or empty result adds nothing, but the adapter is still notified
                    // below.
                    if (info!=null && info.size()>0) {
                        list.addAll(info);
                    }
                    // Only the first channel's thumb is used, and it is loaded into the advert
                    // image.
                    if (info!=null && info.size()>0 && info.get(0).getThumb()!=null){
                        Glide.with(context.getApplicationContext())
                                .load(info.get(0).getThumb())
                                .into(iv_zb_gg);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.d("TAG","请求直播接口失败:"+error_msg);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item finishes the host activity; the event is still passed on to the
        // superclass.
        if(item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding acts here; when the tab is shown again, neither player resumes on its own.
        if (hidden){
            //界面切换到别的tab的时候暂停直播
            ijkVideoView.pause();
            if (videoView_gb!=null) {
                videoView_gb.stopPlayback();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        //界面切换到后台的时候暂停直播
        ijkVideoView.pause();
        // The audio view is stopped rather than paused, so it needs a new tap to play again after
        // the screen returns.
        if (videoView_gb!=null) {
            videoView_gb.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared static player when this instance is destroyed.
        ijkVideoView.release();
        if (videoView_gb!=null) {
            videoView_gb.stopPlayback();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 rechecks the floating window permission. If it is granted, the player
        // moves into a floating window; otherwise a toast reports the failure.
        if (requestCode == 1) {
            if (FloatWindowManager.getInstance().checkPermission(context)) {
                //悬浮窗口权限
                ijkVideoView.startFloatWindow();
            } else {
                Toast.makeText(context, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
            }
        }

    }


}

/*
 * Shows a page with a video player, a grid of channels and a paged, pull-to-refresh list loaded
 * from NewMediaApi. initView attaches adapters to the two backing lists and sends the first
 * getZhiBoList request. initClick wires the back button, grid taps that play a channel URL in the
 * embedded player, list taps that open WebviewActivity according to item status, and refresh and
 * load-more. The listeners and the network callback share currentPage, totalPage and isRefresh;
 * the callback replaces or appends data and then ends the matching indicator. Playback is released
 * on stop, and back presses go to the player first.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.PinDaoAdapter;
import com.briravio.jixi.ui.home.adapter.ZhiBoListAdapter;
import com.briravio.jixi.ui.home.bean.ZhiBoListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 直播页
 */
public class ZhiBoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gv_pindao)
    GridView gridView;
    @BindView(R.id.rv_data)
    RecyclerView rvList;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.no_data)
    View noData;
    /**
     * Both lists are given to the adapters once in initView and then changed in place, so each
     * change must be followed by notifyDataSetChanged on the matching adapter.
     */
    private List<ZhiBoListBean.LivesListArrBean> pinDaoList = new ArrayList<>();
    private List<ZhiBoListBean.LivelistBean.RslistBean> zhiBoList = new ArrayList<>();
    private ZhiBoListAdapter zhiBoListAdapter;
    private PinDaoAdapter pinDaoAdapter;
    /**
     * Page to request next. It starts at 1, load-more steps it, and the server's page id replaces
     * it after each successful reply.
     */
    private int currentPage = 1;
    /**
     * Last page number as reported by the server; it stays 0 until the first reply arrives.
     */
    private int totalPage = 0;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. The callback uses it
     * to choose between replacing and appending, and onRefreshAndLoadComplete uses it to pick
     * which indicator to finish.
     */
    private boolean isRefresh = true;

    /**
     * Opens this page with no extras, since it needs nothing from the caller.
     */
    public static void actionStar(Context context) {
        Intent intent = new Intent(context, ZhiBoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhi_bo;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the engine for every Jzvd player, so it must run before any playback starts here.
        Jzvd.setMediaInterface(new JZMediaIjk());
        videoPlayer.setProgressVisible(false);
        videoPlayer.setFullscreenButtonVisible(true);

        pinDaoAdapter = new PinDaoAdapter(mContext, pinDaoList);
        gridView.setAdapter(pinDaoAdapter);

        zhiBoListAdapter = new ZhiBoListAdapter(mContext, zhiBoList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(zhiBoListAdapter);

        // Either callback branch of getZhiBoList closes this dialog.
        showLoadingDialog();
        getZhiBoList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Channel taps play inline in the page's own player instead of opening another
                // screen.
                String url = pinDaoList.get(position).getZhibourl();
                startVideo(url);
            }
        });
        zhiBoListAdapter.setItemClick(new ZhiBoListAdapter.ItemClick() {
            @Override
            public void itemClick(int position, int status) {
                // The intent is filled before the status is checked. Only statuses 1 and 2 launch
                // it, and any status outside 0 to 3 does nothing.
                ZhiBoListBean.LivelistBean.RslistBean bean = zhiBoList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getZbaddress());
                intent.putExtra("img", bean.getThumb());
                intent.putExtra("id", bean.getId());
                intent.putExtra("note", "");

                switch (status) {
                    case 0:
                        ToastUtils.showToast("直播筹划中");
                        break;
                    case 1:
                        ActivityUtils.startActivity(mContext, intent);
                        break;
                    case 2:
                        // A non-empty video URL replaces the url extra set above; an empty video
                        // keeps the address.
                        String playUrl = bean.getZbaddress();
                        if (!StringUtils.isEmpty(bean.getVideo())) {
                            playUrl = bean.getVideo();
                        }
                        intent.putExtra("url", playUrl);
                        ActivityUtils.startActivity(mContext, intent);
                        break;
                    case 3:
                        ToastUtils.showToast("直播地址为空");
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3, the step gives 4 > 3. No request is
                // sent, load-more is switched off, and the footer is closed as a load-more because
                // isRefresh is already false.
                currentPage++;
                isRefresh = false;
                if (currentPage > totalPage) {
                    ToastUtils.showToast("没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                    onRefreshAndLoadComplete();
                } else {
                    getZhiBoList();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                isRefresh = true;
                // Turns load-more back on in case an earlier end-of-list switched it off.
                refreshLayout.setEnableLoadMore(true);
                getZhiBoList();
            }
        });
    }

    private void startVideo(String url) {
        // An empty URL only shows a toast and leaves the cover and player as they were.
        if (!StringUtils.isEmpty(url)) {
            videoPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            // Drops any saved position for this URL and stops every other Jzvd player. The new
            // source is then set up in normal in-page mode and started.
            JzvdStd.clearSavedProgress(mContext, url);
            Jzvd.releaseAllVideos();
            videoPlayer.setUp(new JZDataSource(url, ""), Jzvd.SCREEN_WINDOW_NORMAL);
            videoPlayer.startVideo();
        } else {
            ToastUtils.showToast("直播地址为空");
        }

    }

    private void getZhiBoList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZhiBoList(currentPage);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                onRefreshAndLoadComplete();
                // Turns the reply into a JSON string and parses that into ZhiBoListBean.
                ZhiBoListBean zhiBoListBean = JSON.parseObject(JSON.toJSONString(object), ZhiBoListBean.class);
                // Only a refresh clears both lists and reloads the cover and the channel grid;
                // load-more leaves them alone and only appends rows.
                if (isRefresh) {
                    zhiBoList.clear();
                    pinDaoList.clear();
                    if ((zhiBoListBean.getSlidepicList_arr() != null && !zhiBoListBean.getSlidepicList_arr().isEmpty())) {
                        // The first slide picture becomes the cover image shown in place of the
                        // player.
                        imageLoader.displayImage(zhiBoListBean.getSlidepicList_arr().get(0).getThumb(), ivCover);
                    }
                    if (zhiBoListBean.getLivesList_arr() != null) {
                        pinDaoList.addAll(zhiBoListBean.getLivesList_arr());
                    }

                    pinDaoAdapter.notifyDataSetChanged();
                }
                // The server's values overwrite the local counters, so the next load-more steps
                // from the page the server says it returned.
                currentPage = zhiBoListBean.getLivelist().getPageid();
                totalPage = zhiBoListBean.getLivelist().getTotal();
                if (zhiBoListBean.getLivelist().getRslist() != null) {
                    zhiBoList.addAll(zhiBoListBean.getLivelist().getRslist());
                }
                // The empty view depends on the whole list after appending, so a load-more that
                // returns nothing still keeps the rows already loaded.
                if (zhiBoList.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                zhiBoListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                // A failed load-more asks for the same page again next time.
                if (!isRefresh) {
                    currentPage--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    /**
     * Closes whichever indicator the current request started. It is called on success, on failure,
     * and when load-more stops early.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops all playback when the page leaves view.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back, for example to leave full screen, the activity is not
        // finished.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}

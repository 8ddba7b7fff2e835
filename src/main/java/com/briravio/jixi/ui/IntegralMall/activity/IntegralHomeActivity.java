/*
 * Lists points-mall items in a two-column grid under a banner header, with pull-to-refresh and
 * load-more driven through ListActivity's page, totalPage and isRefresh state. Each baseQuest
 * request returns both the banner slides and one page of items. The banner list is replaced on
 * every reply, while items are replaced on a refresh and appended on load-more, and page and
 * totalPage are overwritten from the reply. Tapping an item opens GoodsDetailActivity, and a
 * RefreshGoods event with its isRefresh flag set reloads from the first page.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.content.Context;
import android.content.Intent;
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
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.adapter.IntegralBannerViewHolder;
import com.briravio.jixi.ui.IntegralMall.adapter.MallAdapter;
import com.briravio.jixi.ui.IntegralMall.bean.BannerBean;
import com.briravio.jixi.ui.IntegralMall.bean.MallGoodsBean;
import com.briravio.jixi.ui.home.bean.RefreshGoods;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 积分商城页面
 */
public class IntegralHomeActivity extends ListActivity {

    /**
     * Backing list shared with mAdapter; it is changed in place and the adapter notified, so
     * reassigning it would leave the adapter on the old list.
     */
    private List<MallGoodsBean> dataList = new ArrayList<>();
    /**
     * Slides from the latest reply; cleared and refilled on each success before startHd runs.
     */
    private List<BannerBean> bannerList = new ArrayList<>();

    private MallAdapter mAdapter;
    private String title = "";
    private MZBannerView bannerView;


    /**
     * The title travels as an extra and initView shows it in the top bar.
     */
    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, IntegralHomeActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        setBgColor(R.color.white);
        // The exchange-record link needs a stored user; without one it opens login instead.
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace().addRightText("兑换记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    CovertRecordActivity.actionStar(mContext, "兑换记录");

                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);

                }
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MallAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);

        // Must follow the adapter's creation, because the header is attached to mAdapter.
        setHeadView();

        // The first load shows the full-screen loading state until the reply or failure arrives.
        mLoading.showLoading();
        requestData();
    }


    /**
     * Inflates the banner header and attaches it to mAdapter; the banner has no pages until
     * startHd gives it some.
     */
    private void setHeadView() {
        View headerView = inflateView(R.layout.header_goods_layout);

        bannerView = headerView.findViewById(R.id.banner);

        bannerView.setIndicatorVisible(false);
        bannerView.setIndicatorRes(R.drawable.bg_indicator_white, R.drawable.bg_indicator_blue);
        mAdapter.setHeaderView(headerView);

    }


    /**
     * Sets the pages from bannerList again on each reply; a non-empty list starts and shows the
     * banner, an empty one pauses and hides it.
     */
    private void startHd() {
        bannerView.setPages(bannerList, new MZHolderCreator<IntegralBannerViewHolder>() {
            @Override
            public IntegralBannerViewHolder createViewHolder() {
                return new IntegralBannerViewHolder();
            }

        });
        if (!bannerList.isEmpty()) {
            bannerView.start();
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.pause();
            bannerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is taken from dataList by position and passed whole to the
                // detail screen.
                GoodsDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });

    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }


    /**
     * Fetches one page of items plus the banner slides; user_id is sent as an empty string when no
     * user is stored.
     */
    public void getDataList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "intergral");
        User user = SpUtils.getBean("user_info", User.class);
        paramMap.put("user_id", (user == null ? "" : user.getUser_id()));
        // Load-more asks for the next page; refresh() has set page back to 1.
        paramMap.put("pageid", page);

        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                onRefreshAndLoadComplete();


                // Slides come from a top-level array, while items come from content.rslist.
                List<BannerBean> hdList = JSON.parseArray(response.getString("intergralslideList_arr"), BannerBean.class);

                // every response carries the full banner list
                bannerList.clear();
                if (hdList != null && !hdList.isEmpty()) {
                    bannerList.addAll(hdList);
                }
                startHd();

                JSONObject contentObject = response.getJSONObject("content");

                List<MallGoodsBean> list = JSON.parseArray(contentObject.getString("rslist"), MallGoodsBean.class);
                // Only a refresh drops earlier pages; load-more keeps them and appends.
                if (isRefresh) dataList.clear();

                // The server's page number and total replace the local ones; e.g. a reply with
                // pageid 2 and total 5 leaves page at 2 and totalPage at 5.
                page = contentObject.getInteger("pageid");
                totalPage = contentObject.getInteger("total");

                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }
                // The empty state appears only when no items exist at all, even after a successful
                // reply.
                if (dataList.isEmpty()) mLoading.showEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String erroMsg) {
                super.onFail(erroMsg);
                onRefreshAndLoadComplete();
                // The error view replaces the list only when nothing is loaded yet; a failed
                // load-more keeps the items already shown.
                if (dataList.isEmpty()) mLoading.showError();


            }
        });

    }


    /**
     * Reacts to the same RefreshGoods event that GoodsDetailActivity uses for stock, but only when
     * its isRefresh flag is set, by reloading from the first page.
     */
    @Override

    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshGoods) {
            if (((RefreshGoods) event).isRefresh())
                refresh();
        }

    }
}

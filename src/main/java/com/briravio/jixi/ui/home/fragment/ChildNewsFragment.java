/*
 * Shows one paged news channel. The endpoint path and the channel name arrive as fragment
 * arguments. requestData fetches a page through NewMediaApi, turns the reply into HomeNewEntity
 * rows in homeNewEntities and notifies HomeNewAdapter, which renders that same list under a banner
 * header. A refresh rebuilds the rows, header rows first; later pages only append news rows. The
 * banner and video players follow the lifecycle, and a RefreshMsgEvent with its flag set triggers
 * a reload.
 */
package com.briravio.jixi.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.helper.RecycleViewDivider;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.BannerPaddingViewHolder;
import com.briravio.jixi.ui.home.adapter.HomeNewAdapter;
import com.briravio.jixi.ui.home.bean.FirstaslistArrBean;
import com.briravio.jixi.ui.home.bean.HomeNewBean;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.mine.bean.User;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildNewsFragment extends ListFragment {

    /**
     * url is the path passed to NewMediaApi.load. subscriber is the channel name; the value zhibo
     * forces every news row to ITEM_ZB.
     */
    private String url, subscriber;
    private List<HomeNewEntity> homeNewEntities = new ArrayList<>();
    /**
     * Arguments are the only way url and subscriber reach onCreate. A fragment created without
     * this factory has null arguments, so onCreate throws.
     */
    public static ChildNewsFragment newInstance(String url, String subscriber) {
        ChildNewsFragment childNewsFragment = new ChildNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        bundle.putString(Constant.INTENT_PARAM1, subscriber);
        childNewsFragment.setArguments(bundle);
        return childNewsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("intent_param");
        subscriber = getArguments().getString(Constant.INTENT_PARAM1);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Shows the loading screen and fetches only while the base class's isLoaded flag is false.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // Reacts only to a RefreshMsgEvent whose flag is true, and only once mLoading exists, so
        // an event that arrives before the views are built is ignored.
        if (event instanceof RefreshMsgEvent) {
            if(((RefreshMsgEvent) event).isRefresh()){
                if(mLoading != null){
                    refresh();
                }
            }
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The retry action on the loading view calls refresh(), the same call that refreshViews
        // makes.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    protected void requestData() {
        // A user saved under user_info supplies the id; if none is saved, an empty id is sent.
        User user = SpUtils.getBean("user_info", User.class);
        String user_id = "";
        if(user != null){
            user_id = user.getUser_id();
        }

        final Call<JSONObject> jsonCall = RetrofitApi.getService(NewMediaApi.class).load(url,page,pageSize,user_id);
        jsonCall.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    final HomeNewBean mHomeNewBean = JSON.parseObject(JSON.toJSONString(object),HomeNewBean.class);
                    // The server's pageid and total replace the local paging counters, so the next
                    // load-more uses whatever page the server reported.
                    page = mHomeNewBean.getPageid();
                    totalPage = mHomeNewBean.getTotal();
                    List<NewslistBean> newsList = new ArrayList<>();
                    // Only a refresh clears the rows and banners and rebuilds the header rows. On
                    // a load-more, the existing rows stay and only news rows are appended below
                    // them.
                    if(isRefresh) {
                        homeNewEntities.clear();
                        bannerList.clear();

                        if (mHomeNewBean.getHds_list() != null && mHomeNewBean.getHds_list().size() > 0) {
                            bannerList.addAll(mHomeNewBean.getHds_list());
                        }
                        // Called even when the banner list is empty, so the banner view gets
                        // hidden.
                        startHd();
                        // All columns go into one ITEM_COLUMN row, while each FirstaslistArrBean
                        // below gets a row of its own.
                        if (mHomeNewBean.getNewxmlbList_arr() != null && mHomeNewBean.getNewxmlbList_arr().size() > 0)
                            homeNewEntities.add(new HomeNewEntity(HomeNewEntity.ITEM_COLUMN, null, null, mHomeNewBean.getNewxmlbList_arr()));
                        if (mHomeNewBean.getFirstaslist_arr() != null && !mHomeNewBean.getFirstaslist_arr().isEmpty()) {
                            for (FirstaslistArrBean firstaslistArrBean : mHomeNewBean.getFirstaslist_arr()) {
                                homeNewEntities.add(new HomeNewEntity(HomeNewEntity.ITEM_ZZJX, firstaslistArrBean));
                            }
                        }
                        // Only the first wmlist_array entry is checked, and it is shown only when
                        // its hiddenid is 2.
                        if (mHomeNewBean.getWmlist_array() != null && !mHomeNewBean.getWmlist_array().isEmpty() && "2".equals(mHomeNewBean.getWmlist_array().get(0).getHiddenid())) {
                            homeNewEntities.add(new HomeNewEntity(HomeNewEntity.ITEM_WM, null, mHomeNewBean.getWmlist_array().get(0), null));
                        }
                        if (mHomeNewBean.getRecommendArray() != null && !mHomeNewBean.getRecommendArray().isEmpty()) {
                            for (int i = 0; i < mHomeNewBean.getRecommendArray().size(); i++) {
                                // Recommended items become NewslistBean through a JSON round trip
                                // and are marked top. They go into newsList ahead of the page's
                                // newslist, but their rows still land after the ad row added next.
                                final NewslistBean newslistBean = JSON.parseObject(JSON.toJSONString(mHomeNewBean.getRecommendArray().get(i)), NewslistBean.class);
                                newslistBean.setTop(true);
                                newsList.add(newslistBean);
                            }

                        }
                        if(mHomeNewBean.getNewAdList_arr() != null && !mHomeNewBean.getNewAdList_arr().isEmpty()){
                            final HomeNewEntity entity = new HomeNewEntity(HomeNewEntity.ITEM_AD, null, null, null);
                            entity.setAds(mHomeNewBean.getNewAdList_arr());
                            homeNewEntities.add(entity);
                        }
                    }
                    if (mHomeNewBean != null && mHomeNewBean.getNewslist() != null && !mHomeNewBean.getNewslist().isEmpty()) {
                        newsList.addAll(mHomeNewBean.getNewslist());
                    }
                    if (!newsList.isEmpty()){
                        // Example: outside zhibo, an item with empty atlasif, no video, a thumb
                        // and three pictures becomes ITEM_NEWS_ONE_IMAGE, because thumb is tested
                        // before the picture count.
                        int type = HomeNewEntity.ITEM_NEWS_NORMAL;
                        for (NewslistBean newslistBean : newsList) {
                            // The first match wins, in this order: zhibo channel, atlasif equal to
                            // 1, video, thumb, more than one picture, else normal.
                            if ("zhibo".equals(subscriber)) {
                                type = HomeNewEntity.ITEM_ZB;
                            } else if (!StringUtils.isEmpty(newslistBean.getAtlasif()) && "1".equals(newslistBean.getAtlasif())) {
                                type = HomeNewEntity.ITEM_IMGS;
                            } else if (!TextUtils.isEmpty(newslistBean.getVideo())) {
                                type = HomeNewEntity.ITEM_NEWS_VIDEO;
                            } else if (!TextUtils.isEmpty(newslistBean.getThumb())) {
                                type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                            } else if (newslistBean.getPictures() != null && newslistBean.getPictures().size() > 1) {
                                type = HomeNewEntity.ITEM_NEWS_IMAGES;
                            } else {
                                type = HomeNewEntity.ITEM_NEWS_NORMAL;
                            }
                            homeNewEntities.add(new HomeNewEntity(type, null, newslistBean, null));
                        }
                    }
                    mLoading.showContent();
                    // The empty view replaces the content only when banners and columns are absent
                    // and newslist is present but empty. A null newslist leaves the content view
                    // showing.
                    if (mHomeNewBean.getHds_list() == null && mHomeNewBean.getNewxmlbList_arr() == null && mHomeNewBean.getNewslist() != null&&mHomeNewBean.getNewslist().isEmpty()) {
                        mLoading.showEmpty();
                    }
                    // The adapter holds homeNewEntities itself, so the in-place edits above reach
                    // the screen only through this call.
                    mAdapter.notifyDataSetChanged();
                    onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                onRefreshAndLoadComplete();
                // Rows already shown are kept after a failure; the error view appears only when
                // nothing has been loaded yet.
                if (homeNewEntities.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    private HomeNewAdapter mAdapter;
    @Override
    protected void initView(View view) {
        super.initView(view);
        // initView must run before any reply arrives, because the callback uses mAdapter and
        // startHd uses bannerView.
        mAdapter = new HomeNewAdapter(mContext, homeNewEntities);
        mRvData.setAdapter(mAdapter);
        mRvData.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(mContext, R.color.transparent)));
        setHeadView();
    }

    private MZBannerView bannerView;
    private List<HomeNewBean.HdsListBean> bannerList = new ArrayList<>();
    private void setHeadView() {
        final View headView = inflateView(R.layout.banner_layout);
        bannerView = headView.findViewById(R.id.banner);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.bg_indicator_white, R.drawable.bg_indicator_blue);
        mAdapter.setHeaderView(headView);
    }

    private void startHd() {
        bannerView.setPages(bannerList, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        // Autoplay starts only when there is at least one banner. Otherwise the view is hidden,
        // which also hides banners left from an earlier refresh.
        if (!bannerList.isEmpty()) {
            bannerView.start();
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerView != null){
            bannerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops every Jzvd video player and pauses the banner, so neither keeps
        // playing in the background.
        Jzvd.releaseAllVideos();
        if(bannerView != null){
            bannerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

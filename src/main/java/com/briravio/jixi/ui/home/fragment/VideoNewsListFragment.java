/*
 * Shows a news list for the endpoint given at creation, loading pages through NewMediaApi.load and
 * turning each returned item into a HomeNewEntity whose type picks the row layout. onCreate reads
 * the url argument, initView binds the adapter to homeNewEntities, and lazyLoad starts the first
 * request while isLoaded is false. Reloads also come from a RefreshMsgEvent passed to refreshViews
 * and from the loading view's retry tap. Any playing videos are released when the fragment pauses.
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
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.HomeNewAdapter;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VideoNewsListFragment extends ListFragment {
    private String url;
    private List<HomeNewEntity> homeNewEntities = new ArrayList<>();
    private HomeNewAdapter mAdapter;

    public static VideoNewsListFragment newInstance(String url) {
        VideoNewsListFragment fragment = new VideoNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so url is set before initView and before any
        // request can use it.
        url = getArguments().getString("intent_param");
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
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
        if (event instanceof RefreshMsgEvent) {
            RefreshMsgEvent msgEvent = (RefreshMsgEvent) event;
            // Only events with isRefresh true trigger a reload, and only once mLoading exists; an
            // event that arrives before the views are built is dropped.
            if (msgEvent.isRefresh()) {
                if (mLoading != null) {
                    refresh();
                }
            }
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap takes the same refresh path as a RefreshMsgEvent.
                refresh();
            }
        });
    }

    @Override
    protected void requestData() {
        // The saved user supplies the user id; with no saved user the request carries an empty id.
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        // Sends the current page and pageSize; the reply nests the paging values and the items
        // under "content".
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).load(url, page, pageSize, userId);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                JSONObject contentObject = object.getJSONObject("content");
                // getIntValue gives 0 for a missing field, so page and totalPage become 0, not
                // their old values, when the server omits them.
                page = contentObject.getIntValue("pageid");
                totalPage = contentObject.getIntValue("total");
                // On refresh the old rows are cleared before parsing, so a refresh that returns no
                // items leaves the list empty and ends on the empty view.
                if (isRefresh) {
                    homeNewEntities.clear();
                }
                List<NewslistBean> newsList = JSON.parseArray(contentObject.getString("rslist"), NewslistBean.class);
                if (newsList != null && !newsList.isEmpty()) {
                    for (NewslistBean newslistBean : newsList) {
                        int type;
                        // The checks run in priority order: atlasif "1" gives ITEM_IMGS, then
                        // video gives ITEM_NEWS_VIDEO, thumb ITEM_NEWS_ONE_IMAGE, more than one
                        // picture ITEM_NEWS_IMAGES, and anything else ITEM_NEWS_NORMAL. For example,
                        // an item with both video and thumb is a video row, and an atlas item with
                        // video is an ITEM_IMGS row.
                        if (!StringUtils.isEmpty(newslistBean.getAtlasif()) && "1".equals(newslistBean.getAtlasif())) {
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
                        // Only the news slot of HomeNewEntity is filled; the other two constructor
                        // arguments are null for every row built here.
                        homeNewEntities.add(new HomeNewEntity(type, null, newslistBean, null));
                    }


                }
                // showContent runs before the empty check so an empty result can still override it
                // with showEmpty; completion is reported only after the adapter has been notified.
                mLoading.showContent();
                if (homeNewEntities.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // On failure the error view appears only when no rows are held, leaving earlier
                // pages visible when a later page fails.
                if (homeNewEntities.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mAdapter = new HomeNewAdapter(mContext, homeNewEntities);
        mRvData.setAdapter(mAdapter);
        mRvData.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(mContext, R.color.transparent)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //页面不可见 停止播放，并且释放资源。
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

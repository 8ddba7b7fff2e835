/*
 * Shows a two-column staggered grid of video items loaded page by page, in one of two modes chosen
 * by the arguments from newInstance. With the head shown, it adds a horizontal topic strip filled
 * by its own topic request and loads a fixed recommendation query. Otherwise it adds a notice
 * header and loads the category named by identiFlag. Both loaders share dataList, page and
 * totalPage with the base list class: they clear the list only when isRefresh is set and take the
 * next page from the server's pageid. Item taps open the player, topic taps open a topic list, and
 * the floating button opens upload or login depending on whether a stored user exists.
 */
package com.briravio.jixi.ui.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.BaoLiaoListActivity;
import com.briravio.jixi.ui.community.activity.PlayVideoListActivity;
import com.briravio.jixi.ui.community.activity.UploadVideoActivity;
import com.briravio.jixi.ui.community.adapter.TopicAdapter;
import com.briravio.jixi.ui.community.adapter.VideoAdapter;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;
import com.briravio.jixi.ui.community.bean.TopicListBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * desc   :小视频page
 */
public class SmallVideoFragment extends ListFragment {

    /**
     * Wraps dataList directly, so the loaders change that list in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private VideoAdapter mAdapter;
    /**
     * Shared by the grid adapter and handed whole to the player screen along with the tapped
     * position.
     */
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> dataList = new ArrayList<>();

    /**
     * Filled from the second content group of the topic response, and passed to the upload screen.
     */
    private List<TopicListBean.ContentBean.SublistBean> topicList = new ArrayList<>();

    private RecyclerView rvHeadTopic;
    private TopicAdapter topicAdapter;
    private TextView tvHeadNotice;
    /**
     * Defaults to true but is always overwritten in initView from the fragment arguments.
     */
    private boolean isShowHead = true;
    private String identiFlag = "";

    /**
     * The bundle keys written here must match the ones initView reads back, or the mode and flag
     * fall back to the getters' defaults.
     */
    public static SmallVideoFragment newInstance(boolean isShowHead, String identiFlag) {
        SmallVideoFragment smallVedioFragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_param", isShowHead);
        bundle.putString(Constant.INTENT_PARAM1, identiFlag);
        smallVedioFragment.setArguments(bundle);
        return smallVedioFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments() is only set when the fragment is built through newInstance.
        isShowHead = getArguments().getBoolean("intent_param");
        identiFlag = getArguments().getString(Constant.INTENT_PARAM1);

        // The adapter must exist before the header methods below run, because both of them attach
        // their view to mAdapter.
        mAdapter = new VideoAdapter(mContext, dataList);
        mRvData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvData.setAdapter(mAdapter);
        setFabVisible(true);
        // The topic request starts right away in head mode, separately from the list request made
        // in lazyLoad.
        if (isShowHead) {
            initHead();
            getTopicList();
        } else {
            initNoticeHead();
        }
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from the base class and stops the list from being requested again each
        // time the page becomes visible.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    private void initHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_biaoliao_layout, null);
        rvHeadTopic = headView.findViewById(R.id.rv_topic);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeadTopic.setLayoutManager(manager);
        topicAdapter = new TopicAdapter(mContext, topicList);
        rvHeadTopic.setAdapter(topicAdapter);
        mAdapter.setSmallPosition(1);
        mAdapter.addHeaderView(headView);
    }


    /**
     * tvHeadNotice is assigned only here, and only getDataList uses it, which runs only in this
     * same no-head mode.
     */
    private void initNoticeHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_notice_layout, null);
        tvHeadNotice = headView.findViewById(R.id.tv_notice);
        mAdapter.setHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // topicAdapter exists only in head mode, so the listener is set only then to avoid a null
        // adapter.
        if (isShowHead) {
            topicAdapter.setItemClick(new TopicAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    BaoLiaoListActivity.actionStar(mContext, topicList.get(position).getTitle(), topicList.get(position).getIdentifier(), 1);
                }
            });
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayVideoListActivity.actionStar(mContext, dataList, position, page, identiFlag);
            }
        });

        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean stored under "user_info" counts as being logged in; without one the tap
                // goes to the login screen instead of upload.
                User user = SpUtils.getBean("user_info", User.class);
                if (user != null) {
                    UploadVideoActivity.actionStar(mContext, topicList);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

    }

    @Override
    protected void requestData() {
        super.requestData();
        // The mode picks the list source: the fixed recommendation query with the head, or the
        // identiFlag category without it.
        if (isShowHead) {
            getRecommendList();
        } else {
            getDataList();
        }
    }

    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);


                // Null or empty content leaves topicList as it was, while a response with exactly
                // one group clears it and leaves it empty.
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {

                    topicList.clear();
                    // topics are taken from the second content group
                    if (topicListBean.getContent().size() > 1) {
                        topicList.addAll(topicListBean.getContent().get(1).getSublist());
                    }
                }
                mLoading.showContent();
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed topic request only ends refresh and load-more and does not switch the
                // loading view.
                onRefreshAndLoadComplete();

            }

        });
    }

    private void getRecommendList() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Map<String, Object> paramMap = new HashMap<>();
        // Fixed query values, with the shared page counter sent as pageid and an empty user id
        // when nobody is stored.
        paramMap.put("id", "paike");
        paramMap.put("cate", "xiaoshipin");
        paramMap.put("pageid", page);
        paramMap.put("user_id", userId);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);
                // A refresh replaces the items and a load-more appends to them, both decided by
                // the base class flag.
                if (isRefresh) dataList.clear();
                if (baoLiaoListBean.getContent() != null)
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());

                // The empty view appears only when there are no videos and no topics either, since
                // the topic strip still has content to show.
                if (dataList.isEmpty() && topicList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null)
                    totalPage = baoLiaoListBean.getContent().getTotal();
                mAdapter.notifyDataSetChanged();
                if (baoLiaoListBean.getContent() != null)
                    page = baoLiaoListBean.getContent().getPageid();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error view appears only when nothing is on screen, so a failed load-more
                // keeps the items already shown.
                if (dataList.isEmpty()) mLoading.showError();

            }


        });
    }

    private void getDataList() {

        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList(identiFlag, page, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                onRefreshAndLoadComplete();
                mLoading.showContent();
                BaoLiaoListBean baoLiaoListBean = JSON.parseObject(JSON.toJSONString(object), BaoLiaoListBean.class);

                // The notice header is updated only on refresh; load-more leaves its text and
                // visibility as they were.
                if (isRefresh) {
                    dataList.clear();
                    if (baoLiaoListBean.getContent() != null && !StringUtils.isEmpty(baoLiaoListBean.getContent().getCate().getNote())) {
                        tvHeadNotice.setVisibility(View.VISIBLE);
                        tvHeadNotice.setText(baoLiaoListBean.getContent().getCate().getNote());
                    } else {
                        tvHeadNotice.setVisibility(View.GONE);

                    }
                }


                if (baoLiaoListBean.getContent() != null)
                    dataList.addAll(baoLiaoListBean.getContent().getRslist());

                // Only dataList is checked here because this mode has no topic strip.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                if (baoLiaoListBean.getContent() != null)
                    totalPage = baoLiaoListBean.getContent().getTotal();
                mAdapter.notifyDataSetChanged();
                // As in the recommendation loader, the next page number is taken from the server's
                // pageid.
                if (baoLiaoListBean.getContent() != null)
                    page = baoLiaoListBean.getContent().getPageid();

                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error view replaces the list only when there is nothing to keep showing.
                if (dataList.isEmpty()) mLoading.showError();

            }


        });
    }


    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            // The mLoading check skips refresh events that arrive before the view has been set up;
            // events with isRefresh false are ignored.
            if (((RefreshMsgEvent) event).isRefresh() && mLoading != null) {
                refresh();
            }
        }
    }


}

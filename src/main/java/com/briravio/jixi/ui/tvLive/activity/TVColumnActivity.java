/*
 * Shows one TV column's programme list as a two-column grid, loaded page by page from the address
 * passed in through actionStar. initView reads the extras, builds the grid and calls requestData,
 * which fetches a page through getDataList. Its callback either replaces or extends dataList, then
 * stores the server's page id and total in the inherited page and totalPage fields. Tapping an
 * item converts it into a NewsBean and opens the video details screen with a shared thumbnail when
 * the item has a video, and the article details screen when it does not.
 */
package com.briravio.jixi.ui.tvLive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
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
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;
import com.briravio.jixi.ui.tvLive.adapter.TvColumnAdapter;
import com.briravio.jixi.ui.tvLive.bean.TVColumnListBean;
import com.briravio.jixi.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TVColumnActivity extends ListActivity {


    /**
     * Backing list handed to mAdapter by reference; it is changed in place and then followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<TVColumnListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    private TvColumnAdapter mAdapter;
    private String loadUrl, title;

    /**
     * Both extras are read back in initView, and url is sent unchanged to getTVColumnList as the
     * column address.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, TVColumnActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new TvColumnAdapter(mContext, dataList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));

        mRvData.setAdapter(mAdapter);
        // The loading state stays up until a callback in getDataList switches it to content, empty
        // or error.
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes dataList directly, because the adapter was built on this same
                // list.
                TVColumnListBean.ContentBean.RslistBean bean = dataList.get(position);
                NewsBean newsBean = new NewsBean(bean.getId(), bean.getTitle(), bean.getDateline(), bean.getSource(), bean.getThumb(), bean.getUrl(), bean.getShareurl(), bean.getVideo(), bean.getHits());
                newsBean.setViewingTime(bean.getViewingTime());
                List<RecommendVideoListBean.ContentBean> recommendList = new ArrayList<>();
                // A null or empty relevancecon leaves recommendList empty, and it is still passed on.
                if (bean.getRelevancecon() != null&& !bean.getRelevancecon().isEmpty()) {
                    // Each related item is copied field by field through a JSON round trip. Its
                    // share address is set separately, since the source getter is getShareurl
                    // while the target setter is setShare, and matching by name would not link
                    // them.
                    for (int i = 0; i < bean.getRelevancecon().size(); i++) {
                        //重新赋值
                        RecommendVideoListBean.ContentBean contentBean = JSONObject.parseObject(JSONObject.toJSONString(bean.getRelevancecon().get(i)), RecommendVideoListBean.ContentBean.class);
                        contentBean.setShare(bean.getRelevancecon().get(i).getShareurl());
                        recommendList.add(contentBean);
                    }
                }

                // A non-empty video selects the TV details screen, passing the thumbnail view with
                // the shared transition name from resources.
                if (!StringUtils.isEmpty(bean.getVideo())) {
                    View shareView = view.findViewById(R.id.riv_thumb);
                    TvDetailsActivity.actionStar(mContext, newsBean, recommendList, Pair.create(shareView, mContext.getResources().getString(R.string.view_share_img)));
                } else {
                    NewsDetailsActivity.actionStar(mContext, newsBean);
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // page is the inherited paging field, which the success callback overwrites with the
        // server's page id.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTVColumnList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                TVColumnListBean columnListBean = JSON.parseObject(JSON.toJSONString(object), TVColumnListBean.class);
                // Clearing on refresh makes a pull-to-refresh replace the rows, while a load-more
                // appends to them.
                if (isRefresh){
                    dataList.clear();
                }
                // The page number comes from the server's pageid rather than from a local counter,
                // and totalPage is taken from total.
                page = columnListBean.getContent().getPageid();
                totalPage = columnListBean.getContent().getTotal();
                if (columnListBean.getContent().getRslist() != null) {
                    dataList.addAll(columnListBean.getContent().getRslist());
                }
                // The empty state depends on the accumulated list, so an empty later page leaves
                // the earlier rows visible.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error state is shown only when nothing has loaded yet, so a failed load-more
                // keeps the existing rows.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

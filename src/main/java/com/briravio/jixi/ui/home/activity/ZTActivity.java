/*
 * Shows a topic's news list. Title, identifier, category id and banner URL come from the launch
 * intent. When the banner URL is present, it is loaded into a header image. Each page is requested
 * from NewMediaApi.getZTNewsList using the identifier and the inherited page counter. Every
 * returned item is wrapped in a HomeNewEntity with a display type chosen from its fields. Paging
 * uses page, totalPage and isRefresh from ListActivity. Each success overwrites the page counters
 * from the server and then either replaces dataList or appends to it, and the adapter shares that
 * list.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.HomeNewAdapter;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.home.bean.ZTNewsListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 专题
 */
public class ZTActivity extends ListActivity {
    private HomeNewAdapter mAdapter;
    private List<HomeNewEntity> dataList = new ArrayList<>();

    private String loadUrl = "";
    private String title;
    private String identifier;
    private String cateId;
    private String imgUrl;

    private ImageView ivHead;
    private GlideImageLoader imageLoader;

    /**
     * The extras are stored in a different order from the parameters: identifier goes under
     * INTENT_PARAM1 and cateId under INTENT_PARAM2. Only identifier is sent with the news request.
     */
    public static void actionStar(Context context, String title, String cateId, String identifier, String banner) {
        Intent intent = new Intent(context, ZTActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, identifier);
        intent.putExtra(Constant.INTENT_PARAM2, cateId);
        intent.putExtra(Constant.INTENT_PARAM3, banner);
        context.startActivity(intent);

    }

    @Override
    public void initView() {
        super.initView();
        imageLoader = new GlideImageLoader();

        title = getIntent().getStringExtra("intent_param");
        identifier = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        cateId = getIntent().getStringExtra(Constant.INTENT_PARAM2);
        imgUrl = getIntent().getStringExtra(Constant.INTENT_PARAM3);

        mTopBar.setTitle(title).hideSpace();
        mAdapter = new HomeNewAdapter(mContext, dataList);

        mRvData.setAdapter(mAdapter);

        // addHead runs after the adapter and the image loader exist, because it uses both.
        if (!StringUtils.isEmpty(imgUrl)) addHead();

        // The loading state covers only the first request; later pages rely on the list's own
        // indicators.
        mLoading.showLoading();
        requestData();
    }


    private void addHead() {
        View headView = LayoutInflater.from(this).inflate(R.layout.imgview_head_layout, null);
        ivHead = headView.findViewById(R.id.iv_head);
        imageLoader.displayImage(imgUrl, ivHead);
        mAdapter.addHeaderView(headView);
    }

    /**
     * getDataList reads page, which this class sets only from server responses.
     */
    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }


    public void getDataList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZTNewsList(identifier, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Content is shown first. The empty check further down can still switch to the
                // empty state once the list is merged.
                mLoading.showContent();
                onRefreshAndLoadComplete();

                ZTNewsListBean ztNewsListBean = JSON.parseObject(JSON.toJSONString(object), ZTNewsListBean.class);

                if (ztNewsListBean != null && ztNewsListBean.getContent() != null) {
                    // page and totalPage are replaced with the server's values only when content
                    // is present. Otherwise they keep their previous values.
                    page = ztNewsListBean.getContent().getPageid();
                    totalPage = ztNewsListBean.getContent().getTotal();
                }
                // A refresh replaces the old items; a load-more appends to them.
                if (isRefresh) {
                    dataList.clear();
                }
                // A missing or empty news list adds nothing, so on load-more the items already
                // shown stay as they are.
                List<NewslistBean> newsList = new ArrayList<>();
                if (ztNewsListBean != null && ztNewsListBean.getContent() != null && ztNewsListBean.getContent().getNewslist() != null && !ztNewsListBean.getContent().getNewslist().isEmpty()) {
                    newsList.addAll(ztNewsListBean.getContent().getNewslist());
                }

                if (!newsList.isEmpty()) {
                    for (NewslistBean bean : newsList) {
                        int type;
                        // The first matching check wins: gallery flag "1", then video, then
                        // thumbnail, then more than one picture. For example, an item with both a
                        // video and a thumbnail gets ITEM_NEWS_VIDEO. An item with exactly one picture
                        // and no thumbnail gets ITEM_NEWS_NORMAL.
                        if (!StringUtils.isEmpty(bean.getAtlasif()) && "1".equals(bean.getAtlasif())) { // 图集
                            type = HomeNewEntity.ITEM_IMGS;
                        } else if (!TextUtils.isEmpty(bean.getVideo())) { // 视频
                            type = HomeNewEntity.ITEM_NEWS_VIDEO;
                        } else if (!TextUtils.isEmpty(bean.getThumb())) { // 1张大图
                            type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                        } else if (bean.getPictures() != null && bean.getPictures().size() > 1) { // 多张小图
                            type = HomeNewEntity.ITEM_NEWS_IMAGES;
                        } else { // 无图
                            type = HomeNewEntity.ITEM_NEWS_NORMAL;
                        }
                        // Only the type and the news bean are filled in; the other two constructor
                        // slots are null for topic items.
                        dataList.add(new HomeNewEntity(type, null, bean, null));
                    }
                }

                // Empty is shown only when the merged list has no items. A load-more page with no
                // items therefore leaves the current list visible.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The error state is shown however many items dataList already holds.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });

    }

}

/*
 * Rebuilds the list from every news row the local DB query returns, in the order it gives them, as
 * a single page with no network call. A fixed order of checks picks each row's display type, and
 * the row is wrapped with null for the entity's other two parts. An empty result switches the
 * loading view to its empty state.
 */
package com.briravio.jixi.ui.mine.activity;

import android.text.TextUtils;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.ui.home.bean.HomeNewEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.mine.adapter.HistoryNewsAdapter;
import com.briravio.jixi.utils.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史: the news read on this phone, the last read first, from the reading-history DB. Rows
 * take the home list's types by the same checks as the channel list.
 */
public class HistoryActivity extends ListActivity {

    private HistoryNewsAdapter mAdapter;
    private List<HomeNewEntity> dataList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("浏览历史");
        mAdapter = new HistoryNewsAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Cleared first so that a pull-to-refresh reloads the DB instead of appending duplicates.
        dataList.clear();
        for (NewslistBean news : new DbUtil(mContext).queryAllNews()) {
            int type;
            // The checks run in order and the first match wins. A row with atlasif "1" is an atlas
            // even if it has a video, and a row with both a video and a thumb becomes a video row.
            // A single picture without a thumb falls through to the plain row.
            if (!StringUtils.isEmpty(news.getAtlasif()) && "1".equals(news.getAtlasif())) {
                type = HomeNewEntity.ITEM_IMGS;
            } else if (!TextUtils.isEmpty(news.getVideo())) {
                type = HomeNewEntity.ITEM_NEWS_VIDEO;
            } else if (!TextUtils.isEmpty(news.getThumb())) {
                type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
            } else if (news.getPictures() != null && news.getPictures().size() > 1) {
                type = HomeNewEntity.ITEM_NEWS_IMAGES;
            } else {
                type = HomeNewEntity.ITEM_NEWS_NORMAL;
            }
            dataList.add(new HomeNewEntity(type, null, news, null));
        }
        // All rows arrive at once, so the total is one page.
        totalPage = 1;
        onRefreshAndLoadComplete();
        if (dataList.isEmpty()) {
            mLoading.showEmpty();
        } else {
            mLoading.showContent();
        }
        mAdapter.notifyDataSetChanged();
    }
}

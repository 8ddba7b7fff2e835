/*
 * Reads a title and a column id from the launch intent. It fetches that column's items page by
 * page through NewMediaApi.getZWList and puts them into a list it shares with ZWAdapter. Paging
 * relies on page, totalPage and isRefresh inherited from ListActivity. initView creates the
 * adapter and starts the first request, and initClick then attaches the item tap handler to that
 * adapter.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.ZWAdapter;
import com.briravio.jixi.ui.home.bean.ZWListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 政务
 * Government-affairs list. Each item opens its outside link in a web view titled with the
 * item's title.
 */
public class ZWActivity extends ListActivity {

    private ZWAdapter mAdapter;
    private List<ZWListBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**
     * These defaults are replaced in initView by the intent extras, which are null when the
     * launcher did not set them.
     */
    private String title = "", id = "";

    public static void actionStar(Context context, String title, String id) {
        Intent intent = new Intent(context, ZWActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, id);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("intent_param");
        id = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        // The bar is switched to its white style and its spacer is hidden.
        mTopBar.setTitle(title).setWhiteModel(true).hideSpace();
        mAdapter = new ZWAdapter(mContext, dataList);

        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mAdapter.setItemClick(new ZWAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // position indexes dataList directly. The web view gets the item's title and
                // outside link as the extras "title" and "url".
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("title", dataList.get(position).getTitle())
                        .putExtra("url", dataList.get(position).getOutlinker()));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }


    public void getDataList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZWList(id, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();

                ZWListBean zwListBean = JSON.parseObject(JSON.toJSONString(object), ZWListBean.class);

                // A refresh clears the old items first; a load-more appends to them.
                if (isRefresh) {
                    dataList.clear();
                }
                // Every success overwrites page and totalPage with the values the server returns.
                page = zwListBean.getContent().getPageid();
                totalPage = zwListBean.getContent().getTotal();

                // A null item list adds nothing and keeps whatever is already shown.
                if (zwListBean.getContent().getRslist() != null) {
                    dataList.addAll(zwListBean.getContent().getRslist());
                }

                // Empty is shown only when the merged list has no items.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The error state is shown however many items are already loaded.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });

    }

}

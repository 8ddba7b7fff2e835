/*
 * Shows a paged list of the member's exchange orders on top of the list base class. initView sets
 * up the adapter over dataList and makes the first request. requestData posts c=orderapp&f=index
 * with the current page and the stored user id. The callback merges the returned rows and sets
 * page and totalPage from the response. Tapping a row opens WLActivity with that order.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.adapter.CovertListAdapter;
import com.briravio.jixi.ui.IntegralMall.bean.OrderBean;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 兑换记录: the user's exchange orders, newest first; a tap opens the pick-up / logistics detail.
 */
public class CovertRecordActivity extends ListActivity {

    /**
     * The adapter and the tap handler share this list, so a row position indexes straight into it.
     * It is changed in place and never replaced.
     */
    private List<OrderBean> dataList = new ArrayList<>();
    private CovertListAdapter mAdapter;

    /**
     * The title becomes the text of the top bar.
     */
    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, CovertRecordActivity.class);
        intent.putExtra("intent_param", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle(getIntent().getStringExtra("intent_param")).setWhiteModel(true).hideSpace();
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CovertListAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList because the adapter was built on the same list.
                WLActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Reads the newest User; when nobody is stored, an empty user_id is sent and the request
        // still goes out.
        User user = SpUtils.getBean("user_info", User.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "orderapp");
        paramMap.put("f", "index");
        paramMap.put("pageid", page);
        paramMap.put("user_id", (user == null ? "" : user.getUser_id()));
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject contentObject = response.getJSONObject("content");
                List<OrderBean> list = JSON.parseArray(contentObject.getString("rslist"), OrderBean.class);
                // A refresh drops the old rows before adding the new ones; loading more appends
                // them.
                if (isRefresh) dataList.clear();
                // The response's pageid and total overwrite page and totalPage, whatever the base
                // class had set.
                page = contentObject.getIntValue("pageid");
                totalPage = contentObject.getIntValue("total");
                if (list != null) {
                    dataList.addAll(list);
                }
                // The empty view shows only when there are no rows at all, so an empty later page
                // keeps the rows already shown.
                if (dataList.isEmpty()) mLoading.showEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String erroMsg) {
                super.onFail(erroMsg);
                onRefreshAndLoadComplete();
                // On failure the error view replaces the list only when it has no rows; otherwise
                // the rows stay and only the refresh and load indicators stop.
                if (dataList.isEmpty()) mLoading.showError();
            }
        });
    }
}

/*
 * Shows a tourism category list fetched from NewMediaApi.getYXTourismCate in a RecyclerView, with
 * an inflated header that carries a back button. The first load runs from initView.
 * Pull-to-refresh and a tap on the error view repeat the same request. Every response replaces the
 * contents of dataList, which the adapter shares, in place. A tapped item opens one of six detail
 * screens chosen by its project marker. initClick uses ivBack and mAdapter, so it depends on
 * initView having created them.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.YXTourismCateAdapter;
import com.briravio.jixi.ui.home.bean.YXTourismBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXTourismActivity extends BaseActivity {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.error_view)
    View loadErrorView;
    @BindView(R.id.no_data)
    View noDataView;
    /**
     * The back button belongs to the header layout rather than the activity layout, so it is not
     * bound with BindView; setHeadView finds it.
     */
    private ImageView ivBack;

    private YXTourismCateAdapter mAdapter;
    /**
     * The adapter receives this same list instance in initView. getCategoryList changes it in
     * place and then notifies the adapter, so the field must not be reassigned to a new list.
     */
    private List<YXTourismBean.ContentBean> dataList = new ArrayList<>();

    /**
     * Starts this screen with no extras; the category request needs no parameters.
     */
    public static void actionStar(Context context) {
        Intent intent = new Intent(context, YXTourismActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxtourism;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is created before setHeadView because that method attaches the header to it.
        mAdapter = new YXTourismCateAdapter(mContext, dataList);
        setHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(mAdapter);

        // Only the first load shows the dialog; a refresh relies on the pull indicator instead.
        showLoadingDialog();
        getCategoryList();
    }

    private void setHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.yx_tourism_head_layout, null);
        ivBack = headView.findViewById(R.id.iv_back);
        mAdapter.setHeaderView(headView);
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

        // The request takes no page argument and returns the whole list at once, so only refresh
        // is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCategoryList();
            }
        });

        // Retry from the error view shows the dialog again, because the pull indicator is not
        // visible in this case.
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getCategoryList();
            }
        });

        // 按栏目标识跳转到对应页面
        mAdapter.setItemClickBack(new YXTourismCateAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                // Each marker is compared against six fixed keys. A marker that matches none of
                // them does nothing on tap.
                if(dataList.get(position).getProjectmarker().equals("jingdianjieshao")){
                    ScenicIntroductionActivity.actionStar(mContext,dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }else if(dataList.get(position).getProjectmarker().equals("jingdaindapian")){
                    YXPicturesActivity.actionStar(mContext,dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }else if(dataList.get(position).getProjectmarker().equals("jingquluxian")){
                    ScenicRouteActivity.actionStar(mContext,dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }else if(dataList.get(position).getProjectmarker().equals("jingquzhibo")){
                    ScenicLiveBroadcastActivity.actionStar(mContext,dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }else if(dataList.get(position).getProjectmarker().equals("yixiantechan")){
                    // This branch passes the title before the data link, the opposite order to the
                    // other five branches.
                    YXSpecialtyActivity.actionStar(mContext,dataList.get(position).getTitle(),dataList.get(position).getDatalinks());
                }else if(dataList.get(position).getProjectmarker().equals("zhoubianshisu")){
                    ScenicHotelActivity.actionStar(mContext,dataList.get(position).getDatalinks(), dataList.get(position).getTitle());
                }
            }
        });


    }

    /**
     * Success and failure both dismiss the dialog and end the refresh, so whichever of the three
     * triggers started the request, its indicator stops.
     */
    private void getCategoryList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getYXTourismCate();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                loadErrorView.setVisibility(View.GONE);

                // The response object is serialized back to a string and then parsed into
                // YXTourismBean to get typed fields.
                YXTourismBean yxTourismBean = JSON.parseObject(JSON.toJSONString(object), YXTourismBean.class);
                // When content is null the previous items are kept. For example, a refresh that
                // returns no content still shows the list from the last successful load.
                if (yxTourismBean.getContent() != null) {
                    dataList.clear();
                    dataList.addAll(yxTourismBean.getContent());
                }

                // The empty view depends on the merged dataList, not on the size of the response.
                if (dataList.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }

                mAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                // The error view appears only when nothing has loaded yet. A failed refresh over
                // existing items leaves those items visible.
                if (dataList.isEmpty()) {
                    loadErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}

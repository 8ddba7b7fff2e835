package com.briravio.jixi.ui.matrix.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.matrix.adapter.MatrixAdapter;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe:融媒矩阵 (MainActivity page 1): the accounts that can be followed, with the user's follow
 * state. A tap opens the account's page, MatrixDetailsActivity.
 */
public class MatrixFragment extends ListFragment {
    private MatrixAdapter mAdapter;
    private List<MatrixBean> data = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new MatrixAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatrixBean bean = mAdapter.getData().get(position);
                ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class)
                        .putExtra("title", bean.getPro_title())
                        .putExtra("url", bean.getPro_date())
                        .putExtra("id", bean.getMatrixpid())
                        .putExtra("focusOn", bean.getJudegeproject()));
            }
        });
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
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // A follow changed elsewhere (NewsDetailsActivity, MatrixDetailsActivity): reload the states.
        if (event instanceof RefreshMsgEvent && ((RefreshMsgEvent) event).isRefresh() && mLoading != null) {
            refresh();
        }
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getMatrix(user == null ? "" : user.getUser_id());
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                List<MatrixBean> list = JSON.parseArray(object.getString("content"), MatrixBean.class);
                mAdapter.setNewData(list);
                // One answer holds every account.
                totalPage = 1;
                if (list == null || list.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    mLoading.showContent();
                }
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

/*
 * Lists every account the user can follow and keeps each row's follow state current. requestData
 * loads the whole list in one call and swaps it into the adapter. A row tap opens
 * MatrixDetailsActivity with the account's title, page address, id and state; a button tap runs
 * focus after a login check. focus flips the row's judegeproject on success and posts a
 * RefreshMsgEvent, while refreshViews, rmLoginSuccess and rmLogout reload the list so the states
 * match the current user.
 */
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
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.matrix.adapter.MatrixAdapter;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe:融媒矩阵 (MainActivity page 1): the accounts that can be followed, with the user's follow
 * state. A tap opens the account's page, MatrixDetailsActivity; the row's button follows or unfollows
 * it (login needed) and tells the other lists by RefreshMsgEvent, as NewsDetailsActivity does.
 */
public class MatrixFragment extends ListFragment {
    private MatrixAdapter mAdapter;
    /**
     * This is only the adapter's first list: setNewData in requestData replaces it, so rows are
     * read through mAdapter.getData() instead.
     */
    private List<MatrixBean> data = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new MatrixAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // pro_date goes out as the detail page's url extra and judegeproject as its
                // focusOn, so the page opens in the same follow state as the row.
                MatrixBean bean = mAdapter.getData().get(position);
                ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class)
                        .putExtra("title", bean.getPro_title())
                        .putExtra("url", bean.getPro_date())
                        .putExtra("id", bean.getMatrixpid())
                        .putExtra("focusOn", bean.getJudegeproject()));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked on each tap; a logged-out user is sent to login and nothing is
                // requested.
                User user = SpUtils.getBean("user_info", User.class);
                if (user == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                focus(mAdapter.getData().get(position), user.getUser_id());
            }
        });
    }

    /**
     * 关注 / 取消关注: the server's content is shown; the row and the other lists follow on success.
     */
    private void focus(final MatrixBean bean, String userId) {
        // Captured before the call: "1" sends unFocusMatrix and the row becomes "0"; anything else
        // sends focusMatrix and the row becomes "1".
        final boolean isFocus = "1".equals(bean.getJudegeproject());
        showLoadingDialog();
        Call<JSONObject> call = isFocus
                ? RetrofitApi.getService(NewMediaApi.class).unFocusMatrix(bean.getMatrixpid(), userId)
                : RetrofitApi.getService(NewMediaApi.class).focusMatrix(bean.getMatrixpid(), userId);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // bean is the adapter's own row object, so setting it and notifying redraws the
                // button through MatrixAdapter.convert without a reload.
                bean.setJudegeproject(isFocus ? "0" : "1");
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(object.getString("content"));
                RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
                refreshMsgEvent.setProjectId(bean.getMatrixpid());
                // Read after the flip, so the event carries the new state.
                refreshMsgEvent.setFocusType(bean.getJudegeproject());
                EventBus.getDefault().post(refreshMsgEvent);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the row keeps its old state.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded guards the first load, so later lazyLoad calls neither show the loading view
        // nor request again.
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
            // Runs only when the event asks for a refresh and the loading view exists; otherwise
            // this screen ignores the event.
            refresh();
        }
    }

    @Override
    protected void rmLoginSuccess() {
        // The follow states belong to the user who is logged in now.
        if (mLoading != null) {
            refresh();
        }
    }

    @Override
    protected void rmLogout() {
        // Logging out also changes whose follow states apply, so it reloads the same way a login
        // does.
        rmLoginSuccess();
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        // A logged-out user sends an empty string in place of a user id.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getMatrix(user == null ? "" : user.getUser_id());
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                List<MatrixBean> list = JSON.parseArray(object.getString("content"), MatrixBean.class);
                // setNewData replaces the adapter's list rather than appending to it, so a reload
                // never duplicates rows.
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
                // Unlike the detail page, any failure here shows the error view, even over rows
                // already on screen.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }
}

/*
 * Shows the stored user's point balance and a paged list of point records. initView shows the
 * cached balance at once and then asks the server for fresh user info, which also rewrites the
 * cached user, while initData starts the first record load. currentPage and isRefresh are shared
 * by the refresh, load-more and retry listeners, getRecordList and finishRefresh: each listener
 * sets them before calling getRecordList, and the reply callbacks read them to choose between
 * replacing and appending and to decide which indicator to stop.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.adapter.PointsRecordAdapter;
import com.briravio.jixi.ui.IntegralMall.bean.PointRecordBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.utils.BitmapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PointsRecordActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_all_points)
    TextView tvAllPoints;

    @BindView(R.id.recyclerview)
    RecyclerView rvRecord;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private PointsRecordAdapter mAdapter;
    private List<PointRecordBean> recordList = new ArrayList<>();

    /**
     * Page to request next; set to 1 on refresh, advanced before load-more, and overwritten by the
     * pageid the server returns.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last reply; 0 until the first one arrives.
     */
    private int totalPage = 0;
    /**
     * True for the first load, refresh and retry, false for load-more; decides whether a reply
     * replaces or appends and which indicator finishRefresh stops.
     */
    private boolean isRefresh = true;
    /**
     * Cached user read once in initView; its id goes into every record request, and it is not
     * replaced when getUserInfo stores a newer user.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.point_record_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBg.setImageBitmap(BitmapUtil.readBitMap(this, R.mipmap.bg_point));
        topBar.setBgDrawable(R.drawable.bg_trans).setTitle("积分明细");
        mUser = SpUtils.getBean("user_info", User.class);
        // The cached balance shows right away and getUserInfo replaces it when the server replies;
        // with no stored user the total is blank and no user request is sent.
        tvAllPoints.setText(mUser != null ? ("" + mUser.getPoint()) : "");
        wrap(R.id.ll);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PointsRecordAdapter(mContext, recordList);
        rvRecord.setAdapter(mAdapter);

        if (mUser != null) {
            getUserInfo(mUser.getUser_id());
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The full-screen loading state covers only the first request; later loads use the refresh
        // layout's own indicators.
        mLoading.showLoading();
        getRecordList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before sending; the pageid in the reply then overrides it.
                currentPage++;
                isRefresh = false;
                getRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, with the no-more-data flag cleared so load-more works again
                // after the last page was reached.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                getRecordList();
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view starts over exactly like a pull-to-refresh.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                getRecordList();
            }
        });
    }


    /**
     * 更新用户信息
     *
     * @param user_id
     */
    protected void getUserInfo(String user_id) {
        // On success the returned user becomes the cached user and is_login is set to true, so
        // other screens reading user_info see the new balance too; on failure only the base
        // handling runs and the cached balance stays on screen.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getUserInfo(user_id);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(JSON.toJSONString(response));
                User user = JSON.parseObject(response.getString("content"), User.class);
                tvAllPoints.setText(user != null ? ("" + user.getPoint()) : "");
                SpUtils.put("user_info", user);
                SpUtils.put("is_login", true);
            }

            @Override
            protected void onFail(String erroMsg) {
                super.onFail(erroMsg);
            }
        });

    }

    /**
     * Requests currentPage of the stored user's point log; user_id is empty when no user is
     * cached.
     */
    private void getRecordList() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "wealth");
        paramMap.put("f", "log");
        paramMap.put("pageid", currentPage);
        paramMap.put("user_id", (mUser != null ? mUser.getUser_id() : ""));


        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                mLoading.showContent();
                finishRefresh();
                JSONObject contentObject = response.getJSONObject("content");
                // Server page numbers take over; e.g. a reply with pageid 3 and total 3 ends
                // paging, because 3 >= 3 sets no-more-data below.
                currentPage = contentObject.getInteger("pageid");
                totalPage = contentObject.getInteger("total");
                List<PointRecordBean> list = JSON.parseArray(contentObject.getString("rslist"), PointRecordBean.class);
                // A refresh replaces the list, while load-more appends to it.
                if (isRefresh) recordList.clear();
                if (list != null && !list.isEmpty())
                    recordList.addAll(list);
                // The empty state appears only when no records exist at all after this reply.
                if (recordList.isEmpty()) mLoading.showEmpty();
                if (currentPage >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                finishRefresh();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) currentPage--;
                if (recordList.isEmpty()) mLoading.showError();
            }
        });

    }


    /**
     * Stops whichever indicator started the request, chosen by isRefresh, so it relies on the flag
     * still holding the value set when the request was sent.
     */
    private void finishRefresh() {
        if (isRefresh) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadMore();

    }
}

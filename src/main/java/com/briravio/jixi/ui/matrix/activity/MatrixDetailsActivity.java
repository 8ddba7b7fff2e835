/*
 * Shows one followed account's paged list of articles and videos, and lets the user follow or
 * unfollow the account from the top bar. initView reads the extras, builds the follow button and
 * the adapter, then starts the first requestData. Each answer appends rows to two parallel lists:
 * one the adapter draws and one the detail screens read. focus sends the follow or unfollow call
 * chosen from focusOn, flips focusOn on success, redraws the button and posts a RefreshMsgEvent so
 * lists such as MatrixFragment reload their follow states.
 */
package com.briravio.jixi.ui.matrix.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.rmedia.adapter.RecommendVideoAdapter;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 融媒矩阵详情: one media-matrix account's page, the paged news list at "url". Extras (all String):
 * "title" the account name, "url" its list address, "id" its pid, "focusOn" "1" when followed.
 * The top bar's right text follows or unfollows the account (login needed), as in NewsDetailsActivity.
 * A row opens TvDetailsActivity for a video, else NewsDetailsActivity (with the account fields, as the home
 * lists hand them on).
 */
public class MatrixDetailsActivity extends ListActivity {
    /**
     * Draws dataList and reports tapped row positions, which itemClick then uses as indexes into
     * newsList.
     */
    private RecommendVideoAdapter mAdapter;
    /**
     * Parsed from the same rslist array as newsList and cleared at the same moment, so index i in
     * both lists is the same row.
     */
    private List<RecommendVideoListBean.ContentBean> dataList = new ArrayList<>();
    // The same rows as dataList, with the fields the detail screens take.
    private List<NewslistBean> newsList = new ArrayList<>();
    /**
     * Copied once from the intent extras in initView; focus later rewrites focusOn to "0" or "1",
     * and only after the server confirms.
     */
    private String title, loadUrl, id, focusOn;

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        focusOn = getIntent().getStringExtra("focusOn");
        mTopBar.setTitle(title)
                .setWhiteModel(true)
                .hideSpace();
        // The button is drawn before any data arrives, from the focusOn extra; a missing extra
        // counts as not followed.
        setFocusType();
        mAdapter = new RecommendVideoAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        mAdapter.setItemClick(new RecommendVideoAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // position comes from the adapter, which shows dataList; it is valid here only
                // because newsList holds the same rows in the same order.
                NewslistBean news = newsList.get(position);
                NewsBean newsBean = new NewsBean(news.getId(), news.getTitle(), news.getDateline(), news.getSource(),
                        news.getThumb(), news.getUrl(), news.getShareurl(), news.getVideo(), news.getHits());
                newsBean.setViewingTime(news.getViewingTime());
                // A row with a video value opens the player screen with the basic fields only;
                // every other row also gets the account fields below and opens the article screen.
                if (!StringUtils.isEmpty(news.getVideo())) {
                    TvDetailsActivity.actionStar(mContext, newsBean);
                } else {
                    newsBean.setProject_id(news.getProject_id());
                    newsBean.setArticlesource(news.getArticlesource());
                    newsBean.setUnitico(news.getUnitico());
                    newsBean.setJudegeproject(news.getJudegeproject());
                    newsBean.setIdentifierdate(news.getIdentifierdate());
                    newsBean.setWriter(news.getWriter());
                    newsBean.setLinkerapp(news.getLinkerapp());
                    newsBean.setIfprojectFocus(news.getIfprojectFocus());
                    NewsDetailsActivity.actionStar(mContext, newsBean);
                }
            }
        });
        // The loading view stays until requestData's callback switches it to content, empty or
        // error.
        mLoading.showLoading();
        requestData();
    }

    private void setFocusType() {
        // clearRight runs first because setFocusType is called again after each follow change;
        // without it, every change would add another right text.
        mTopBar.clearRight().addRightText("1".equals(focusOn) ? "已关注" : "关注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap rather than once at start, so a user who logs in
                // meanwhile can follow without reopening the page.
                User user = SpUtils.getBean("user_info", User.class);
                if (user == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                focus(user.getUser_id());
            }
        });
    }

    private void focus(String userId) {
        // Captured before the call so the callback flips from the state the request was sent for:
        // "1" sends unFocusMatrix and becomes "0"; anything else sends focusMatrix and becomes
        // "1".
        final boolean isFocus = "1".equals(focusOn);
        showLoadingDialog();
        Call<JSONObject> call = isFocus
                ? RetrofitApi.getService(NewMediaApi.class).unFocusMatrix(id, userId)
                : RetrofitApi.getService(NewMediaApi.class).focusMatrix(id, userId);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                focusOn = isFocus ? "0" : "1";
                setFocusType();
                ToastUtils.showToast(object.getString("content"));
                RefreshMsgEvent refreshMsgEvent = new RefreshMsgEvent(true);
                refreshMsgEvent.setProjectId(id);
                refreshMsgEvent.setFocusType(focusOn);
                // The event carries the account id and the new state so other screens can update
                // or reload.
                EventBus.getDefault().post(refreshMsgEvent);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure, focusOn and the button keep their old state.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .load(loadUrl, page, pageSize, user == null ? "" : user.getUser_id());
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // A refresh clears both lists together before appending, which keeps them aligned;
                // a next-page load appends to the rows already there.
                if (isRefresh) {
                    dataList.clear();
                    newsList.clear();
                }
                JSONObject content = object.getJSONObject("content");
                // The paging counters come from the server answer; fastjson's getIntValue gives 0
                // when a key is missing.
                page = content.getIntValue("pageid");
                totalPage = content.getIntValue("total");
                List<RecommendVideoListBean.ContentBean> news = JSON.parseArray(content.getString("rslist"), RecommendVideoListBean.ContentBean.class);
                // Both parses read the same rslist string, so when the first yields rows the
                // second yields the same rows as NewslistBean.
                if (news != null) {
                    dataList.addAll(news);
                    newsList.addAll(JSON.parseArray(content.getString("rslist"), NewslistBean.class));
                }
                // The check looks at the whole list, so an empty later page still shows the rows
                // already loaded.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error view replaces the list only when nothing has loaded yet; a failed
                // later page keeps the shown rows.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}

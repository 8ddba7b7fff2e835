/*
 * Shows a paged feed of followed content, loaded from the endpoint URL passed in through
 * newInstance. requestData sends that URL with the page, the page size and the stored user id,
 * then turns the JSON reply into FocusEntity rows in focusEntities. focusEntities is the list the
 * adapter draws. A refresh empties the list first, while other loads add to the end of it. The
 * list is reloaded from page 1 when a true value arrives on the "user_logined" bus, when a
 * RefreshMsgEvent asks for a refresh, or when the error view is tapped.
 */
package com.briravio.jixi.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.FocusNewAdapter;
import com.briravio.jixi.ui.home.bean.FocusEntity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.home.bean.RefreshMsgEvent;
import com.briravio.jixi.ui.main.MainActivity;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;
import com.briravio.jixi.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FocusFragment extends ListFragment{

    private String loadMoreUrl;
    private FocusNewAdapter mAdapter;
    /**
     * The adapter is built in initView on this same list instance, so the list is changed in place
     * and then followed by notifyDataSetChanged rather than replaced.
     */
    private List<FocusEntity> focusEntities = new ArrayList<>();
    private String url;

    /**
     * 创建
     */
    public static FocusFragment newInstance(String url) {
        // The URL is stored under "intent_param" and read back in onCreate, where it becomes the
        // endpoint argument of every load call.
        FocusFragment focusFragment = new FocusFragment();
        Bundle        bundle            = new Bundle();
        bundle.putString("intent_param", url);
        focusFragment.setArguments(bundle);
        return focusFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("intent_param");
        // The observer is tied to this fragment's lifecycle, so bus values reach it only while the
        // fragment is active.
        LiveDataBus.get().with("user_logined", Boolean.class).observe(this, refreshObserver);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only a lazy load made while isLoaded is false shows the loading view and requests data;
        // any later call does nothing here.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }




    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            if (((RefreshMsgEvent) event).isRefresh()) {
                // refresh() is only reached once mLoading is non-null, so an event that arrives
                // before the views exist is ignored.
                if(mLoading!=null){
                    refresh();
                }
            }
        }
    }
    protected Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isLogined) {
            // Only a true value reloads; a false value leaves the current list on screen.
            if (isLogined) {
                isRefresh=true;
                page=1;
                requestData();
            }
        }
    };
    @Override
    protected void requestData() {
        // With no stored user the request still goes out, with an empty user id.
        User user = SpUtils.getBean("user_info",User.class);
        String userId="";
        if(user!=null){
            userId=user.getUser_id();
        }
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).load(url,page,pageSize,userId);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // On a load-more, isRefresh is false, so the new page's rows are appended after
                // the existing ones.
                if(isRefresh){
                    focusEntities.clear();
                }
                // The matrix header card (ITEM_MATRIX) is added only on a refresh, right after the
                // clear, so it always sits first and is never repeated when later pages are
                // appended.
                if(isRefresh){
                    if (object.get("newslist")!=null) {
                        List<MatrixBean> matrixBeans = JSON.parseArray(object.getString("newslist"), MatrixBean.class);
                        focusEntities.add(new FocusEntity(FocusEntity.ITEM_MATRIX,null,null,null,matrixBeans));
                    }
                }
                if(object.get("matrixListinfor")!=null){
                    List<NewslistBean> newsList = JSON.parseArray(object.getString("matrixListinfor"), NewslistBean.class);
                    // The order of checks sets the precedence: atlasif "1" wins, then video, then
                    // thumb, then more than one picture. For example, an item with atlasif "1" and
                    // a video becomes ITEM_BIG_IMG. An item with a thumb and three pictures
                    // becomes ITEM_NEWS_ONE_IMAGE, and an item with one picture and no thumb
                    // becomes ITEM_NEWS_NORMAL.
                    int type = FocusEntity.ITEM_NEWS_NORMAL;
                    for (NewslistBean newslistBean : newsList) {
                        // Every parsed item is marked with ifprojectFocus "1" before it is
                        // wrapped.
                        newslistBean.setIfprojectFocus("1");
                        if(!StringUtils.isEmpty(newslistBean.getAtlasif())&&"1".equals(newslistBean.getAtlasif())){
                            type = FocusEntity.ITEM_BIG_IMG;
                        } else if (!TextUtils.isEmpty(newslistBean.getVideo())) {
                            type = FocusEntity.ITEM_NEWS_VIDEO;
                        } else if (!TextUtils.isEmpty(newslistBean.getThumb())) {
                            type = FocusEntity.ITEM_NEWS_ONE_IMAGE;
                        } else if (newslistBean.getPictures() != null && newslistBean.getPictures().size() > 1) {
                            type = FocusEntity.ITEM_NEWS_IMAGES;
                        } else {
                            type = FocusEntity.ITEM_NEWS_NORMAL;
                        }
                        focusEntities.add(new FocusEntity(type, null, newslistBean, null,null));
                    }
                }
                // The empty check covers the whole list, so a refresh that returns only the matrix
                // header still shows content.
                if(focusEntities.isEmpty()){
                    mLoading.showEmpty();
                }else{
                    mLoading.showContent();
                }
                // totalPage is read from "totalpage" on each success.
                totalPage = object.getInteger("totalpage");
                mAdapter.notifyDataSetChanged();
                // This is called on both the success and the failure path, so the refresh and
                // load-more state ends either way.
                onRefreshAndLoadComplete();
            }



            @Override
            protected void onFail(String errorMsg) {
                // These two server messages show the empty layout, and its tap switches tabs. Any
                // other message goes through the base handler and shows the retryable error view.
                if(errorMsg.equals("登录后可以看到关注的栏目每日更新")||errorMsg.equals("你还未关注任何栏目哦~")){
                    mLoading.showEmpty();
                }else{
                    super.onFail(errorMsg);
                    mLoading.showError();
                }
                onRefreshAndLoadComplete();
            }


        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LogUtils.d("initView");
        mAdapter = new FocusNewAdapter(mContext, focusEntities);
        mRvData.setAdapter(mAdapter);
        mLoading.setEmpty(R.layout.layout_focus_empty);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view asks tab 1 to be selected by posting 1 on SWITCH_TAB; the error
                // view reloads with isRefresh set, so the list is replaced.
                if(mLoading.getLoadinStatus()==LoadingLayout.EMPTY){
                    LiveDataBus.get().with(MainActivity.SWITCH_TAB).postValue(1);
                }else if(mLoading.getLoadinStatus()==LoadingLayout.ERROR){
                    mLoading.showLoading();
                    isRefresh =true;
                    requestData();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video players are released whenever this fragment pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

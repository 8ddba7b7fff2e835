/*
 * Loads a set of specialty items once and shows them as a swipeable gallery in a ViewPager with a
 * zoom-out effect. actionStar takes a title and an optional URL. initView falls back to a fixed
 * default URL when the URL is empty, shows a loading dialog and calls getDataList. On success the
 * list is replaced and a new GalleryAdapter is attached to the pager. Touches anywhere on the
 * outer layout are forwarded to the pager, so swipes outside the centred page also turn pages.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.GalleryAdapter;
import com.briravio.jixi.ui.home.bean.SpecialtyListBean;
import com.briravio.jixi.view.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class YXSpecialtyActivity extends BaseActivity {
    /**
     * GalleryAdapter receives this list instance when it is created after each successful load.
     */
    private List<SpecialtyListBean.ContentBean> dataList = new ArrayList<>();
    private String title;
    private String loadUrl;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.viewpager_gallery)
    ViewPager viewPager;
    private GalleryAdapter mAdapter;
    @BindView(R.id.ll_outer)
    LinearLayout llOuter;

    /**
     * Passes an empty URL, which initView replaces with the default address.
     */
    public static void actionStar(Context context, String title) {
        actionStar(context,title,"");
    }
    public static void actionStar(Context context, String title, String url) {
        Intent intent = new Intent(context, YXSpecialtyActivity.class);
        intent.putExtra("intent_param", title);
        intent.putExtra(Constant.INTENT_PARAM1, url);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yxspecialty2;
    }
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        title = getIntent().getStringExtra("intent_param");
        loadUrl = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // Both a null and an empty URL use the default, so the request always has a URL.
        if(StringUtils.isEmpty(loadUrl))loadUrl="http://media.example/app/index.php?id=yixiantechan";
        topBar.setTitle(title).setWhiteModel(true).hideSpace();
        // The dialog stays until the request succeeds or fails, and both callbacks dismiss it.
        showLoadingDialog();
        getDataList();
    }

    public void getDataList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getSpecialtyList(loadUrl);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                // The response is written back to text and parsed into SpecialtyListBean so that
                // the "content" array maps to typed items.
                SpecialtyListBean specialtyListBean = JSON.parseObject(JSON.toJSONString(object), SpecialtyListBean.class);
                // The list is cleared every time because this screen loads only once and has no
                // paging.
                dataList.clear();
                if (specialtyListBean.getContent() != null) {
                    dataList.addAll(specialtyListBean.getContent());
                }
                // A new adapter is created on each success instead of notifying an existing one,
                // and it is attached to the pager here.
                mAdapter = new GalleryAdapter(mContext, dataList);
                viewPager.setAdapter(mAdapter);
                // Every page is kept alive off screen. For example, 8 items give a limit of 8;
                // with no items the value is 0, which ViewPager raises to its default of 1.
                viewPager.setOffscreenPageLimit(dataList.size());
                // The true argument reverses the drawing order of pages while the zoom-out
                // transformer scales neighbouring pages.
                viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
                // The margin from gallery_padding_50 separates the pages so that neighbouring ones
                // show beside the centred one.
                viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.gallery_padding_50));
                //整个页面的触摸事件交给 viewPager 处理
                llOuter.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return viewPager.dispatchTouchEvent(motionEvent);
                    }
                });
            }

            @Override
            protected void onFail(String errorMsg) {
                // On failure only the dialog is closed; no error view is shown and the pager keeps
                // no adapter.
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

}

/*
 * Shows a paged list of scenic entries loaded from a URL handed over in the launching intent, and
 * tracks the device location so the list adapter can use the current point. initView builds the
 * list and the location client, shows the loading view, fires the first page request and then asks
 * for location permission. Granting permission starts periodic fixes, and each successful fix is
 * pushed into the adapter through the listener. getDataList either replaces or appends the shared
 * dataList and refreshes the adapter. onDestroy stops and releases the location client.
 */
package com.briravio.jixi.ui.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.adapter.ScenicItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScenicIntroductionActivity extends ListActivity {

    /**
     * URL passed to getScenicList on every page request; it is read from the "intent_param" extra
     * in initView.
     */
    private String loadUrl;
    private String title;

    /**
     * The same list instance is handed to the adapter, so adding to it here and calling
     * notifyDataSetChanged is how rows reach the screen, and click positions index it directly.
     */
    private List<ScenicListBean.ContentBean.RslistBean> dataList = new ArrayList<>();
    private ScenicItemAdapter mAdapter;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Puts the list URL under "intent_param" and the title under Constant.INTENT_PARAM1, which are
     * the two keys initView reads back.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicIntroductionActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        // The client is built here, before getLocationPoint runs at the end of initView, so that
        // the permission callback has a client to start.
        initLocation();
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);

        mTopBar.setTitle(title).hideSpace();
        mAdapter = new ScenicItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
        getLocationPoint();
    }

    /**
     * The privacy consent calls come before the client constructor. If construction throws, the
     * exception is only printed and mLocationClient stays null, which the null checks in
     * getLocationPoint and onDestroy allow for.
     */
    private void initLocation() {
        //高德隐私合规设置
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);

            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为 Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式,Hight_Accuracy_Voice 高精度且语音警报模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // Continuous fixes (not a single one) every 5000 ms, with address data requested and
            // mock locations accepted.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setMockEnable(true);
            mLocationOption.setInterval(5000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtils.d(aMapLocation);
            LogUtils.d("aMapLocation" + aMapLocation);
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    // DPoint takes latitude first, then longitude.
                    DPoint dPoint = new DPoint(latitude, longitude);
                    mAdapter.setCurrentDP(dPoint);

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtils.e("AmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Requests coarse and fine location together. Only a grant starts the client; a denial just
     * shows a toast asking the user to turn on location permission.
     */
    private void getLocationPoint() {
        //请求位置权限
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                if(null != mLocationClient){
                    // 启动定位
                    mLocationClient.startLocation();
                }
            }
            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Opens the detail screen with the tapped entry taken straight from dataList by adapter
        // position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScenicDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        // The base class runs first, then this screen's page request.
        super.requestData();
        getDataList();
    }

    public  void getDataList(){
        // Sends the current page value along with loadUrl; page is a field shared with
        // ListActivity.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The content view is shown first; if the list ends up empty, showEmpty further
                // down replaces it.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The response is serialized back to a string and re-parsed so fastjson can map it
                // onto the typed bean.
                ScenicListBean scenicListBean = JSON.parseObject(JSON.toJSONString(object), ScenicListBean.class);
                // On a refresh the old rows are dropped before the new page is added; otherwise
                // the new page is appended.
                if (isRefresh) {
                    dataList.clear();
                }
                // page and totalPage are overwritten with the server's pageid and total, so the
                // next request sends whatever page id the server returned.
                page = scenicListBean.getContent().getPageid();
                totalPage = scenicListBean.getContent().getTotal();
                if (scenicListBean.getContent().getRslist() != null) {
                    dataList.addAll(scenicListBean.getContent().getRslist());
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Existing rows are kept on failure; the error view replaces the list only when
                // there is nothing to show.
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                if (dataList.isEmpty())
                    mLoading.showError();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The null check covers the case where the client could not be built in initLocation.
        super.onDestroy();
        //停止定位并注销定位监听
        if(null != mLocationClient){
            // Stops the periodic fixes, removes the listener set in initLocation and releases the client.
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}

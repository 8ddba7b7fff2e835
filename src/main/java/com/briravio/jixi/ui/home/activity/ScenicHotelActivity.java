/*
 * Lists hotels that are loaded page by page from a URL passed in the intent, and feeds the
 * device's current position to the list adapter. initView first builds the location client, then
 * sets up the adapter, shows the loading state, requests the first page, and finally asks for
 * location permission. Once permission is granted, continuous location updates push a point into
 * the adapter. getDataList merges each server page into dataList using the page, totalPage and
 * isRefresh state inherited from ListActivity. onDestroy shuts the location client down.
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
import com.briravio.jixi.ui.home.adapter.HotelItemAdapter;
import com.briravio.jixi.ui.home.bean.ScenicHotelBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 景区住宿列表
 */
public class ScenicHotelActivity extends ListActivity {

    /**
     * The server list address from the intent; each request sends it together with the current
     * page.
     */
    private String loadUrl;
    private String title;
    private HotelItemAdapter mAdapter;
    /**
     * The item list handed to HotelItemAdapter; the item click handler looks items up here by
     * adapter position, so it has to stay in step with what the adapter shows.
     */
    private List<ScenicHotelBean.ContentBean.RslistBean> dataList = new ArrayList<>();

    /**************************** 定位 ****************************/
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The url and title travel as intent extras and are read back in initView under the same keys.
     */
    public static void actionStar(Context context, String url, String title) {
        Intent intent = new Intent(context, ScenicHotelActivity.class);
        intent.putExtra("intent_param", url);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        setBgColor(R.color.color_bg);
        // Builds the client without starting it; location callbacks can only begin in
        // getLocationPoint, which runs after mAdapter exists, so the callback's mAdapter use does
        // not see null.
        initLocation();
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new HotelItemAdapter(mContext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter);
        // The loading view stays up until the first request succeeds or fails.
        mLoading.showLoading();
        requestData();
        getLocationPoint();
    }

    private void initLocation() {
        // The two privacy calls come before the client is constructed.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        // If construction throws, the exception is printed and mLocationClient stays null, and
        // both getLocationPoint and onDestroy then skip it.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //创建定位回调监听
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LogUtils.d(aMapLocation);
                    LogUtils.d("aMapLocation" + aMapLocation);
                    if (aMapLocation != null) {
                        // An error code of 0 means a usable position; any other code is only
                        // logged, and the adapter keeps its previous point.
                        if (aMapLocation.getErrorCode() == 0) {
                            // 定位成功回调信息，设置相关消息
                            double latitude = aMapLocation.getLatitude();//获取纬度
                            double longitude = aMapLocation.getLongitude();//获取经度
                            // DPoint takes latitude first, then longitude.
                            DPoint point = new DPoint(latitude, longitude);//创建一个DPoint对象
                            mAdapter.setCurrentDP(point);
                        } else {
                            LogUtils.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }

                }
            };
            //给定位客户端对象设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置为连续定位
            mLocationOption.setOnceLocation(false);
            //设置返回逆地理地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            //设置定位间隔，单位毫秒
            mLocationOption.setInterval(5 * 1000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for coarse and fine location together; updates start only if both the grant arrives and
     * the client was built.
     */
    private void getLocationPoint() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //启动定位
                if (mLocationClient != null)
                    mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped hotel, taken from dataList at the same
                // position.
                HotelDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        // page comes from ListActivity and is replaced by the server's pageid after each response.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getScenicList(loadUrl, page);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject body) {
                LogUtils.d(body);
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The response is turned back into a JSON string so that fastjson can bind it to
                // ScenicHotelBean.
                ScenicHotelBean baseBean = JSON.parseObject(JSON.toJSONString(body), ScenicHotelBean.class);
                // On a refresh the old items are cleared first, so the new page replaces the list
                // instead of being appended to it.
                if (isRefresh) {
                    dataList.clear();
                }
                page = baseBean.getContent().getPageid();
                totalPage = baseBean.getContent().getTotal();
                // A null result list adds nothing, so the items already loaded stay in place.
                if (baseBean.getContent().getRslist() != null)
                    dataList.addAll(baseBean.getContent().getRslist());
                // This overrides the showContent call above when nothing has been loaded at all.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                onRefreshAndLoadComplete();
                // A failed request shows the error view only when no items have loaded yet; a
                // failure while loading a later page keeps the items already shown.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering keeps location callbacks from reaching the adapter after the
        // activity is gone; destroying releases the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}

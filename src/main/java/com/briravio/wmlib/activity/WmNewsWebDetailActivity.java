/*
 * Shows a web page inside this activity and bridges it to native features, configured by one JSON
 * string passed in the "param0" extra. initView parses that JSON, builds the top bar with optional
 * share, team-list or scan buttons, and exposes a WmAndroidInterface to the page's JavaScript as
 * "javaInterface". When location is requested, an AMap client is created first and started only
 * after permissions are granted; every successful fix is pushed to the page's toH5LocationValue
 * function. Scan results drive a loop: scan a member code, open a check-in detail page, and start
 * scanning again when that page returns OK.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.just.agentwebX5.LogUtils;
import com.king.zxing.CaptureActivity;
import com.briravio.common.base.BaseWebActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.WmAndroidInterface;
import com.umeng.socialize.UMShareAPI;

public class WmNewsWebDetailActivity extends BaseWebActivity {
    private String loadUrl = "";
    private String title = "";
    private boolean isForeground = false;
    private String refreshFlag;
    private String needToShare;
    private String coverImg = "";
    private String titleRightTxt = "";//标题 右上角文字
    private boolean isHideTitle = false;//是否隐藏标题
    private WmAndroidInterface androidInterface;
    private String titleRightFlag="";//标题 右上角图标，如果为scan，则为扫码图标
    private int activityId;//活动id
    /**
     * Raw JSON from the "param0" extra, kept as received.
     */
    private String jsonString;

    /**
     * Request codes that let onActivityResult tell a scanner result (19) from a returning detail
     * page (20).
     */
    private static final int quest_scan_code = 19;
    private static final int quest_detail_code = 20;

    public static void actionStart(Context context, String jsonString) {
        Intent intent = new Intent(context, WmNewsWebDetailActivity.class);
        intent.putExtra("param0", jsonString);
        ActivityUtils.startActivity(context, intent);
    }

    public static void actionStartForResult(Context context, String jsonString, Integer requestCode) {
        Intent intent = new Intent(context, WmNewsWebDetailActivity.class);
        intent.putExtra("param0", jsonString);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void initView() {
        // Keys that are absent read as null for strings, false for booleans and 0 for activityId.
        jsonString = getIntent().getStringExtra("param0");
        JSONObject jsonObject = JSON.parseObject(jsonString);

        loadUrl = jsonObject.getString("url");
        title = jsonObject.getString("title");
        refreshFlag = jsonObject.getString("noRefresh");
        needToShare = jsonObject.getString("needToShare");
        coverImg = jsonObject.getString("coverImg");
        isHideTitle = jsonObject.getBooleanValue("isHideTitle");
        isNeedToLocation = jsonObject.getBooleanValue("isToLocation");
        titleRightTxt = jsonObject.getString("titleRightTxt");
        titleRightFlag = jsonObject.getString("isShowIcon");
        activityId = jsonObject.getIntValue("activityId");

        // All fields, including loadUrl returned by getUrl(), are filled before this call;
        // mAgentWebX5 and topBar are used only after it in this method.
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        androidInterface = new WmAndroidInterface(mAgentWebX5, this);

        topBar.setTitle(title).setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black).setVisibility(View.VISIBLE);
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // When the web view has no page to go back to, back() returns false and the
                // activity closes instead.
                if (!mAgentWebX5.back()) {
                    finish();
                }
            }
        });
        // The bar is configured and shown first, then hidden here when "isHideTitle" is true; a
        // missing key leaves it visible.
        if (isHideTitle) {
            topBar.setVisibility(View.GONE);
        }

        // Any non-empty value adds the share button, so "0" or "false" still shows it.
        if (!StringUtils.isEmpty(needToShare)) {
            topBar.addRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the loaded URL and cover image, passing the page title in two
                    // argument positions.
                    androidInterface.toShare(loadUrl, title, coverImg, title);
                }
            });
        }
        // Only this exact text adds the button; any other titleRightTxt value is ignored. Tapping
        // it opens a new instance of this activity on the team list page.
        if ("申请团队".equals(titleRightTxt)) {
            topBar.addRightText(titleRightTxt, R.color.themeRed, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://app-h5.example/#/teamlist");
                    jsonObject.put("title", "志愿团队列表");
                    WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                }
            });
        }
        // The scanner is started with request code 19, so its result reaches the scan branch of
        // onActivityResult.
        if("scan".equals(titleRightFlag)){
            topBar.addRightImage(R.mipmap.wm_icon_to_scan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    ActivityUtils.startActivityForResult(mContext,intent,quest_scan_code);
                }
            });
        }
        //将java代码生成的 javascript 调用的对象注入WebView
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);

        // initLocation must run before questPermission, because the grant callback starts
        // mLocationClient only if it already exists.
        if(isNeedToLocation){
            initLocation();
            questPermission();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Depends on androidInterface, which initView creates. Any back event from the page closes
        // the activity, whatever step it reports.
        androidInterface.setClickCallback(new WmAndroidInterface.ClickCallback() {
            @Override
            public void htmlClickBack(String step) {
                finish();
            }
        });
    }

    @Override
    public String getUrl() {
        return loadUrl;
    }

    //申请权限
    private void questPermission() {
        // Camera is requested together with both location permissions. When they are denied,
        // nothing happens and location never starts.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if (mLocationClient != null) {
                            mLocationClient.startLocation();
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    //定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance it registered.
     */
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;

    private boolean isNeedToLocation = false;//是否需要定位

    //初始化定位
    private void initLocation() {
        // 更新隐私合规状态,需要传入合规结果
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        try {
            // With onceLocation set to false and an interval of 3000, the client keeps reporting a
            // fix every 3 seconds until onDestroy stops it. If the constructor throws,
            // mLocationClient stays null, and a later permission grant then starts nothing.
            mLocationClient = new AMapLocationClient(mContext);
            // 初始化定位监听器
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(final AMapLocation aMapLocation) {
                    LogUtils.i("11","aMapLocation" + aMapLocation);
                    if (aMapLocation != null) {
                        // Only error code 0 counts as a fix; every other code is logged, and code
                        // 12 also shows a toast.
                        if (aMapLocation.getErrorCode() == 0) {
                            // 定位成功，把位置传给H5
                            JSONObject jsonObject = new JSONObject();
                            // A fix at longitude 116.4 and latitude 39.9 is sent as
                            // {"longitude":116.4,"latitude":39.9,"placeName":"<address>"}, with
                            // the address filled because setNeedAddress is true.
                            jsonObject.put("longitude", aMapLocation.getLongitude());//经度
                            jsonObject.put("latitude", aMapLocation.getLatitude());//纬度
                            jsonObject.put("placeName", aMapLocation.getAddress());//详情地址
                            // The check avoids calling into the page after the web view is gone,
                            // because fixes arrive on their own schedule.
                            if (mAgentWebX5 != null) {
                                mAgentWebX5.getJsEntraceAccess().quickCallJs("toH5LocationValue", jsonObject.toJSONString());
                            }
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                            LogUtils.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                            if (aMapLocation.getErrorCode() == 12) {
                                ToastUtils.showToast("请打开定位权限和定位位置信息");
                            }
                        }
                    }
                }
            };
            // 设置定位监听器
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为true表示只定位一次  不是持续定位
            mLocationOption.setOnceLocation(false);
            //是否返回地址信息
            mLocationOption.setNeedAddress(true);
            // 设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(3000);
            // 给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK before this activity handles its own codes,
        // so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from the scanner or the detail page are ignored, which ends
        // the scan loop.
        if(resultCode==RESULT_OK){
            if(requestCode==quest_scan_code){
                try {
                    // The scan text must be JSON with qrType "1". Any parse failure, a missing
                    // field or any other type all end in the same toast.
                    String scanResult =  data.getStringExtra("SCAN_RESULT");
                    JSONObject dataJson = JSON.parseObject(scanResult);
                    if("1".equals(dataJson.getString("qrType"))){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isHideTitle",false);
                        jsonObject.put("title","打卡详情");
                        // Scanning {"qrType":"1","id":42} while activityId is 7 opens
                        // ...ScanCodeDetail?activityId=7&userId=42 in a new instance of this
                        // activity. That instance receives no activityId, so it reads 0.
                        jsonObject.put("url","http://app-h5.example/#/ScanCodeDetail?activityId="+activityId+"&userId="+dataJson.getIntValue("id"));
                        actionStartForResult(mContext,jsonObject.toJSONString(),quest_detail_code);
                    }else{
                        ToastUtils.showToast("请扫会员二维码");
                    }
                }catch (Exception e){
                    ToastUtils.showToast("请扫会员二维码");
                }
            }else if(requestCode==quest_detail_code){
                //继续扫描
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // The detail page returned OK, so the scanner is reopened with code 19 to keep the
                // scan, detail, scan cycle going.
                ActivityUtils.startActivityForResult(mContext,intent,quest_scan_code);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The share SDK is released first. After super.onDestroy, the location updates are stopped
        // and the listener detached, so no further fixes reach the page.
        UMShareAPI.get(this).release();
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }

    }

}

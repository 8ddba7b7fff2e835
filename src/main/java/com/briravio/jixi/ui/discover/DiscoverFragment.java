/*
 * Shows a discovery screen: a list of service entries loaded from the backend under a header card
 * with the current place and weather. initView builds the adapter, inflates the header and sets up
 * the weather search and a location client. On first lazy load it shows the loading view, fetches
 * the services and asks for location permission. If permission is granted it takes a single
 * location fix; a successful fix starts two weather lookups: the SDK forecast search, which is
 * answered in onWeatherForecastSearched, and an HTTP call for live weather keyed by the fix's
 * adcode. Pull-to-refresh and retry reload only the service list.
 */
package com.briravio.jixi.ui.discover;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.discover.adapter.DiscoverAdapter;
import com.briravio.jixi.ui.discover.bean.ServiceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the weather search listener so that forecast results come back to this instance;
 * initView registers it with mweathersearch.
 */
public class DiscoverFragment extends LazyLoadFragment implements WeatherSearch.OnWeatherSearchListener {
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    private DiscoverAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Passed to the adapter when it is built; getService clears and refills this same list in
     * place and then notifies the adapter, rather than assigning a new list.
     */
    private List<ServiceBean> serviceBeans = new ArrayList<>();
    private TopBar mTopBar;

    /**
     * These header views are assigned in setHeadView and stay null until initView has run.
     */
    private TextView mTvLocation;
    private TextView mTvWeather;
    private TextView mTvTemp;
    private TextView mTvWinddirect;
    private TextView mTvWindpower;
    private TextView mTvHumidity;
    private ImageView ivWeatherType;
    private TextView tvTWWeather;
    private TextView tvHTWeather;
    private ImageView ivTWWeather;
    private ImageView ivHTWeather;
    private TextView tvTWTemp;
    private TextView tvHTTemp;
    private LinearLayout llForecastWeather;

    /**
     * Set from each successful location fix and passed to getWeatherInfo for the live weather
     * request.
     */
    private String adcode;//城市id


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Replaced on every successful fix, because the forecast query is built from the city of that
     * fix.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;

    @Override
    protected int setContentView() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View view) {
        wrap(R.id.ll_content);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(layout);
        // The adapter must exist before setHeadView, because setHeadView ends by calling
        // mAdapter.setHeaderView.
        mAdapter = new DiscoverAdapter(mContext, serviceBeans);
        setHeadView();
        mRvData.setAdapter(mAdapter);
        // Both privacy flags are set before the weather search is created and before initLocation
        // constructs the location client.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener( this);
        // initLocation only configures the client; locating starts in lazyLoad, once permission is
        // granted.
        initLocation();
    }

    private void setHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.discover_head_layout, null);
        mTopBar = (TopBar) headView.findViewById(R.id.top_bar);
        mTopBar.setTitle("").setWhiteModel(true).addStatusBarHeight().setBgIvVisible(false).setTransparentModel(true).setLeftVisibility(View.GONE);
        ivWeatherType = (ImageView) headView.findViewById(R.id.iv_weather_type);
        mTvLocation = (TextView) headView.findViewById(R.id.tv_location);
        mTvWeather = (TextView) headView.findViewById(R.id.tv_weather);
        mTvTemp = (TextView) headView.findViewById(R.id.tv_temp);
        mTvWinddirect = (TextView) headView.findViewById(R.id.tv_winddirect);
        mTvWindpower = (TextView) headView.findViewById(R.id.tv_windpower);
        mTvHumidity = (TextView) headView.findViewById(R.id.tv_humidity);

        llForecastWeather = (LinearLayout) headView.findViewById(R.id.ll_forecast_weather);
        tvTWWeather = (TextView) headView.findViewById(R.id.tv_tomorrow);
        tvHTWeather = (TextView) headView.findViewById(R.id.tv_houtian);
        tvTWTemp = (TextView) headView.findViewById(R.id.tv_tomorrow_temp);
        tvHTTemp = (TextView) headView.findViewById(R.id.tv_houtain_temp);
        ivTWWeather = (ImageView) headView.findViewById(R.id.iv_tomorrow_weather);
        ivHTWeather = (ImageView) headView.findViewById(R.id.iv_houtain_weather);
        mAdapter.setHeaderView(headView);

    }

    /**
     * 初始化定位客户端及定位参数
     */
    private void initLocation() {
        // If anything here throws, the error is only printed and mLocationClient can stay null,
        // which is why lazyLoad checks it before starting.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LogUtils.d(aMapLocation);
                    LogUtils.d("aMapLocation" + aMapLocation);

                    if (aMapLocation != null) {
                        // An error code of 0 means success; any other code is logged, and only
                        // code 12 also shows a toast.
                        if (aMapLocation.getErrorCode() == 0) {
                            adcode = aMapLocation.getAdCode();
                            mTvLocation.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
                            // The forecast is searched by city name, while the live weather
                            // request below uses the adcode.
                            mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
                            mweathersearch.setQuery(mquery);
                            mweathersearch.searchWeatherAsyn(); //异步搜索
                            // The live weather request runs in parallel with the async forecast
                            // search; each fills its own header views.
                            getWeatherInfo(adcode);
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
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
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setOnceLocation(true);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //设置是否允许模拟位置,默认为false，不允许模拟位置
            mLocationOption.setMockEnable(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void lazyLoad() {
        // Work runs only while isLoaded is false; the flag comes from LazyLoadFragment.
        if (!isLoaded) {
            mLoading.showLoading();
            // The service list is fetched whatever the permission outcome; only location and
            // weather depend on the grant.
            getService();
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    // Guards against a client that failed to build in initLocation or was released
                    // in onDestroyView.
                    if (null != mLocationClient) {
                        mLocationClient.startLocation();
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    ToastUtils.showToast("请打开定位权限");
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView builds a new client for the next view, so this one is stopped and destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The retry button and pull-to-refresh both call getService, so each reloads only the
        // service list.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getService();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getService();
            }
        });
    }

    private void getWeatherInfo(String adcode) {
        // Called only after a successful fix, so adcode holds that fix's area code.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo?", adcode, "YOUR_AMAP_WEB_API_KEY");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The lives array must be present and non-empty before index 0 is read; otherwise
                // the live weather views keep their old text.
                if (object.getJSONArray("lives") != null && object.getJSONArray("lives").size() > 0) {
                    JSONObject jo = object.getJSONArray("lives").getJSONObject(0);
                    // The same weather text picks the icon and fills the label.
                    setWeatherIV(ivWeatherType, jo.getString("weather"));
                    mTvWeather.setText(jo.getString("weather"));
                    mTvTemp.setText(jo.getString("temperature") + "℃");
                    mTvWinddirect.setText(jo.getString("winddirection") + "风");
                    mTvWindpower.setText(jo.getString("windpower") + "级");
                    mTvHumidity.setText(jo.getString("humidity") + "%");
                } else {
                    LogUtils.e("获取天气信息错误");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                LogUtils.e("获取天气信息错误" + errorMsg);
            }
        });
    }

    protected void getService() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).service();
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Clearing first means repeated refreshes replace the rows instead of appending
                // duplicates.
                serviceBeans.clear();
                // The travalList object, when present, becomes the first row, followed by the list
                // entries; for example, one travalList object and three list items give four rows,
                // and a missing travalList gives three.
                ServiceBean travalListBean = JSON.parseObject(object.getString("travalList"), ServiceBean.class);
                List<ServiceBean> list = JSON.parseArray(object.getString("list"), ServiceBean.class);
                if (null != travalListBean) {
                    serviceBeans.add(travalListBean);
                }
                if (null != list) {
                    serviceBeans.addAll(list);
                }
                // The loading view shows empty only when neither field produced a row.
                if (serviceBeans.size() == 0) {
                    mLoading.showEmpty();
                } else {
                    mLoading.showContent();
                }
                // finishRefresh runs on both success and failure, so the pull-to-refresh indicator
                // always stops.
                mRefreshLayout.finishRefresh();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Left empty because the search is only queried for forecasts; live weather comes from
     * getWeatherInfo.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherForecastResult != null && localWeatherForecastResult.getForecastResult() != null) {
                LocalWeatherForecast forecast = localWeatherForecastResult.getForecastResult();
                // Needs at least three entries, since index 1 is used for tomorrow and index 2 for
                // the day after; with two or fewer the forecast row keeps its previous visibility.
                if (forecast.getWeatherForecast() != null && forecast.getWeatherForecast().size() > 2) {
                    llForecastWeather.setVisibility(View.VISIBLE);
                    tvTWWeather.setText("明天");
                    // Shows night then day temperature, for example "18℃/26℃" when the night value
                    // is 18 and the day value is 26.
                    tvTWTemp.setText(forecast.getWeatherForecast().get(1).getNightTemp() + "℃/" + forecast.getWeatherForecast().get(1).getDayTemp() + "℃");
                    setWeatherIV(ivTWWeather, forecast.getWeatherForecast().get(1).getDayWeather());
                    tvHTWeather.setText("后天");
                    tvHTTemp.setText(forecast.getWeatherForecast().get(2).getNightTemp() + "℃/" + forecast.getWeatherForecast().get(2).getDayTemp() + "℃");
                    setWeatherIV(ivHTWeather, forecast.getWeatherForecast().get(2).getDayWeather());
                }
            }
        }
    }


    /**
     * Picks an icon from the first keyword the text contains, checked in the order 晴, 云, 雨, 雪; a
     * text containing both 云 and 雨 therefore gets the cloud icon, and text matching none also
     * falls back to the cloud icon.
     */
    private void setWeatherIV(ImageView iv, String weather) {
        if (weather.contains("晴")) {
            iv.setImageResource(R.mipmap.icon_qing);
        } else if (weather.contains("云")) {
            iv.setImageResource(R.mipmap.icon_yun);
        } else if (weather.contains("雨")) {
            iv.setImageResource(R.mipmap.icon_yu);
        } else if (weather.contains("雪")) {
            iv.setImageResource(R.mipmap.icon_xue);
        } else {
            iv.setImageResource(R.mipmap.icon_yun);
        }
    }
}

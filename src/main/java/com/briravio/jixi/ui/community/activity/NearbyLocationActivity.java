/*
 * Requests coarse and fine location permission while the view is built, then starts a single AMap
 * fix with address lookup; the listener fills the city label and the place list from that fix. The
 * shared places list backs the ArrayAdapter, so it is cleared and refilled in place and the
 * adapter is notified. Each of the three tap paths ends in back(), which sets RESULT_OK with the
 * chosen text and closes the screen; the client is stopped in onDestroy.
 */
package com.briravio.jixi.ui.community.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置: locates the phone once and offers the city and the places of that fix. The choice goes
 * back to the caller under "adree"; "不显示位置" answers an empty address.
 */
public class NearbyLocationActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.lv)
    ExpandListView lv;

    /**
     * Backing list of the adapter; it must be changed in place, never reassigned, or the adapter
     * would keep showing the old list.
     */
    private List<String> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AMapLocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("所在位置").setWhiteModel(true).hideSpace();
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, places);
        lv.setAdapter(adapter);
        // The privacy state is declared before any client is created in startLocation, whose
        // constructor call is wrapped because it can throw.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startLocation() {
        try {
            // If construction fails the method returns with no listener set and mLocationClient
            // stays null, so onDestroy skips the stop.
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null fix or any nonzero error code leaves the city label and the list as they
                // were.
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    ToastUtils.showToast("请打开定位权限和定位位置信息");
                    return;
                }
                tvCs.setText(aMapLocation.getCity());
                places.clear();
                // Example: a fix with a street address gives two entries, that address then city
                // plus district; with an empty address only city plus district is listed.
                if (!StringUtils.isEmpty(aMapLocation.getAddress())) {
                    places.add(aMapLocation.getAddress());
                }
                places.add(aMapLocation.getCity() + aMapLocation.getDistrict());
                adapter.notifyDataSetChanged();
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-only mode asks for a single fix per startLocation; setNeedAddress is what makes
        // getAddress and getDistrict come back filled.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvNull.setOnClickListener(v -> back(""));
        // Sends the label's current text, which is whatever the layout shows until a fix has set
        // the city.
        tvCs.setOnClickListener(v -> back(tvCs.getText().toString()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the tapped position indexes places directly.
                back(places.get(position));
            }
        });
    }

    private void back(String address) {
        // RESULT_OK is set even for the empty address from tvNull, so the caller must read an
        // empty string as no location rather than as a cancel.
        setResult(RESULT_OK, new Intent().putExtra("adree", address));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permission was denied or the client could not be built.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
}

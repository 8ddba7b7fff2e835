// Stand-in for the AMap location SDK's client (com.amap.api.location; the served SDK needs GPS and the
// vendor's service, neither of which is here): each startLocation() reports one AMapLocation to the listener
// on the main thread, built from the system properties amap.latitude, amap.longitude, amap.city,
// amap.district, amap.adcode, amap.address and amap.errorCode (default: a fix in central Beijing). As with the
// SDK, a client can only be made after the user agreed to the privacy policy (updatePrivacyAgree).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyAgreed) {
            throw new Exception("the user has not agreed to the location privacy policy");
        }
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.908722")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.397499")));
        location.setCity(System.getProperty("amap.city", "北京市"));
        location.setDistrict(System.getProperty("amap.district", "东城区"));
        location.setAdCode(System.getProperty("amap.adcode", "110101"));
        location.setAddress(System.getProperty("amap.address", "北京市东城区东长安街"));
        int errorCode = Integer.parseInt(System.getProperty("amap.errorCode", "0"));
        location.setErrorCode(errorCode);
        location.setErrorInfo(errorCode == 0 ? "success" : "location failed");
        location.setTime(System.currentTimeMillis());
        return location;
    }
}

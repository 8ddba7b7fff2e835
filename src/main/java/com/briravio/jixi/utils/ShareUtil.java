package com.briravio.jixi.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * Share SDK set-up. Called once the user has agreed to the privacy terms.
 */
public class ShareUtil {

    /**
     * Creates the share API for the app, so later share panels find it ready.
     */
    public static void initShareUmeng(Activity activity) {
        UMShareAPI.get(activity);
    }
}

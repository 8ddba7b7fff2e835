package utils;

import com.apkfuns.logutils.LogUtils;

/**
 * Debug log, through LogUtils.
 */
public class L {

    public static void d(String tag, String msg) {
        LogUtils.d(tag + ": " + msg);
    }
}

package com.briravio.jixi.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a place to whichever map app the phone has (geo: Intent).
 */
public class NavigationUtil {

    /**
     * Opens the map app at latitude/longitude with address as the label. Without a map app a toast
     * says so.
     */
    public static void openMap(Activity activity, double latitude, double longitude, String address) {
        String label = address == null ? "" : Uri.encode(address);
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + label + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}

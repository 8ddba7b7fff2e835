// Stand-in for the devlin_n player's FloatWindowManager (com.devlin_n.floatWindowPermission, not served
// here): asks Android whether the app may draw over other apps.
package com.devlin_n.floatWindowPermission;

import android.content.Context;
import android.provider.Settings;

public class FloatWindowManager {
    private static FloatWindowManager instance;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}

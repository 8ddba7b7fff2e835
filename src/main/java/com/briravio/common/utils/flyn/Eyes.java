/*
 * Makes an activity's status bar fully transparent and lets the content draw beneath it, taking
 * the same window steps as StatusBarUtil.setTransparentForWindow.
 */
package com.briravio.common.utils.flyn;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for full-bleed screens.
 */
public class Eyes {

    /**
     * Transparent status bar with the content drawn under it.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because setStatusBarColor has no effect while it is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The layout flags are OR-ed into the existing ones, so flags already set, such as dark
        // status bar icons, stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

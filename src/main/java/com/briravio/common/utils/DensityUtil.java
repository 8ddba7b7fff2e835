/*
 * Converts sizes using the display metrics of the given context's resources.
 */
package com.briravio.common.utils;

import android.content.Context;

public class DensityUtil {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.
        return (int) (dp * density + 0.5f);
    }
}

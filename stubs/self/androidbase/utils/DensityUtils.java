// Stand-in for the androidbase module's DensityUtils (self.androidbase, not served here): dp to pixels
// with the screen's density.
package self.androidbase.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

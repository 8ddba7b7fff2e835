// Stands in for the support library's AppCompatActivity (com.android.support:appcompat-v7), which the served
// cn.jzvd:jiaozivideoplayer 6.4.1 still names (JZUtils.getAppCompActivity, Jzvd.show/hideSupportActionBar). The app
// is androidx-only, so none of its screens is one of these: the player takes its plain-Activity path.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The app's themes have no action bar. */
    public ActionBar getSupportActionBar() {
        return null;
    }
}

// Stands in for the support library's ContextThemeWrapper (com.android.support:appcompat-v7), which the served
// jiaozivideoplayer 6.4.1 unwraps in JZUtils.getAppCompActivity; the androidx app makes none of these.
package android.support.v7.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}

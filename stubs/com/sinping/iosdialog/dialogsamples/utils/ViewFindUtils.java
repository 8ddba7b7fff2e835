// Stand-in for the iOS-style dialog library's ViewFindUtils (com.sinping.iosdialog, not served here):
// findViewById on a root view, typed by the caller.
package com.sinping.iosdialog.dialogsamples.utils;

import android.view.View;

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}

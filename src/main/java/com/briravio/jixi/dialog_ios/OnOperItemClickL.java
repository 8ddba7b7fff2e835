/*
 * Callback that receives AdapterView's item-click arguments: parent, clicked view, position and
 * row id.
 */
package com.briravio.jixi.dialog_ios;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

// Stand-in for the iOS-style dialog library's item listener (com.sinping.iosdialog, not served here):
// gets the arguments of the sheet's AdapterView.OnItemClickListener.
package com.sinping.iosdialog.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

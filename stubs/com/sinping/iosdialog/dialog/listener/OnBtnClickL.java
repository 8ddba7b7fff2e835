// Stand-in for the iOS-style dialog library's button listener (com.sinping.iosdialog, not served here).
package com.sinping.iosdialog.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

package com.briravio.jixi.utils.statisticUtil;

/**
 * Receives the online-statistics events of OnLineStatics.
 */
public interface OnLineImpl {

    /**
     * The app went to the background after being shown for duration seconds.
     */
    void onReportDuration(String duration);

    /**
     * The app is in the foreground: sent when it comes to the front and then every few minutes.
     */
    void onReportAlive();
}

/*
 * Carries a refresh flag and a leaveNum count kept as a String; with no constructor, both start
 * unset (false and null).
 */
package com.briravio.jixi.ui.home.bean;

public class RefreshGoods {

    private boolean isRefresh;
    private String leaveNum;

    public String getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(String leaveNum) {
        this.leaveNum = leaveNum;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}

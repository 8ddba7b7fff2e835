package com.briravio.common.utils;

/**
 * Posted on the default EventBus when a user logs in or out. loginWay says which account system
 * (RM_WAY for the app's own, WM_WAY for the volunteer one); loginType 0 is a login and any other
 * value a logout.
 */
public class LoginMsgEvent {

    public static String RM_WAY = "rm_way";
    public static String WM_WAY = "wm_way";

    private String loginWay;
    private int loginType;

    public LoginMsgEvent(String loginWay, int loginType) {
        this.loginWay = loginWay;
        this.loginType = loginType;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public int getLoginType() {
        return loginType;
    }
}

/*
 * Holds the profile fields of the logged-in user as plain strings, each with a getter and setter
 * and no logic. Because every value is text, a missing key is null rather than a default number.
 */
package com.briravio.jixi.ui.mine.bean;

/**
 * The logged-in user (content of c=usercp), kept under "user_info". point holds a whole number as text.
 */
public class User {

    /**
     * The underscore stays in the accessor names, so bean-based mappers bind this property as
     * user_id.
     */
    private String user_id;
    private String alias;
    private String avatar;
    /**
     * Arithmetic needs a parse first: Integer.parseInt("120") gives 120, while null or non-digit
     * text throws.
     */
    private String point;
    private String directionps;
    private String tel;
    private String localized;
    private String address;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getDirectionps() {
        return directionps;
    }

    public void setDirectionps(String directionps) {
        this.directionps = directionps;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLocalized() {
        return localized;
    }

    public void setLocalized(String localized) {
        this.localized = localized;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

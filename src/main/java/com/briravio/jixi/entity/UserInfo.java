/*
 * Mutable, Serializable bean of eight String fields, each null until its setter runs and stored
 * without checks.
 */
package com.briravio.jixi.entity;

import java.io.Serializable;

/**
 * Every field is a String, and String implements Serializable, so an instance can pass through
 * Java object serialization as a whole.
 */
public class UserInfo implements Serializable {

    /**
     * point is a String, so any arithmetic on it needs a parse first: Integer.parseInt("12") gives
     * 12, and non-numeric text throws NumberFormatException.
     */
    private String point;
    private String user_id;
    private String fullname;
    private String honor;
    private String mobile;
    private String avatar;


    public void setPoint(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getHonor() {
        return honor;
    }


    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFullname() {
        return fullname;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}

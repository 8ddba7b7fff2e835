/*
 * A plain holder of the member's profile and login data, read and written as a whole through
 * PartyUserUtil. NetQuestUtil takes the token from it for requests that need one. Logout sets only
 * the token to null and leaves the other fields stored.
 */
package com.briravio.wmlib.bean;

/**
 * The volunteer member (data of member/query_info), kept by PartyUserUtil. token, refreshToken and
 * expireTime come from the login; volunteer is filled from member/sense_volunteer.
 */
public class MemberInfo {

    private int id;
    private String avatar;
    private String nickname;
    private int starNum;
    private int score;
    /**
     * NetQuestUtil sends this value as the whole Authorization header, with no scheme prefix
     * added, and omits the header when it is null.
     */
    private String token;
    private String refreshToken;
    /**
     * Kept as text; no code here parses or compares it.
     */
    private String expireTime;
    private boolean volunteer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isVolunteer() {
        return volunteer;
    }

    public void setVolunteer(boolean volunteer) {
        this.volunteer = volunteer;
    }
}

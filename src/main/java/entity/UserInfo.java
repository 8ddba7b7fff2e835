/*
 * Carries the member's profile. AppContext stores it as JSON in the preferences and rebuilds it
 * through these getters and setters, so each getter and setter pair here is also a key in the
 * stored text.
 */
package entity;

/**
 * The logged-in member: nickname (uname), name, sex, birthday and head picture (face).
 */
public class UserInfo {

    /**
     * The user id is kept as text, like every other field here.
     */
    private String userid;
    private String uname;
    private String name;
    private String sex;
    private String birthday;
    private String face;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}

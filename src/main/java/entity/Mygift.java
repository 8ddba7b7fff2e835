/*
 * Carries one gift the member has exchanged: its name, picture path, price, count, time and the
 * isfh flag, each with a getter and setter.
 */
package entity;

/**
 * One exchanged gift of the member (gid: the exchange's id).
 */
public class Mygift {

    private int gid;
    private String giftname;
    private String litpic;
    /**
     * Apart from gid, every field is a String, so price and num must be parsed before any
     * arithmetic.
     */
    private String price;
    private String num;
    private String times;
    /**
     * The isfh flag is kept as text; its values are not checked here.
     */
    private String isfh;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getIsfh() {
        return isfh;
    }

    public void setIsfh(String isfh) {
        this.isfh = isfh;
    }
}

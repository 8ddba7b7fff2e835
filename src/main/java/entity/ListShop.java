/*
 * Carries one mall gift: its name, picture path, price and stock, each with a plain getter and
 * setter.
 */
package entity;

/**
 * One gift of the points mall (cid: its id).
 */
public class ListShop {

    /**
     * The id, price and stock are ints here, unlike Mygift, where the price is text.
     */
    private int cid;
    private String giftname;
    private String litpic;
    private int price;
    private int stock;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}

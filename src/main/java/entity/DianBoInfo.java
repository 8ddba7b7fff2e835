/*
 * Holds the list of on-demand items from one reply; each ListBean carries plain text fields with
 * getters and setters.
 */
package entity;

import java.util.List;

/**
 * On-demand items: each with its id, title, picture (litpic) and video path under mainUrl (ship).
 */
public class DianBoInfo {

    /**
     * Stays null until set; unlike the other list replies, this one carries no page count.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        /**
         * The picture is likewise a path kept as text, not a full address.
         */
        private String litpic;
        /**
         * This is a path only, so it must be joined to mainUrl before a player can open it.
         */
        private String ship;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getShip() {
            return ship;
        }

        public void setShip(String ship) {
            this.ship = ship;
        }
    }
}

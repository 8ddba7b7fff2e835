/*
 * Plain serializable holder for one order record: every field is read and written only through its
 * getter and setter, with no checks or conversion, so a null or malformed value passes straight
 * through. The order nests a delivery-tracking object, which in turn holds a list of trace
 * entries. All three classes implement Serializable, so the nested objects are serialized along
 * with the order, provided the list implementation stored in traces is serializable too.
 */
package com.briravio.jixi.ui.IntegralMall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange record. addtime holds seconds; price is the total points of the order.
 */
public class OrderBean implements Serializable {

    private String title;
    private String thumb;
    private String addtime;
    /**
     * Only price is numeric; qty and the other values stay strings, so any arithmetic on them
     * needs a parse that can fail.
     */
    private int price;
    private String qty;
    private String is_virtual;
    private String code;
    private String expresstitle;
    /**
     * Null until set; callers reading tracking state must handle an order with no tracking object.
     */
    private UrlexpressBean urlexpress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpresstitle() {
        return expresstitle;
    }

    public void setExpresstitle(String expresstitle) {
        this.expresstitle = expresstitle;
    }

    public UrlexpressBean getUrlexpress() {
        return urlexpress;
    }

    public void setUrlexpress(UrlexpressBean urlexpress) {
        this.urlexpress = urlexpress;
    }

    /**
     * Delivery tracking. state "3" means the goods were picked up.
     */
    public static class UrlexpressBean implements Serializable {

        private String state;
        /**
         * The list is stored and returned as given, not copied, so changes made through the
         * getter's result reach this bean.
         */
        private List<TracesBean> traces;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        public void setTraces(List<TracesBean> traces) {
            this.traces = traces;
        }

        /**
         * acceptTime is kept as a string and never parsed here, so sorting or formatting the
         * traces is left to the reader.
         */
        public static class TracesBean implements Serializable {

            private String acceptTime;
            private String acceptStation;

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }
        }
    }
}

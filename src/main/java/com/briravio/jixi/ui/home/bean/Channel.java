/*
 * Plain mutable data holder in which each property has a getter and a setter. No value is checked
 * or given a default, so any of them may be null.
 */
package com.briravio.jixi.ui.home.bean;

/**
 * One home channel (content.rs_lists[], vodSubList_arr[]). Channels are matched by subscriber.
 * subscriber and datalinker are also read as public fields.
 */
public class Channel {

    /**
     * Writing this public field directly skips setSubscriber, but both paths change the same
     * value.
     */
    public String subscriber;
    public String datalinker;
    /**
     * HomePageAdapter shows this value as the tab label.
     */
    private String title;
    private String linkurl;
    private String identifier;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

/*
 * Holds one video topic as four strings. Each is read and written only through plain getters and
 * setters with no checks, so any field never set stays null.
 */
package com.briravio.jixi.ui.home.bean;

/**
 * One video topic (content[]).
 */
public class HomeVideoListBean {

    private String title;
    private String thumb;
    private String subscriber;
    /**
     * Kept as an unparsed string; nothing here checks its form or whether it is empty.
     */
    private String datalinker;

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
}

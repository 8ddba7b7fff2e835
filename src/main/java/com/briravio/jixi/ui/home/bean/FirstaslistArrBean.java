package com.briravio.jixi.ui.home.bean;

/**
 * Entrance row of a news channel (firstaslist_arr[]). datelinker is the list URL it opens.
 */
public class FirstaslistArrBean {

    private String thumb;
    private String title;
    private String datelinker;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatelinker() {
        return datelinker;
    }

    public void setDatelinker(String datelinker) {
        this.datelinker = datelinker;
    }
}

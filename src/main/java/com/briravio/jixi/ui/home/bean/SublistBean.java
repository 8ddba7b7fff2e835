/*
 * Holds one title string, stored and returned unchanged; null until set.
 */
package com.briravio.jixi.ui.home.bean;

/**
 * One sub-column entry.
 */
public class SublistBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

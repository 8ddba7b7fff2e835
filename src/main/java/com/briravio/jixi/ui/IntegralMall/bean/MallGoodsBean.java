/*
 * Holds one mall goods item as text fields plus a list of picture addresses, each with a getter
 * and setter that does no parsing or checks. Any number in it must be converted by the reader. To
 * travel as an extra, all of its content must be Serializable.
 */
package com.briravio.jixi.ui.IntegralMall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item of the points mall (content.rslist[]). Passed between screens as a Serializable extra.
 * credits and commoditynums hold whole numbers as text.
 */
public class MallGoodsBean implements Serializable {

    private String id;
    private String title;
    /**
     * When this object is put in an extra, this must be a Serializable list such as an ArrayList,
     * or writing the extra fails.
     */
    private List<String> pictures;
    /**
     * Kept as text: parse it before comparing it with a member's points. Integer.parseInt throws
     * on null or empty text.
     */
    private String credits;
    /**
     * Also kept as text, exactly as set.
     */
    private String originalprice;
    /**
     * Kept as text, exactly as set; nothing here parses it as a time.
     */
    private String cuttime;
    /**
     * Kept as text like credits, so the same parsing rules apply before any stock check.
     */
    private String commoditynums;
    private String url;
    private String unit;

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

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getCuttime() {
        return cuttime;
    }

    public void setCuttime(String cuttime) {
        this.cuttime = cuttime;
    }

    public String getCommoditynums() {
        return commoditynums;
    }

    public void setCommoditynums(String commoditynums) {
        this.commoditynums = commoditynums;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

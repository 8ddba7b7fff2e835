package com.briravio.jixi.ui.IntegralMall.bean;

/**
 * One banner page of the points mall (intergralslideList_arr[]), or one goods picture on the goods detail page.
 */
public class BannerBean {

    private String thumb;
    private String title;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

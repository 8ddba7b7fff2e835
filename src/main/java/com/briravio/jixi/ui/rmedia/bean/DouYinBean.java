/*
 * Holds one short-video item as plain fields with a getter and setter each and no logic. The media
 * and share addresses are strings carried as received.
 */
package com.briravio.jixi.ui.rmedia.bean;

/**
 * One short video. is_zan is 1 when the user liked it.
 */
public class DouYinBean {

    private String id;
    private String title;
    private String source;
    /**
     * The playable address; nothing here checks that it is present.
     */
    private String video;
    private String thumb;
    /**
     * Carried separately from video and used only for sharing.
     */
    private String shareurl;
    /**
     * Kept as an int, not a boolean, so a missing key reads as 0, the not-liked value.
     */
    private int is_zan;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}

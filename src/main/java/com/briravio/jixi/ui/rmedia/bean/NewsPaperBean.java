/*
 * Holds one newspaper, TV or radio item as plain string fields with accessors and no logic.
 * Callers pick the address that fits the media type (video, audios or baozhipdf), and every value,
 * counts and times included, stays as text.
 */
package com.briravio.jixi.ui.rmedia.bean;

/**
 * One newspaper issue, TV or radio programme (content.rslist[]). audios is the radio stream,
 * baozhipdf the newspaper's PDF.
 */
public class NewsPaperBean {

    private String id;
    private String title;
    /**
     * Text, so callers parse it before any arithmetic; a null value has to be checked first.
     */
    private String dateline;
    private String source;
    private String thumb;
    private String url;
    private String shareurl;
    /**
     * A separate field from audios, so a radio item can leave video empty while carrying a stream.
     */
    private String video;
    /**
     * The count is stored as text, not as a number.
     */
    private String hits;
    private String audios;
    /**
     * Null for items that are not newspapers, so callers must check it before opening a document.
     */
    private String baozhipdf;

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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getBaozhipdf() {
        return baozhipdf;
    }

    public void setBaozhipdf(String baozhipdf) {
        this.baozhipdf = baozhipdf;
    }
}

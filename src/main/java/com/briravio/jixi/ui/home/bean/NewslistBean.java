/*
 * Carries one news item as a flat set of fields: mostly strings stored as received, plus a picture
 * list, a start time, a viewing time and a top flag. Each getter returns its field and each setter
 * replaces it, with no checks, conversion or copying. Unset strings and the list stay null, the
 * numbers stay 0 and top stays false. Number-like values such as hits and dateline stay text until
 * a caller parses them.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * One news item of a list. dateline holds seconds, starttimes (live items) seconds too.
 * top is set locally for recommended items; the rest comes from the server.
 */
public class NewslistBean {

    private String id;
    private String title;
    /**
     * Kept as a string of seconds, so a caller must parse it and multiply by 1000 to get
     * milliseconds: "1500" becomes 1500 s, then 1,500,000 ms. An empty or non-numeric value fails
     * at that parse, not here.
     */
    private String dateline;
    private String source;
    private String thumb;
    private String url;
    private String shareurl;
    private String video;
    /**
     * A count held as text; comparing two such strings puts "9" after "10", so parse them before
     * any numeric sort.
     */
    private String hits;
    private String atlasif;
    private String project_id;
    private String articlesource;
    private String unitico;
    private String judegeproject;
    private String identifierdate;
    private String writer;
    private String linkerapp;
    private String ifprojectFocus;
    private String lookback;
    private String zbaddress;
    private String gb_audio;
    private String cate_name;
    private String hiddenid;
    /**
     * Stored and returned by reference, so a caller that adds to the returned list changes this
     * item's list; null when never set.
     */
    private List<String> pictures;
    /**
     * A long, so turning these seconds into milliseconds stays in range: 2,000,000,000 s times
     * 1000 is 2,000,000,000,000 ms, far above the int limit of 2,147,483,647.
     */
    private long starttimes;
    /**
     * Defaults to 0 until setViewingTime is called; nothing here fixes a unit or a range for it.
     */
    private int viewingTime;
    /**
     * Primitive, so it starts false and an item counts as recommended only after setTop(true).
     */
    private boolean top;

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

    public String getAtlasif() {
        return atlasif;
    }

    public void setAtlasif(String atlasif) {
        this.atlasif = atlasif;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    public String getUnitico() {
        return unitico;
    }

    public void setUnitico(String unitico) {
        this.unitico = unitico;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getIfprojectFocus() {
        return ifprojectFocus;
    }

    public void setIfprojectFocus(String ifprojectFocus) {
        this.ifprojectFocus = ifprojectFocus;
    }

    public String getLookback() {
        return lookback;
    }

    public void setLookback(String lookback) {
        this.lookback = lookback;
    }

    public String getZbaddress() {
        return zbaddress;
    }

    public void setZbaddress(String zbaddress) {
        this.zbaddress = zbaddress;
    }

    public String getGb_audio() {
        return gb_audio;
    }

    public void setGb_audio(String gb_audio) {
        this.gb_audio = gb_audio;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getHiddenid() {
        return hiddenid;
    }

    public void setHiddenid(String hiddenid) {
        this.hiddenid = hiddenid;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public long getStarttimes() {
        return starttimes;
    }

    public void setStarttimes(long starttimes) {
        this.starttimes = starttimes;
    }

    public int getViewingTime() {
        return viewingTime;
    }

    public void setViewingTime(int viewingTime) {
        this.viewingTime = viewingTime;
    }

    /**
     * Named isTop rather than getTop, following the bean convention for a boolean getter.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}

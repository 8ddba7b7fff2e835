/*
 * Holds one news article as plain strings, so it can travel between components as a Serializable
 * value. The constructor fills the nine core fields, such as title, date, image, page URL, share
 * URL and video. The project-related and counter fields are filled only through their setters.
 * Every accessor simply reads or writes its field, with no checks or conversion.
 */
package com.briravio.jixi.ui.home.bean;

import java.io.Serializable;

/**
 * 新闻bean
 */

public class NewsBean implements Serializable {

    /**
     * Core fields set by the constructor. Nothing is validated, so any of them is null if the
     * caller passes null.
     */
    private String newsId, newsTitle, newsDate, newsSrc, newsImg, newsUrl, newsShareUrl, newsVideo, newsOther;
    /**
     * Only IfprojectFocus has an initializer in this declaration, so it starts as an empty string
     * while the other ten fields start as null until their setters run. hits is kept as a String,
     * not a number.
     */
    private String module_id, project_id, unitico, identifierdate, articlesource, judegeproject, writer, hits, atlasif, linkerapp, IfprojectFocus = "";

    /**
     * Defaults to 0 until setViewingTime is called; as an int it is never null, unlike the string
     * fields.
     */
    private int ViewingTime;

    /**
     * The nine strings are stored in the order given, so the compiler cannot catch two swapped
     * arguments.
     */
    public NewsBean(String newsId, String newsTitle, String newsDate, String newsSrc, String newsImg,
                    String newsUrl, String newsShareUrl, String newsVideo, String newsOther) {
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDate = newsDate;
        this.newsSrc = newsSrc;
        this.newsImg = newsImg;
        this.newsUrl = newsUrl;
        this.newsShareUrl = newsShareUrl;
        this.newsVideo = newsVideo;
        this.newsOther = newsOther;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsId(String newsId) {

        this.newsId = newsId;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsSrc() {
        return newsSrc;
    }

    public void setNewsSrc(String newsSrc) {
        this.newsSrc = newsSrc;
    }

    public String getNewsImg() {
        return newsImg;
    }

    public void setNewsImg(String newsImg) {
        this.newsImg = newsImg;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsShareUrl() {
        return newsShareUrl;
    }

    public void setNewsShareUrl(String newsShareUrl) {
        this.newsShareUrl = newsShareUrl;
    }

    public String getNewsVideo() {
        return newsVideo;
    }

    public void setNewsVideo(String newsVideo) {
        this.newsVideo = newsVideo;
    }

    public String getNewsOther() {
        return newsOther;
    }

    public void setNewsOther(String newsOther) {
        this.newsOther = newsOther;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getUnitico() {
        return unitico;
    }

    public void setUnitico(String unitico) {
        this.unitico = unitico;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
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

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getIfprojectFocus() {
        return IfprojectFocus;
    }

    /**
     * The field name starts with a capital I, so the parameter does not shadow it and no this.
     * prefix is needed.
     */
    public void setIfprojectFocus(String ifprojectFocus) {
        IfprojectFocus = ifprojectFocus;
    }

    public int getViewingTime() {
        return ViewingTime;
    }

    /**
     * Uses the same capitalised-field pattern as setIfprojectFocus: ViewingTime is assigned
     * directly from the lowercase parameter.
     */
    public void setViewingTime(int viewingTime) {
        ViewingTime = viewingTime;
    }
}

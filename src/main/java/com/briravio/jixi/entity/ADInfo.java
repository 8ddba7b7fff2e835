/*
 * Holds a status string and a list of TContent records, each of which carries string fields plus
 * two boxed Integer fields, zan and is_zan. All state sits in private fields reached only through
 * paired setters and getters. Nothing is computed or validated, and every field stays null until
 * its setter runs. The outer object and each record are built with the implicit no-arg constructor
 * and filled afterwards.
 */
package com.briravio.jixi.entity;

import java.util.List;

public class ADInfo {

    /**
     * The setter stores the passed list reference itself, and getContent returns that same list,
     * so edits made through either handle show up in both.
     */
    private List<TContent> content;

    public void setContent(List<TContent> value) {
        this.content = value;
    }

    public List<TContent> getContent() {
        return this.content;
    }

    /**
     * Any string, including null or empty, is accepted unchanged, and nothing ties it to what
     * content holds.
     */
    private String status;

    public void setStatus(String value) {
        this.status = value;
    }

    public String getStatus() {
        return this.status;
    }


    /**
     * Static nested, so a TContent can be created on its own without an ADInfo and keeps no
     * reference back to one.
     */
    public static class TContent {

        private String cate_url;

        public void setCate_url(String value) {
            this.cate_url = value;
        }

        public String getCate_url() {
            return this.cate_url;
        }

        private String cate_id;

        public void setCate_id(String value) {
            this.cate_id = value;
        }

        public String getCate_id() {
            return this.cate_id;
        }

        private String attr;

        public void setAttr(String value) {
            this.attr = value;
        }

        public String getAttr() {
            return this.attr;
        }

        private String dateline;

        public void setDateline(String value) {
            this.dateline = value;
        }

        public String getDateline() {
            return this.dateline;
        }

        private String url;

        public void setUrl(String value) {
            this.url = value;
        }

        public String getUrl() {
            return this.url;
        }

        private String id;

        public void setId(String value) {
            this.id = value;
        }

        public String getId() {
            return this.id;
        }

        private String title;

        public void setTitle(String value) {
            this.title = value;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * hits is held as text, not a number, so arithmetic on it needs parsing first, and that
         * parsing fails on null or non-numeric values.
         */
        private String hits;

        public void setHits(String value) {
            this.hits = value;
        }

        public String getHits() {
            return this.hits;
        }

        private String source;

        public void setSource(String value) {
            this.source = value;
        }

        public String getSource() {
            return this.source;
        }

        /**
         * Boxed Integer, so it can be null; auto-unboxing it into an int while it is unset throws
         * NullPointerException.
         */
        private Integer zan;

        public void setZan(Integer value) {
            this.zan = value;
        }

        public Integer getZan() {
            return this.zan;
        }

        /**
         * Same null hazard as zan. Comparing two Integer objects with == compares references,
         * which only matches by value for cached values from -128 to 127, so compare with equals
         * or intValue instead.
         */
        private Integer is_zan;

        public void setIs_zan(Integer value) {
            this.is_zan = value;
        }

        public Integer getIs_zan() {
            return this.is_zan;
        }

        private String writer;

        public void setWriter(String value) {
            this.writer = value;
        }

        public String getWriter() {
            return this.writer;
        }

        private String thumb;

        public void setThumb(String value) {
            this.thumb = value;
        }

        public String getThumb() {
            return this.thumb;
        }

        private String note;

        public void setNote(String value) {
            this.note = value;
        }

        public String getNote() {
            return this.note;
        }

        private String video;

        public void setVideo(String value) {
            this.video = value;
        }

        public String getVideo() {
            return this.video;
        }

        private String cate_name;

        public void setCate_name(String value) {
            this.cate_name = value;
        }

        public String getCate_name() {
            return this.cate_name;
        }

        private String appad;

        public void setAppad(String value) {
            this.appad = value;
        }

        public String getAppad() {
            return this.appad;
        }

    }

}

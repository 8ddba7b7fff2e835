/*
 * Holds one list response: a list of TRslist records, a single TCate object and the values total,
 * psize and pageid. The nested types are plain holders of String fields. Nothing is derived or
 * checked, and unset fields stay null. Unlike Circle, none of these classes implements
 * Serializable, so they cannot go through Java serialization as they stand.
 */
package com.briravio.jixi.entity;

import java.util.List;

public class DianBoListInfo {

    /**
     * The list reference is stored and returned as is, so a caller that changes the returned list
     * also changes this object's contents.
     */
    private List<TRslist> rslist;

    public void setRslist(List<TRslist> value) {
        this.rslist = value;
    }

    public List<TRslist> getRslist() {
        return this.rslist;
    }

    /**
     * Boxed Integer like pageid; an unset value is null, so unboxing it before a setter has run
     * throws NullPointerException.
     */
    private Integer total;

    public void setTotal(Integer value) {
        this.total = value;
    }

    public Integer getTotal() {
        return this.total;
    }

    /**
     * A single TCate rather than a list, so one object here goes with every record in rslist.
     */
    private TCate cate;

    public void setCate(TCate value) {
        this.cate = value;
    }

    public TCate getCate() {
        return this.cate;
    }

    private String psize;

    public void setPsize(String value) {
        this.psize = value;
    }

    public String getPsize() {
        return this.psize;
    }

    private Integer pageid;

    public void setPageid(Integer value) {
        this.pageid = value;
    }

    public Integer getPageid() {
        return this.pageid;
    }

    /**
     * Static nested, so TCate instances can be created and kept apart from any DianBoListInfo.
     */
    public static class TCate {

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

        private String url;

        public void setUrl(String value) {
            this.url = value;
        }

        public String getUrl() {
            return this.url;
        }

    }

    /**
     * Shares its simple name with Circle.TRslist but is a separate, unrelated type with different
     * fields. Code that uses both must qualify at least one of them by its outer class.
     */
    public static class TRslist {

        private String id;

        public void setId(String value) {
            this.id = value;
        }

        public String getId() {
            return this.id;
        }

        /**
         * hits is text here as well, so counting or sorting by it numerically needs parsing, which
         * fails on null or non-digit input.
         */
        private String hits;

        public void setHits(String value) {
            this.hits = value;
        }

        public String getHits() {
            return this.hits;
        }

        private String title;

        public void setTitle(String value) {
            this.title = value;
        }

        public String getTitle() {
            return this.title;
        }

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

        private String thumb;

        public void setThumb(String value) {
            this.thumb = value;
        }

        public String getThumb() {
            return this.thumb;
        }

        private String url;

        public void setUrl(String value) {
            this.url = value;
        }

        public String getUrl() {
            return this.url;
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

    }
}

/*
 * Holds a list of TRslist entries together with paging values (total, psize, pageid) and the TCate
 * the entries belong to. Every field starts null and changes only through its setter, so a reader
 * must check for null before use. The two nested static classes keep no reference to an outer
 * object and can be built on their own.
 */
package com.briravio.jixi.entity;

import java.util.List;

public class FUWUDetialListInfo {

    /**
     * setRslist keeps the caller's list itself rather than a copy, so later edits to that list
     * show through getRslist.
     */
    private List<TRslist> rslist;
    /**
     * total and pageid are Integer, not int, so unboxing either while still unset throws
     * NullPointerException.
     */
    private Integer total;
    private TCate cate;
    /**
     * psize is a String while total and pageid are Integer, so any arithmetic mixing them needs a
     * parse first, such as Integer.parseInt("20"), which throws NumberFormatException on
     * non-numeric text.
     */
    private String psize;
    private Integer pageid;

    public void setRslist(List<TRslist> rslist) {
        this.rslist = rslist;
    }

    public List<TRslist> getRslist() {
        return rslist;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCate(TCate cate) {
        this.cate = cate;
    }

    public TCate getCate() {
        return cate;
    }

    public void setPsize(String psize) {
        this.psize = psize;
    }

    public String getPsize() {
        return psize;
    }

    public void setPageid(Integer pageid) {
        this.pageid = pageid;
    }

    public Integer getPageid() {
        return pageid;
    }

    /**
     * Every field of an entry is a String, including id and hits, so they compare as text unless
     * parsed: "9" sorts after "10".
     */
    public static class TRslist {

        private String id;
        private String hits;
        private String title;
        private String cate_name;
        private String cate_url;
        private String cate_id;
        private String attr;
        private String dateline;
        private String thumb;
        private String url;
        private String note;
        private String video;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getHits() {
            return hits;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setCate_url(String cate_url) {
            this.cate_url = cate_url;
        }

        public String getCate_url() {
            return cate_url;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getAttr() {
            return attr;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getDateline() {
            return dateline;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideo() {
            return video;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_name() {
            return cate_name;
        }

    }

    /**
     * This TCate is a different type from NewsListInfo.TCate even though the fields match, so an
     * instance of one cannot be assigned to the other.
     */
    public static class TCate {

        private String id;
        private String title;
        private String url;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

    }


}

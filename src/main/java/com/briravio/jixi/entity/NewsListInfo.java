/*
 * Holds two parallel entry lists, hd_list and rs_lists, alongside a total count, a TCate, a page
 * size and a page id. THd_list and TRs_lists declare the same fourteen fields with the same
 * accessors, but as separate nested types, an element from one list cannot be added to the other
 * without copying each field. Every field is null until its setter runs, and no setter checks its
 * argument.
 */
package com.briravio.jixi.entity;

import java.util.List;

public class NewsListInfo {

    /**
     * Integer, not int: an unset total reads as null and unboxing it to int throws
     * NullPointerException.
     */
    private Integer total;
    /**
     * Either list may be null if never set, which differs from an empty list; loops must check for
     * null before iterating.
     */
    private List<THd_list> hd_list;
    private List<TRs_lists> rs_lists;
    private TCate cate;
    /**
     * psize is a String while total and pageid are Integer, so mixing them needs Integer.parseInt,
     * which throws NumberFormatException on non-numeric text.
     */
    private String psize;
    private Integer pageid;

    /**
     * Stores the caller's list itself, not a copy; later additions to that list by the caller
     * appear through getRs_lists.
     */
    public void setRs_lists(List<TRs_lists> rs_lists) {
        this.rs_lists = rs_lists;
    }

    public List<TRs_lists> getRs_lists() {
        return rs_lists;
    }

    /**
     * setHd_list also keeps the given list by reference, so the caller's later changes to it show
     * through getHd_list.
     */
    public void setHd_list(List<THd_list> hd_list) {
        this.hd_list = hd_list;
    }

    public List<THd_list> getHd_list() {
        return hd_list;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }


    /**
     * cate holds the NewsListInfo.TCate nested type, not the one in FUWUDetialListInfo, and stays
     * null until setCate runs.
     */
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

    /**
     * pageid is Integer, so a page id never set reads as null, and using getPageid() where an int
     * is expected throws NullPointerException.
     */
    public void setPageid(Integer pageid) {
        this.pageid = pageid;
    }

    public Integer getPageid() {
        return pageid;
    }

    /**
     * Entry type for hd_list. Every field except fullname and zhibostate is a String, so hits and
     * id compare as text unless parsed: "9" sorts after "10".
     */
    public static class THd_list {

        private String id;
        private String hits;
        private String title;
        /**
         * fullname and zhibostate are typed Object; any value fits, and readers must check the
         * runtime type before casting, or a ClassCastException follows.
         */
        private Object fullname;
        private Object zhibostate;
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

        public void setZhibostate(Object zhibostate) {
            this.zhibostate = zhibostate;
        }

        public Object getZhibostate() {
            return zhibostate;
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

        public void setFullname(Object fullname) {
            this.fullname = fullname;
        }

        public Object getFullname() {
            return fullname;
        }

    }

    /**
     * Entry type for rs_lists, with the same fields and accessors as THd_list; a change meant to
     * apply to both lists has to be made in both classes.
     */
    public static class TRs_lists {

        private String id;
        private String hits;
        private String title;
        /**
         * As in THd_list, fullname and zhibostate are typed Object and need a runtime type check
         * before any cast.
         */
        private Object fullname;
        private Object zhibostate;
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

        public void setZhibostate(Object zhibostate) {
            this.zhibostate = zhibostate;
        }

        public Object getZhibostate() {
            return zhibostate;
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

        public void setFullname(Object fullname) {
            this.fullname = fullname;
        }

        public Object getFullname() {
            return fullname;
        }

    }

    /**
     * A separate type from FUWUDetialListInfo.TCate despite identical id, title and url fields, so
     * an instance of one cannot be assigned to the other.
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

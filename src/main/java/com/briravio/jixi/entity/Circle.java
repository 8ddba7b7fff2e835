/*
 * Holds one result page as a list of TRslist records together with total, psize and pageid. Each
 * record carries text fields, a picture list, a list of EvaluationReply and a list of favour. Both
 * the outer class and the nested record implement Serializable, so a whole Circle can pass through
 * Java serialization as long as every object it references is serializable at runtime. Fields
 * start null and are only stored and returned by their accessors.
 */
package com.briravio.jixi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value and makes earlier serialized instances unreadable.
 */
public class Circle implements Serializable {

    /**
     * Serializing a Circle writes this list, so both the list object and each TRslist in it must
     * be serializable, or writeObject throws NotSerializableException.
     */
    private List<TRslist> rslist;

    public void setRslist(List<TRslist> value) {
        this.rslist = value;
    }

    public List<TRslist> getRslist() {
        return this.rslist;
    }

    /**
     * total and pageid are boxed Integer and may be null; unboxing them while unset throws
     * NullPointerException.
     */
    private Integer total;

    public void setTotal(Integer value) {
        this.total = value;
    }

    public Integer getTotal() {
        return this.total;
    }

    /**
     * psize is a String while its neighbours are Integer, so combining them numerically needs a
     * parse first.
     */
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
     * A nested class does not inherit Serializable from its outer class, so this declaration is
     * what lets the TRslist elements in rslist be serialized.
     */
    public static class TRslist implements Serializable {
        /**
         * The field declarations at the top are joined by others spread between the accessors
         * below, so the full field set is scattered through the class.
         */
        private List<String> pictures;
        private List<EvaluationReply> evaluationReplies;
        /**
         * Serialization follows this reference too, so the list and every favour element must be
         * serializable at runtime.
         */
        private List<favour> favourlist;
        private String cate_url;

        private String alias;
        private String hits;

        public void setCate_url(String value) {
            this.cate_url = value;
        }

        public String getCate_url() {
            return this.cate_url;
        }


        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> value) {
            this.pictures = value;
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

        private String avatar;

        public void setAvatar(String value) {
            this.avatar = value;
        }

        public String getAvatar() {
            return this.avatar;
        }

        private String id;

        public void setId(String value) {
            this.id = value;
        }

        public String getId() {
            return this.id;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getHits() {
            return hits;
        }

        private String title;

        public void setTitle(String value) {
            this.title = value;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Boxed Integer; an unset value is null, not 0, so callers that unbox it must check for
         * null first.
         */
        private Integer zan;

        public void setZan(Integer value) {
            this.zan = value;
        }

        public Integer getZan() {
            return this.zan;
        }

        private String address;

        public void setAddress(String value) {
            this.address = value;
        }

        public String getAddress() {
            return this.address;
        }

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


        public List<EvaluationReply> getEvaluationReplies() {
            return evaluationReplies;
        }

        public void setEvaluationReplies(List<EvaluationReply> evaluationReplies) {
            this.evaluationReplies = evaluationReplies;
        }

        public List<favour> getFavourlist() {
            return favourlist;
        }

        public void setFavourlist(List<favour> favourlist) {
            this.favourlist = favourlist;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}

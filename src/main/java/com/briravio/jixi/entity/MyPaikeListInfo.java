/*
 * Pairs a status string with a TContent that carries an entry list, a total count, a page size and
 * a page id. Each TRslist entry mixes String fields with two Object fields and a list of picture
 * strings. All fields are null until set, and no setter checks its argument.
 */
package com.briravio.jixi.entity;

import java.util.List;

public class MyPaikeListInfo {

    private String status;
    /**
     * getContent returns null until setContent runs, so a chain like getContent().getRslist()
     * throws NullPointerException on a fresh object.
     */
    private TContent content;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(TContent content) {
        this.content = content;
    }

    public TContent getContent() {
        return content;
    }

    public static class TContent {

        private List<TRslist> rslist;
        /**
         * Integer rather than int, so an unset total reads as null and unboxing it throws.
         */
        private Integer total;
        /**
         * psize is a String beside Integer total and pageid; combining them needs a parse, and
         * Integer.parseInt throws NumberFormatException on text that is not a number.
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
         * Distinct from FUWUDetialListInfo.TRslist: this type adds zan, is_zan, writer and
         * pictures and drops url and note, so values of the two types cannot be swapped.
         */
        public static class TRslist {


            private String id;
            private String hits;
            private String title;
            /**
             * zan and is_zan are typed Object and take any value, so code reading them must check
             * the runtime type, such as Number or String, before casting.
             */
            private Object zan;
            private String cate_url;
            private Object is_zan;
            private String cate_id;
            private String attr;
            private String dateline;
            private String writer;
            private String thumb;
            private String video;
            private String cate_name;
            /**
             * setPictures stores the given list by reference and getPictures hands back that same
             * list, so a caller that edits it changes this entry too; a null passed in stays null.
             */
            private List<String> pictures;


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

            public void setZan(Object zan) {
                this.zan = zan;
            }

            public Object getZan() {
                return zan;
            }

            public void setCate_url(String cate_url) {
                this.cate_url = cate_url;
            }

            public String getCate_url() {
                return cate_url;
            }

            public void setIs_zan(Object is_zan) {
                this.is_zan = is_zan;
            }

            public Object getIs_zan() {
                return is_zan;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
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

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getWriter() {
                return writer;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getThumb() {
                return thumb;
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

    }

}

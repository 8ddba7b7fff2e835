/*
 * Describes one service category: a title and its list of entries. Each entry holds a title,
 * thumb, outlink, comid and identifierdate, all as strings. Nothing has a default, so catetitle
 * and list stay null until set. getList returns the stored list itself rather than a copy.
 */
package com.briravio.jixi.ui.discover.bean;

import java.util.List;

/**
 * One service category (travalList, list[]) with its entries.
 */
public class ServiceBean {

    private String catetitle;
    /**
     * Null when no entries were set, so check it before iterating.
     */
    private List<ListBean> list;

    public String getCatetitle() {
        return catetitle;
    }

    public void setCatetitle(String catetitle) {
        this.catetitle = catetitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        /**
         * All five entry values are strings and none are checked here, so callers must handle null
         * or empty ones.
         */
        private String thumb;
        private String outlink;
        private String comid;
        private String identifierdate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public String getComid() {
            return comid;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public String getIdentifierdate() {
            return identifierdate;
        }

        public void setIdentifierdate(String identifierdate) {
            this.identifierdate = identifierdate;
        }
    }
}

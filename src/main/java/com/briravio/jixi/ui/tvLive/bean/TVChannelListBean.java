/*
 * Holds the TV page response: three lists carry the cover slides, the live channels and the
 * programme columns, each element a small nested bean of strings. Fields are only set and read. A
 * list whose key was absent stays null, and nothing here replaces it with an empty list.
 */
package com.briravio.jixi.ui.tvLive.bean;

import java.util.List;

/**
 * TV page: cover pictures, live channels (livesList_arr) and columns (sublivesList_arr).
 */
public class TVChannelListBean {

    /**
     * Field names spell the response keys, underscores included, as the class comment's key names
     * show.
     */
    private List<SlidepicListArrBean> slidepicList_arr;
    private List<LivesListArrBean> livesList_arr;
    /**
     * The rows that TvChannelAdapter lists; it binds only their title and thumb.
     */
    private List<SublivesListArrBean> sublivesList_arr;

    public List<SlidepicListArrBean> getSlidepicList_arr() {
        return slidepicList_arr;
    }

    public void setSlidepicList_arr(List<SlidepicListArrBean> slidepicList_arr) {
        this.slidepicList_arr = slidepicList_arr;
    }

    public List<LivesListArrBean> getLivesList_arr() {
        return livesList_arr;
    }

    public void setLivesList_arr(List<LivesListArrBean> livesList_arr) {
        this.livesList_arr = livesList_arr;
    }

    public List<SublivesListArrBean> getSublivesList_arr() {
        return sublivesList_arr;
    }

    public void setSublivesList_arr(List<SublivesListArrBean> sublivesList_arr) {
        this.sublivesList_arr = sublivesList_arr;
    }

    /**
     * Carries only a picture URL per slide.
     */
    public static class SlidepicListArrBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * One live channel. adjudge "1" plays zhibolink here; otherwise datalinker is an audio list.
     */
    public static class LivesListArrBean {

        private String title;
        private String thumb;
        /**
         * Kept as text, so the choice between the two links below is a string comparison, and a
         * null value does not count as "1".
         */
        private String adjudge;
        private String zhibolink;
        private String datalinker;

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

        public String getAdjudge() {
            return adjudge;
        }

        public void setAdjudge(String adjudge) {
            this.adjudge = adjudge;
        }

        public String getZhibolink() {
            return zhibolink;
        }

        public void setZhibolink(String zhibolink) {
            this.zhibolink = zhibolink;
        }

        public String getDatalinker() {
            return datalinker;
        }

        public void setDatalinker(String datalinker) {
            this.datalinker = datalinker;
        }
    }

    /**
     * One programme column; identifierdate is its list URL.
     */
    public static class SublivesListArrBean {

        private String title;
        private String thumb;
        /**
         * A plain string with no parsing here. An absent key leaves it null.
         */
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

        public String getIdentifierdate() {
            return identifierdate;
        }

        public void setIdentifierdate(String identifierdate) {
            this.identifierdate = identifierdate;
        }
    }
}

/*
 * Holds one response with three independent parts: a list of slide pictures with a thumb each, a
 * list of channels with title, thumb and zhibourl, and livelist, which wraps a page of programme
 * rows with pageid and total. Each class only stores values through getters and setters, with no
 * checks or derived values, so every list may be null until set.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Live programmes: cover pictures, live channels and the paged programme list (livelist).
 */
public class ZhiBoListBean {

    /**
     * The _arr names stay as written, and their getters and setters keep the same spelling, for
     * example getSlidepicList_arr.
     */
    private List<SlidepicListArrBean> slidepicList_arr;
    private List<LivesListArrBean> livesList_arr;
    /**
     * Unlike the two lists beside it, livelist is an object, so reaching the rows takes
     * getLivelist().getRslist(), and either step may return null.
     */
    private LivelistBean livelist;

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

    public LivelistBean getLivelist() {
        return livelist;
    }

    public void setLivelist(LivelistBean livelist) {
        this.livelist = livelist;
    }

    public static class SlidepicListArrBean {

        /**
         * Slide entries hold a thumb only; no title or link is kept for them.
         */
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * One live channel; zhibourl is its stream.
     */
    public static class LivesListArrBean {

        private String title;
        private String thumb;
        private String zhibourl;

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

        public String getZhibourl() {
            return zhibourl;
        }

        public void setZhibourl(String zhibourl) {
            this.zhibourl = zhibourl;
        }
    }

    public static class LivelistBean {

        /**
         * pageid and total are ints that stay 0 when never set.
         */
        private int pageid;
        private int total;
        private List<RslistBean> rslist;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One programme. starttimes holds seconds. zhiBoStatus is set locally by the list
         * (0 planned, 1 live, 2 replay, 3 no address).
         */
        public static class RslistBean {

            /**
             * id and hits are kept as strings, so any count or comparison needs parsing by the
             * caller.
             */
            private String id;
            private String title;
            private String hits;
            /**
             * starttimes is a long, so values past the int range fit without overflow; it stays 0
             * when never set.
             */
            private long starttimes;
            private String thumb;
            /**
             * lookback, zbaddress and video are separate strings; this class does not choose
             * between them.
             */
            private String lookback;
            private String zbaddress;
            private String video;
            /**
             * zhiBoStatus defaults to 0 until set, so a row never given a status reads as status
             * 0.
             */
            private int zhiBoStatus;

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

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public long getStarttimes() {
                return starttimes;
            }

            public void setStarttimes(long starttimes) {
                this.starttimes = starttimes;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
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

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public int getZhiBoStatus() {
                return zhiBoStatus;
            }

            public void setZhiBoStatus(int zhiBoStatus) {
                this.zhiBoStatus = zhiBoStatus;
            }
        }
    }
}

/*
 * Plain data holder for one news channel page, with no logic of its own. It has two int counters
 * and seven lists, plus nested bean types for the header banner, the column grid and the ad
 * banner. Two of the lists, wmlist_array and newslist, share NewslistBean as their element type,
 * while recommendArray is untyped. Unset lists stay null and unset ints stay 0, so readers must
 * guard against both.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Whole answer of a news channel page. pageid/total drive paging; the lists fill the rows.
 */
public class HomeNewBean {

    /**
     * pageid and total default to 0 when absent, so a real 0 can't be told apart from a missing
     * value.
     */
    private int pageid;
    private int total;
    /**
     * BannerPaddingViewHolder turns these elements into header banner pages, reading only thumb
     * and title.
     */
    private List<HdsListBean> hds_list;
    private List<NewxmlbListArrBean> newxmlbList_arr;
    /**
     * FirstaslistArrBean is a top-level class in this package, unlike the nested beans below.
     */
    private List<FirstaslistArrBean> firstaslist_arr;
    /**
     * This list has the same element type as newslist. Field and accessor names keep their
     * underscores, as in getWmlist_array.
     */
    private List<NewslistBean> wmlist_array;
    /**
     * The elements are plain Object, so reading them needs a cast or an instanceof check to a
     * concrete type.
     */
    private List<Object> recommendArray;
    /**
     * AdBannerViewHolder binds each element and uses only thumb and title.
     */
    private List<NewAdListArrBean> newAdList_arr;
    private List<NewslistBean> newslist;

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

    public List<HdsListBean> getHds_list() {
        return hds_list;
    }

    public void setHds_list(List<HdsListBean> hds_list) {
        this.hds_list = hds_list;
    }

    public List<NewxmlbListArrBean> getNewxmlbList_arr() {
        return newxmlbList_arr;
    }

    public void setNewxmlbList_arr(List<NewxmlbListArrBean> newxmlbList_arr) {
        this.newxmlbList_arr = newxmlbList_arr;
    }

    public List<FirstaslistArrBean> getFirstaslist_arr() {
        return firstaslist_arr;
    }

    public void setFirstaslist_arr(List<FirstaslistArrBean> firstaslist_arr) {
        this.firstaslist_arr = firstaslist_arr;
    }

    public List<NewslistBean> getWmlist_array() {
        return wmlist_array;
    }

    public void setWmlist_array(List<NewslistBean> wmlist_array) {
        this.wmlist_array = wmlist_array;
    }

    public List<Object> getRecommendArray() {
        return recommendArray;
    }

    public void setRecommendArray(List<Object> recommendArray) {
        this.recommendArray = recommendArray;
    }

    public List<NewAdListArrBean> getNewAdList_arr() {
        return newAdList_arr;
    }

    public void setNewAdList_arr(List<NewAdListArrBean> newAdList_arr) {
        this.newAdList_arr = newAdList_arr;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    /**
     * One header banner page.
     */
    public static class HdsListBean {

        private String id;
        private String thumb;
        private String title;
        /**
         * BannerPaddingViewHolder reads only thumb and title, so id and url are left for other
         * readers.
         */
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One cell of the column grid. projectmarker picks the screen it opens.
     */
    public static class NewxmlbListArrBean {

        private String title;
        private String thumb;
        /**
         * This is a free-form string, and the bean holds no mapping from it to a screen.
         */
        private String projectmarker;
        /**
         * outlinker and datalinks are two more link strings, kept as given with no validation.
         */
        private String outlinker;
        private String datalinks;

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

        public String getProjectmarker() {
            return projectmarker;
        }

        public void setProjectmarker(String projectmarker) {
            this.projectmarker = projectmarker;
        }

        public String getOutlinker() {
            return outlinker;
        }

        public void setOutlinker(String outlinker) {
            this.outlinker = outlinker;
        }

        public String getDatalinks() {
            return datalinks;
        }

        public void setDatalinks(String datalinks) {
            this.datalinks = datalinks;
        }
    }

    /**
     * One page of the ad banner row.
     */
    public static class NewAdListArrBean {

        private String thumb;
        private String title;
        /**
         * AdBannerViewHolder does not read url, because the ad page shows only thumb and title.
         */
        private String url;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Describes one page of topics: pageid and total sit directly on this bean next to the topic list,
 * and each nested NewslistBean holds five strings for one topic. All accessors store and return
 * fields unchanged.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Paged topics: pageid, total, newslist[].
 */
public class ZTListBean {

    /**
     * At the top level here, not under a content wrapper as in the other paged beans; both ints
     * default to 0 when unset.
     */
    private int pageid;
    private int total;
    /**
     * Inside this class, NewslistBean names the nested topic type below, which shadows the
     * package's own NewslistBean news item; the two types are not interchangeable.
     */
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

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    /**
     * One topic. datalinker is its news list id, banner its header image.
     */
    public static class NewslistBean {

        private String title;
        private String thumb;
        private String subscriber;
        private String datalinker;
        private String banner;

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

        public String getSubscriber() {
            return subscriber;
        }

        public void setSubscriber(String subscriber) {
            this.subscriber = subscriber;
        }

        public String getDatalinker() {
            return datalinker;
        }

        public void setDatalinker(String datalinker) {
            this.datalinker = datalinker;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}

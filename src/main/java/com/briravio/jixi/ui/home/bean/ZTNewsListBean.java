/*
 * Wraps one page of a topic's news: the outer bean holds a ContentBean with the page number, the
 * total and a list of news items, each stored as given.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Paged news of one topic: content.pageid, content.total, content.newslist[].
 */
public class ZTNewsListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private int pageid;
        private int total;
        /**
         * Here NewslistBean is the package-level news item, not ZTListBean's nested topic type, so
         * each entry carries the full set of news fields.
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
    }
}

/*
 * Describes one page of routes: the outer bean holds a ContentBean with the page number, the total
 * and the route list, and each RslistBean holds four strings. Accessors store and return fields
 * unchanged.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Paged scenic routes: content.pageid, content.total, content.rslist[].
 */
public class ScenicRouteBean {

    /**
     * Null until setContent is called, so check it before reaching pageid or rslist.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Both ints default to 0 when never set, so a page number of 0 can mean either page 0 or
         * no value.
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
         * Not Serializable, unlike the route type held inside ScenicListBean spots, so it cannot
         * go into an Intent as a Serializable extra.
         */
        public static class RslistBean {

            private String title;
            private String courseintroduction;
            private String thumb;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCourseintroduction() {
                return courseintroduction;
            }

            public void setCourseintroduction(String courseintroduction) {
                this.courseintroduction = courseintroduction;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

/*
 * Describes one page of live streams: the outer bean holds a ContentBean with the page number, the
 * total and the stream list, and each RslistBean is one stream. Only RslistBean is Serializable,
 * so one stream can be passed in an Intent. Accessors store and return fields unchanged.
 */
package com.briravio.jixi.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged scenic live streams: content.pageid, content.total, content.rslist[].
 */
public class ScenicLiveListBean {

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
         * One live stream. judgeslide "1" means it is live now.
         */
        public static class RslistBean implements Serializable {

            private String id;
            private String title;
            private String thumb;
            /**
             * A string, so a live check must compare text, as in "1".equals(getJudgeslide()),
             * which also copes with null; "01" or " 1" would not match.
             */
            private String judgeslide;
            private String url;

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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getJudgeslide() {
                return judgeslide;
            }

            public void setJudgeslide(String judgeslide) {
                this.judgeslide = judgeslide;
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

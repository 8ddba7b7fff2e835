/*
 * Carries one page of a paged list. ContentBean holds pageid, total and rslist, and each entry has
 * a title, thumb, hits and dateline, all stored as strings. None of these types is Serializable,
 * so unlike the community beans they cannot be put into an Intent as Serializable extras.
 */
package com.briravio.jixi.ui.discover.bean;

import java.util.List;

/**
 * Paged list: content.rslist[]. dateline holds seconds.
 */
public class JXPlayBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Both ints read 0 when unset, which callers cannot tell apart from a real 0.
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

        public static class RslistBean {

            private String title;
            private String thumb;
            /**
             * Stored as a string, so it must be parsed before it is compared or summed.
             */
            private String hits;
            /**
             * Being seconds, dateline must be parsed and multiplied by 1000 for Java's millisecond
             * time APIs; for example "60" becomes 60000 ms.
             */
            private String dateline;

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

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }
        }
    }
}

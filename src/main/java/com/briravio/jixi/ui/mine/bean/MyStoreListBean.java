/*
 * Maps one page of a favourites response onto nested JavaBeans: the outer object wraps a
 * ContentBean, which holds the page counters and a list of RsListBean entries. Every field is set
 * through its setter and read through its getter, and no member checks or computes anything. Keys
 * missing from the response leave objects null and numbers 0.
 */
package com.briravio.jixi.ui.mine.bean;

import java.util.List;

/**
 * Paged favourites: content.pageid, content.total, content.rs_list[]. dateline holds seconds.
 */
public class MyStoreListBean {

    /**
     * Null until set, so callers reading getContent() must check it before going down to the page
     * fields.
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
         * Left at 0 when the key is missing, the same value as an unset page.
         */
        private int pageid;
        private int total;
        /**
         * Can be null, not empty, when the response has no list. The accessors keep the
         * underscore, so bean-based mappers see the property as rs_list.
         */
        private List<RsListBean> rs_list;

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

        public List<RsListBean> getRs_list() {
            return rs_list;
        }

        public void setRs_list(List<RsListBean> rs_list) {
            this.rs_list = rs_list;
        }

        public static class RsListBean {

            private String id;
            private String title;
            private String thumb;
            private String source;
            /**
             * Kept as text; callers must parse it before doing any time arithmetic.
             */
            private String dateline;
            /**
             * Carried as given; nothing here checks its form.
             */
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

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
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

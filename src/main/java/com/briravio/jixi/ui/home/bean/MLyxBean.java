/*
 * Wraps a gallery reply in two layers: the outer bean holds one ContentBean, which holds the list
 * of RslistBean items. Each layer only stores what it is given. If content is never set,
 * getContent returns null, so callers must check it before reaching rslist.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Gallery items: content.rslist[].
 */
public class MLyxBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Held by reference: the getter returns the same list the setter received, so changes a
         * caller makes to that list show here; null when never set.
         */
        private List<RslistBean> rslist;

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        public static class RslistBean {

            private String thumb;
            private String title;
            private String note;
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

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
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
